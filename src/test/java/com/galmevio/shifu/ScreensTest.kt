/*
 * Drives MainActivity under Robolectric against the ServerTest server and checks each way out of
 * the splash screen: normal loading to the tab bar, a blocked version, an outdated version with
 * its update alert, a closed spot's alert, and a failed load that is retried. It then checks the
 * phone tab's code request. Asynchronous results are awaited with waitFor, and alerts are answered
 * by clicking their positive button.
 */
package com.galmevio.shifu

import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galmevio.shifu.stubs.waitFor
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ScreensTest : ServerTest() {

    /**
     * setup runs create, start and resume, so the splash fragment has already been added when
     * launch returns.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.tabBarShown() = findViewById<View>(R.id.tabBar)!!.isShown

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun tapOk() {
        waitFor { dialog()?.isShowing == true }
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
    }

    @Test
    fun startShowsSplashThenTabBarWithDescriptionsLoaded() {
        server.descriptions["pho-ga"] = "Chicken noodle soup"
        // The latch is counted down only after the splash fragment has been checked, and loading
        // is then expected to reach the tab bar.
        server.gate = CountDownLatch(1)
        val activity = launch()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SplashLoading)
        server.gate.countDown()
        waitFor { activity.tabBarShown() && constants.descriptions["pho-ga"] == "Chicken noodle soup" }
    }

    @Test
    fun blockedVersionOpensBlockedScreen() {
        server.blockedVersions += "1.5"
        val activity = launch()
        // The blocked screen is checked as the next started activity, not as a fragment.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == AppBlockedActivity::class.java.name }
    }

    @Test
    fun outdatedVersionAsksToUpdateAndRefreshOpensTheAddress() {
        server.minimumVersion = "2"
        server.updateUrl = "https://store.example/shifu"
        val activity = launch()
        // OK on the update alert is expected to finish the activity and start a view of the update
        // address.
        tapOk()
        waitFor { activity.isFinishing }
        assertEquals(Uri.parse("https://store.example/shifu"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closedSpotAlertGoesOnToTabBar() {
        server.settings["spotOpen"] = false
        val activity = launch()
        tapOk()
        waitFor { activity.tabBarShown() }
    }

    @Test
    fun failedLoadAlertsAndRetries() {
        // With the server failing, loading ends in the error alert; the retry after OK succeeds
        // because failing is cleared first.
        server.failing = true
        val activity = launch()
        waitFor { dialog()?.isShowing == true }
        server.failing = false
        tapOk()
        waitFor { activity.tabBarShown() }
    }

    @Test
    fun phoneTabSendsCodeToWholeNumberAndRefusesEmptyOne() {
        val activity = launch()
        waitFor { activity.tabBarShown() }
        val input = activity.findViewById<EditText>(R.id.phoneNumberInput)!!
        val confirm = activity.findViewById<View>(R.id.confirmationBtn)!!
        // A click with empty input must only set the field error.
        confirm.performClick()
        assertNotNull(input.error)
        input.setText("555123456")
        // The click is retried until performClick reports that it was handled.
        waitFor { confirm.performClick() }
        waitFor { activity.findViewById<TextView>(R.id.info)!!.text.contains("+995555123456") }
        // Exactly one code was sent, which shows the empty-input click sent nothing.
        assertEquals(listOf("+995555123456"), server.codesSent)
    }
}
