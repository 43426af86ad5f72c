package com.quarilia.presentation.view.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view that shows the price chart of one ticker, in a theme mode and for a duration, from
 * the market service's chart page. Each state (page loaded, load failed, data posted by the page)
 * goes to the listener set with setOnStateChangedListener.
 */
class ChartsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    sealed class ChartState {
        class UrlState(val url: String) : ChartState()
        class ErrorState(val message: String?) : ChartState()
        class DataState(val data: String) : ChartState()
    }

    private var stateListener: ((ChartState) -> Unit)? = null

    fun setOnStateChangedListener(listener: (ChartState) -> Unit) {
        stateListener = listener
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun loadChart(tickerId: String, mode: String, duration: String) {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                stateListener?.invoke(ChartState.UrlState(url ?: ""))
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                stateListener?.invoke(ChartState.ErrorState(error?.description?.toString()))
            }
        }
        addJavascriptInterface(ChartBridge(), "ChartsBridge")
        loadUrl(AppConstants.ServiceKeys.marketBaseUrl() + "charts/" + tickerId + "?mode=" + mode + "&duration=" + duration)
    }

    private inner class ChartBridge {
        @JavascriptInterface
        fun onData(data: String) {
            post { stateListener?.invoke(ChartState.DataState(data)) }
        }
    }
}
