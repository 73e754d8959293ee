/*
 * Hosts the screens in one content container and wires up the tab bar. Tapping the phone tab swaps
 * in the confirmation-code fragment. EventManager's show-tab-bar callback makes the bar visible
 * and taps that tab.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galmevio.shifu.R
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.impl.SendConfirmationCodeFragment
import com.galmevio.shifu.view.fragment.impl.SplashLoading

/** The launcher: SplashLoading, then the tab bar when EventManager says so. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabBar = findViewById<View>(R.id.tabBar)!!
        val tabPhone = findViewById<View>(R.id.tabPhone)!!
        tabPhone.setOnClickListener { show(SendConfirmationCodeFragment()) }
        // The callback lives on a process-wide singleton, so each new activity replaces it, and
        // until then it points at this activity's views.
        EventManager.getInstance().onShowTabBar = {
            tabBar.visibility = View.VISIBLE
            tabPhone.performClick()
        }
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was showing.
        if (savedInstanceState == null) show(SplashLoading())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
