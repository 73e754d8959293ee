package kotlinx.android.synthetic.main.activity_unipay

import android.app.Activity
import android.webkit.WebView
import com.galmevio.shifu.R

// The view accessors of the layout activity_unipay.
val Activity.webView: WebView
    get() = findViewById<WebView>(R.id.webView)!!
