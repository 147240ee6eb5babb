/*
 * Shows one fixed web page on a portrait-locked screen with a back button. setupWebView installs a
 * client that keeps every navigation inside the WebView and shows the loader while a page loads.
 * It then enables JavaScript and loads the page.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import galdalix.nice.interactive.R
import galdalix.nice.interactive.loader.Loader

class OpenLinkBrowserActivity : AppCompatActivity() {

    private var activity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_open_link_browser)

        // Set before setupWebView because the client's page callbacks dereference activity and
        // would fail if it were still null.
        activity = this

        setupWebView(findViewById(R.id.webview))

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            // Goes through the back dispatcher, so any registered back callbacks run before the
            // default finish.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupWebView(webView: WebView) {
        // Set a custom WebViewClient to handle page events
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Handle any URL redirection within the WebView
                view?.loadUrl(request?.url.toString())
                // Returning true tells WebView that the app handled the navigation. The loadUrl
                // call above keeps the target inside this view instead of opening an external
                // browser.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The loader is shown on each page start and hidden again in onPageFinished.
                Loader.show(activity!!)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Loader.hide(activity)
                super.onPageFinished(view, url)
            }
        }

        // Enable JavaScript for WebView
        webView.settings.javaScriptEnabled = true

        // Load a URL in the WebView
        webView.loadUrl("https://app.example/terms-conditions")
    }
}
