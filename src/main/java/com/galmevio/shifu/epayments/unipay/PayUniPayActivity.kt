/*
 * Runs a UniPay checkout inside a WebView and hands a status string back to the calling activity.
 * onCreate restores Data from the saved state or the intent extras, then beginCheckout posts a
 * signed JSON order to IUniPayApi on the IO scheduler and loads the returned checkout URL in the
 * WebView. The WebViewClient checks each page start for the shop's success or cancel paths. The
 * cancel button, request errors and those redirects all end through returnStatusAndFinish, which
 * sets the result and finishes. Rx subscriptions share one RxCompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.galmevio.shifu.epayments.unipay

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.utils.Md5Util
import com.galmevio.shifu.extensions.StringExtensions.toSHA256

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_unipay.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class PayUniPayActivity : AppCompatActivity() {
    companion object {
        /**
         * Status values put in EXTRA_PAYMENT_STATUS; UnipayEpayment treats COMPLETED as success
         * and DECLINED as error.
         */
        const val STATUS_COMPLETED = "COMPLETED"
        const val STATUS_ERROR = "DECLINED"
        const val STATUS_CANCEL = "CANCELED"
        const val EXTRA_PAYMENT_STATUS = "status"
        private const val ARG_DATA = "data"

        /**
         * Data must be attached here, because onCreate requires it and throws without it.
         */
        fun newIntent(context: Context, data: Data) = Intent(context, PayUniPayActivity::class.java).apply {
            putExtra(ARG_DATA, data)
        }
    }

    /**
     * Null means no dialog is showing, which lets showProgress reuse an open dialog instead of
     * stacking a new one.
     */
    private var progressDialog: ProgressDialog? = null

    private var data: Data? = null

    private val api: IUniPayApi = KodeinX.kodein.instance()
    private val disposable = RxCompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        // Saved state comes first, so a recreated activity keeps the same order; require throws
        // IllegalArgumentException if neither bundle holds Data.
        data = (savedInstanceState ?: intent.extras)?.getParcelable<Data>(ARG_DATA).also {
            require(it != null)
        }
        ButterKnife.bind(this)
        // Runs on every onCreate, including after recreation, so each recreation requests a new
        // checkout.
        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests so their callbacks do not reach a destroyed activity.
        disposable.dispose()
    }


    @OnClick(R.id.btnCancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    private fun beginCheckout() {
        showProgress()
        // onCreate already required data to be non-null, so this return only satisfies the
        // nullable type.
        val data = this.data ?: return
        // The hash is the SHA-256 of the secret key followed by the field values below, in the
        // same order and joined by pipes. Any change to a field value must be mirrored in this
        // string. For example, a sum of 10.0 appears as "10.0" in both places.
        disposable add api.createCheckout(createJsonRequestBody(
                "Hash" to "${data.secretKey}|${data.merchantId}|${data.orderId}|${data.orderId}|${data.sum}|GEL|aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlTdWNjZXNzLnBocA==|aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlDYW5jZWwucGhw|aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXkucGhw|GE|${data.orderId}|PHO ORDER".toSHA256(),
                "MerchantID" to data.merchantId.toString(),
                "MerchantUser" to data.orderId,
                "MerchantOrderID" to data.orderId,
                "OrderPrice" to data.sum.toString(),
                "OrderCurrency" to "GEL",
                "SuccessRedirectUrl" to "aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlTdWNjZXNzLnBocA==",
                "CancelRedirectUrl" to "aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXlDYW5jZWwucGhw",
                "CallBackUrl" to "aHR0cHM6Ly9pdGhpbmtlcnMucnUvcGF5X2FwaS91bmlwYXkucGhw",
                "Language" to "GE",
                "OrderName" to data.orderId,
                "OrderDescription" to "PHO ORDER"

        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    showWebPage(response)
                }, {
                    // A failed checkout request is logged and the activity closes with DECLINED.
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)

                    returnStatusAndFinish(STATUS_ERROR)
                })
    }

    private fun showWebPage(response: OrderResponse) {
        with(webView) {
            // These settings are applied before loadUrl, so the checkout page loaded below runs
            // with them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            webChromeClient = object : WebChromeClient() {}
            webViewClient = object : WebViewClient() {
                // The first page start shows that the checkout has begun loading, so the progress
                // dialog is hidden. The two prefixes differ, so at most one of them matches a URL
                // and ends the activity with that status.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    hideProgress()
                    if (isShopPage(url, "/pay_api/unipaySuccess"))
                        returnStatusAndFinish(STATUS_COMPLETED)
                    if (isShopPage(url, "/pay_api/unipayCancel"))
                        returnStatusAndFinish(STATUS_CANCEL)
                }

            }

            // A response without data ends with DECLINED instead of loading a page.
            if (response.data != null) loadUrl(response.data!!.checkout)
            else returnStatusAndFinish(STATUS_ERROR)
        }
    }

    private fun isShopPage(url: String, pathPrefix: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        val host = uri.host ?: return false
        if (scheme != "https" && scheme != "http") return false
        // The leading dot in the suffix keeps hosts such as notshop.example from matching.
        if (host != "shop.example" && !host.endsWith(".shop.example")) return false
        return uri.path?.startsWith(pathPrefix) == true
    }

    /**
     * Sends a status request for the UniPay order hash id, signed by Md5Util over the request and
     * secret key, and maps the reply to its status string.
     */
    private fun checkStatus(response: OrderResponse) =
            api.checkStatus(StatusRequest().also {
                it.merchantId = data!!.merchantId.toString()
                it.transactionId = response.data!!.unipayOrderHashId
                it.hash = Md5Util.md5(it, data!!.secretKey)
            })
                    .map { it.data.status }
                    .let { statusSingle ->
                        // Polls the status every 500 ms until one passes the filter, giving up after 10 s
                        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .flatMap { statusSingle.toObservable() }
                                .filter { it.isNotEmpty() }
                                .timeout(10, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // Disposing the shared container stops the interval, so no
                                    // further polls fire once a status arrives.
                                    disposable.dispose()
                                    returnStatusAndFinish(it)
                                }, {
                                    AppLogger.e(it)
                                    AppLogger.toCrashlytics(it)

                                    returnStatusAndFinish(STATUS_ERROR)
                                }))
                    }

    private fun showProgress() {
        // An existing dialog is reused. Because it cannot be cancelled, back presses and outside
        // touches do not dismiss it.
        progressDialog = progressDialog ?: ProgressDialog(this).apply {
            setTitle(R.string.please_wait)
            setMessage(getString(R.string.loadings))
            setCancelable(false)
            show()
        }
    }

    private fun hideProgress() {
        // Calling this twice does nothing extra, because the field is cleared after the first
        // call.
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * The result code is always RESULT_OK, even for errors; only the status extra tells the caller
     * the outcome. Stopping the WebView keeps a page load from continuing while the activity
     * finishes.
     */
    private fun returnStatusAndFinish(status: String) {
        hideProgress()
        webView.stopLoading()
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PAYMENT_STATUS, status))
        finish()
    }

    /**
     * Builds a flat JSON object from the pairs; with duplicate keys, mapOf keeps the last value.
     */
    private fun createJsonRequestBody(vararg params: Pair<String, String>): RequestBody =
            JSONObject(mapOf(*params)).toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /**
     * Parcelable so that Data can travel in both the launch intent and the saved-state bundle.
     */
    @Parcelize
    data class Data(
            val sum: Double,
            val orderId: String,
            val merchantId: Long,
            val secretKey: String,
            val callBackUrl: String? = null
    ) : Parcelable
}
