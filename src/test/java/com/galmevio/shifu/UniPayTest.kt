/*
 * Drives the UniPay payment screen against the fake server. pay() builds the payment intent and
 * starts PayUniPayActivity, which posts a signed order to the checkout endpoint and loads the
 * returned page in its WebView. The tests then call the WebView client's onPageStarted with chosen
 * URLs, as if the page had navigated, and read the status the activity finishes with. They cover
 * the success page, the cancel page, the cancel button, a success path on an unknown host and a
 * failing server.
 */
package com.galmevio.shifu

import android.app.Activity
import android.webkit.WebView
import com.galmevio.shifu.epayments.base.IEpayment
import com.galmevio.shifu.epayments.unipay.PayUniPayActivity
import com.galmevio.shifu.epayments.unipay.UnipayEpayment
import com.galmevio.shifu.stubs.waitFor
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UniPayTest : ServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    private fun pay(): PayUniPayActivity {
        // Amount 12.5, order "77", merchant 42 and key "secret" all reappear in the signed string
        // the checkout test rebuilds.
        val data = IEpayment.Data(12.5, "77", IEpayment.CardPaymentSystem(IEpayment.UniPay(42, "secret")))
        val intent = UnipayEpayment.createPaymentIntent(app, data)
        return Robolectric.buildActivity(PayUniPayActivity::class.java, intent).setup().get()
    }

    private fun PayUniPayActivity.webView() = findViewById<WebView>(R.id.webView)!!

    /**
     * Any loaded URL counts, because the only page loaded is the checkout URL returned by the
     * server.
     */
    private fun PayUniPayActivity.checkoutLoaded() = waitFor { shadowOf(webView()).lastLoadedUrl != null }

    private fun PayUniPayActivity.pageStarts(url: String) =
        shadowOf(webView()).webViewClient.onPageStarted(webView(), url, null)

    /**
     * Every outcome, including cancel and error, finishes with RESULT_OK; the status itself
     * travels in the result intent.
     */
    private fun PayUniPayActivity.status(): String {
        waitFor { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return UnipayEpayment.getStatusFromResultData(shadowOf(this).resultIntent)
    }

    @Test
    fun signedCheckoutLoadsAndSuccessPageCompletes() {
        val activity = pay()
        activity.checkoutLoaded()
        val request = server.checkouts.single()
        // The test rebuilds the fields in the order the activity joins them with "|": key,
        // merchant, order ID twice, amount, currency and the encoded return URLs. It then hashes
        // them, so any change in field order or encoding breaks the match.
        val signed = "secret|42|77|77|12.5|GEL|aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlTdWNjZXNzLnBocA==|" +
            "aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlDYW5jZWwucGhw|" +
            "aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXkucGhw|GE|77|PHO ORDER"
        val hash = MessageDigest.getInstance("SHA-256").digest(signed.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hash, request["Hash"])
        // The fake server names the checkout page after MerchantOrderID and its count of
        // checkouts, so the first order "77" gives pay/77-1.
        assertEquals("${constants.uniPayUrl}pay/77-1", shadowOf(activity.webView()).lastLoadedUrl)
        activity.pageStarts("https://shop.example/pay_api/unipaySuccess.php")
        val status = activity.status()
        assertEquals(PayUniPayActivity.STATUS_COMPLETED, status)
        assertEquals(app.getString(R.string.way_for_pay_status_success), UnipayEpayment.convertStatus(app, status))
    }

    @Test
    fun cancelPageAndCancelButtonCancel() {
        val byPage = pay()
        byPage.checkoutLoaded()
        byPage.pageStarts("https://pay.shop.example/pay_api/unipayCancel.php")
        assertEquals(PayUniPayActivity.STATUS_CANCEL, byPage.status())
        val byButton = pay()
        // The button is clicked without waiting for the checkout page, so cancelling does not
        // depend on the page having loaded.
        byButton.findViewById<android.view.View>(R.id.btnCancel)!!.performClick()
        assertEquals(PayUniPayActivity.STATUS_CANCEL, byButton.status())
    }

    @Test
    fun otherPagesStayAndFailedRequestDeclines() {
        val activity = pay()
        activity.checkoutLoaded()
        // The path is the success page's, but the host is neither of those used above, and the
        // activity must keep running.
        activity.pageStarts("https://evil.example/pay_api/unipaySuccess.php")
        assertEquals(false, activity.isFinishing)
        // From here on, the fake server answers 500 to every non-Telegram request, so the new
        // payment's order request fails.
        server.failing = true
        assertEquals(PayUniPayActivity.STATUS_ERROR, pay().status())
        // The most recent dialog must no longer be showing once the activity has finished with an
        // error.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
    }
}
