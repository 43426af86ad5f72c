/*
 * Hosts a gateway web page in a WebView inside an animated card and links it to native SDK flows.
 * onCreate injects dependencies and finishes at once when no gateway is selected; otherwise
 * setupWebView loads the URL built by the view model and records its host. Page scripts call
 * JsBridge: init info is returned only while the current page host equals the gateway host,
 * transaction requests go to runTransaction, and other calls open lead generation or close the
 * screen. Transaction outcomes are collected in smallplugWebResponse and delivered to the page by
 * running window.handleAndroidResponse. The bridge, SSL-error and back-press close paths all
 * record a result in the view model before finishing.
 */
package com.prirovia.gateway.screens.smallplug.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.prirovia.gateway.AttrIds
import com.prirovia.gateway.R
import com.prirovia.gateway.binding.CardWebBinding
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.prirovia.gateway.di.factory.session.SmallplugGatewayInfo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class SmallPlugActivity : AppCompatActivity() {

    /**
     * Built lazily so that viewModelFactory, injected at the start of onCreate, is set before the
     * first access; touching viewModel earlier would throw on the uninitialised lateinit.
     */
    private val viewModel: SmallplugGatewayInfo by lazy {
        ViewModelProvider(this, viewModelFactory)[SmallplugGatewayInfo::class.java]
    }
    private lateinit var binding: CardWebBinding
    /**
     * Created lazily on the thread of first use; onPause clears all of its pending callbacks and
     * messages.
     */
    private val handler: Handler by lazy {
        Handler()
    }
    /**
     * Set once the delayed card reveal has run, so later page commits do not replay the animation.
     */
    private var pageShown = false
    /**
     * Time of the last back press that reached the exit check, in milliseconds; zero means no
     * press yet, so the first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Replaced by a fresh object at the start of each runTransaction; the callbacks fill its
     * success and response keys before it is sent to the page.
     */
    private lateinit var smallplugWebResponse: JSONObject
    /**
     * Volatile because the web view client writes it on the UI thread while JsBridge methods read
     * it from the WebView's JavaScript bridge thread.
     */
    @Volatile
    private var pageHost: String? = null
    /**
     * Host of the URL loaded in setupWebView; getInitInfo compares the current page host against
     * it.
     */
    @Volatile
    private var gatewayHost: String? = null

    companion object Launcher {
        /**
         * Starts the screen from the given activity with no transition animation.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SmallPlugActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Exposed to page scripts as AndroidBridge. Every method casts the wrapped activity to
     * SmallPlugActivity, so it must be built with that type or the first call throws
     * ClassCastException.
     */
    class JsBridge(private val activity: AppCompatActivity) {

        /**
         * Two-argument form, chosen by the script's argument count: a null transactionId makes the
         * call do nothing, otherwise a transaction starts with intent passed on as its mode, such
         * as CONNECT.
         */
        @JavascriptInterface
        fun smallplugHandleIntent(intent: String, transactionId: String?) {
            Log.d("SmallPlugActivity", "smallplugNativeTransaction: $transactionId $intent")
            transactionId?.let { (activity as SmallPlugActivity).runTransaction(it, intent) }
        }

        /**
         * One-argument form: intent is only logged, and lead generation opens regardless of its
         * value.
         */
        @JavascriptInterface
        fun smallplugHandleIntent(intent: String) {
            Log.d("SmallPlugActivity", "smallplugHandleTransaction: $intent")
            (activity as SmallPlugActivity).openLeadGen()
        }

        /**
         * Returns an empty JSON object unless a page host is known and equals the gateway host, so
         * pages on other hosts receive no token. Otherwise the token, gateway name and user status
         * come back as a JSON string, which the script gets as the call's return value.
         */
        @JavascriptInterface
        fun getInitInfo(): String {
            Log.i("SmallPlugActivity", "getInitInfo called")
            val host = (activity as SmallPlugActivity).pageHost
            if (host == null || host != activity.gatewayHost) return JSONObject().toString()
            val returnValue = JSONObject()
            returnValue.put("gatewayToken", activity.viewModel.getGatewayToken())
            returnValue.put("gatewayName", activity.viewModel.currentGateway)
            returnValue.put("userStatus", activity.viewModel.getUserStatus() )
            val checkJS = "javascript:window.getInitInfoResponse('$returnValue')"
            return returnValue.toString()
        }

        /**
         * Lets the page close the screen; the result is recorded through closeWithResult before
         * finishing.
         */
        @JavascriptInterface
        fun closeSmallplug() {
            Log.i("SmallplugActivity", "closing smallplug")
            (activity as SmallPlugActivity).closeWithResult()
        }
    }

    /**
     * Tracks the host of every page load, reveals the card after the first visible commit, aborts
     * on SSL errors and hands tel: and mailto: links to other apps.
     */
    class SmallPlugWebViewClient(private val webView: WebView, private val activity: SmallPlugActivity): WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Updated on each navigation start, so once the page moves to another host getInitInfo
            // returns an empty object until the gateway host loads again; a null url clears it.
            activity.pageHost = url?.let { Uri.parse(it).host }
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            // Runs 1000 ms after content first becomes visible; onPageCommitVisible fires on every
            // navigation, and the pageShown check makes the reveal happen once.
            webView.handler.postDelayed({
                if (!activity.pageShown) {
                    //Show card
                    activity.binding.card.startAnimation(
                        AnimationUtils.loadAnimation(activity, AttrIds.attrRadius)
                    )
                    // The card turns visible after its animation starts, and the web view
                    // background changes from the transparent one set in setupWebView to white.
                    activity.binding.card.visibility = View.VISIBLE
                    //End of show card
                    view?.setBackgroundColor(Color.WHITE)
                    activity.pageShown = true
                }
            }, 1000)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load and closes the screen with a result rather than
            // proceeding.
            handler?.cancel()
            activity.closeWithResult()
        }

        /**
         * Returns true only for tel: and mailto: URLs, which other apps handle; every other URL
         * keeps loading in this WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.let {
                val requestHeaders = it.requestHeaders
                // A request without headers skips only the logging; URL handling below still runs.
                if(requestHeaders == null)
                    return@let
                for ((key, value) in requestHeaders)
                    Log.e("SmallPlugActivity", "$key $value")
            }
            // let runs even when the request is null: null.toString() gives "null", which matches
            // neither prefix, so the method falls through to false.
            request?.url.let {
                if(it.toString().startsWith("tel:")) {
                    // ACTION_DIAL opens a dialer with the number filled in; when no dialer exists
                    // the failure is logged and the URL is still consumed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(it.toString()))
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("SmallPlugActivity", "No app to handle dial", e)
                    }
                    return true
                }

                if(it.toString().startsWith("mailto:")) {
                    // ACTION_SENDTO with the mailto URI as data targets mail apps.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(it.toString())
                    activity.startActivity(intent)
                    return true
                }

            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is ready before anything reads
        // viewModel.
        ServiceLocator.getInstance().getComponent().inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        binding = CardWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no current gateway there is nothing to load, so the activity finishes and returns
        // before the card or web view is set up.
        if(viewModel.currentGateway.isEmpty()) {
            finish()
            return
        }
        setCardBackground()
        setupWebView()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        overridePendingTransition(AttrIds.attrRadius, AttrIds.attrBackground)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.apply {
            this.canGoBack()
            // JavaScript, DOM storage and multiple windows are enabled; windows opened by scripts
            // reach onCreateWindow below.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportMultipleWindows(true)
            setBackgroundColor(Color.TRANSPARENT)
            // Remote debugging follows the app's debuggable flag, so it is on only in debuggable
            // builds.
            WebView.setWebContentsDebuggingEnabled(
                (this@SmallPlugActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            // AndroidBridge is the name page scripts use to reach JsBridge methods.
            addJavascriptInterface(JsBridge(this@SmallPlugActivity), "AndroidBridge")

            webChromeClient = object : WebChromeClient() {
                // Each new window gets a WebView that is never added to the layout; its first
                // navigation is intercepted and opened in TransactionProcessActivity, so popup
                // content appears on a separate screen.
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    val newWebView = WebView(view.context)
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            url: String
                        ): Boolean {
                            Log.i("SmallplugActivity", "shouldOverrideUrlLoading: $url")
                            // URLs ending in .pdf are wrapped in an embeddable document viewer
                            // URL, with the original appended unescaped after url=; all other URLs
                            // pass unchanged.
                            var ur =
                                if (url.endsWith(".pdf")) "https://docs.google.com/gview?embedded=true&url=$url" else url
                            TransactionProcessActivity.launch(
                                this@SmallPlugActivity,
                                ur,
                                "NON_TRANSACTIONAL_INTENT", false
                            )

                            return true
                        }
                    }

                    // resultMsg is asserted non-null; the transport it carries receives the new
                    // view, and sending the message hands that view back to the WebView that asked
                    // for the window.
                    val transport = resultMsg!!.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }
            }

            webViewClient = SmallPlugWebViewClient(this, this@SmallPlugActivity)
            // A download is offered to any app that can view the URL as text; when no such app
            // exists the failure is only logged.
            setDownloadListener { url, _, _, _, _ ->
                val i = Intent(Intent.ACTION_VIEW)
                i.setDataAndType(Uri.parse(url), "text/*")
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Log.e("SmallPlugActivity", "No app to handle download", e)
                }
            }

            val gatewayUrl = viewModel.buildGatewayUrl()
            // Both hosts are set before loadUrl, so getInitInfo accepts calls from the first page
            // even before onPageStarted runs.
            gatewayHost = Uri.parse(gatewayUrl).host
            pageHost = gatewayHost
            loadUrl(gatewayUrl)

            val cookieManager = CookieManager.getInstance()
            // First-party and third-party cookies are both accepted for this web view.
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        }
    }

    /**
     * Starts an SDK transaction and reports its outcome through handleAndroidResponse. A success
     * with intent CONNECT, in any letter case, is sent straight back; other successes must carry
     * data with priroviaAuthToken, which re-initialises the SDK before the same data is sent.
     * Transaction, init and parsing failures all go through sendFailure.
     */
    private fun runTransaction(transactionId: String, intent: String) {
        smallplugWebResponse = JSONObject()
        PriroviaGatewaySdk.triggerTransaction(
            this,
            transactionId,
            object : TransactionResponseListener {
                override fun onError(errorCode: Int, errorMessage: String) {
                    val errJsonObj = JSONObject()
                    errJsonObj.put("errorCode", errorCode)
                    errJsonObj.put("error", errorMessage)
                    sendFailure(errJsonObj)
                }

                override fun onSuccess(transactionResult: TransactionResult) {
                    try {
                        if (transactionResult.success) {
                            if (intent.equals("CONNECT", true)) {
                                smallplugWebResponse.put("success", true)
                                smallplugWebResponse.put("response", transactionResult.data)
                                binding.webView.loadUrl("javascript:window.handleAndroidResponse(${smallplugWebResponse});")
                                return
                            }
                            // data!! and getString throw when data is null or lacks
                            // priroviaAuthToken; the catch below turns either case into a failure
                            // carrying the exception message.
                            transactionResult.data!!.let {
                                JSONObject(it).getString("priroviaAuthToken")
                            }.let {
                                PriroviaGatewaySdk.init(
                                    InitRequest(
                                        it
                                    ),
                                    object : DataListener<InitialisationResponse> {
                                        // The page learns of success only after init succeeds, and
                                        // it receives the transaction data, not the init response.
                                        override fun onSuccess(response: InitialisationResponse) {
                                            Log.d("SmallplugTriggerTxn", "onSuccess: $response")
                                            smallplugWebResponse.put("success", true)
                                            smallplugWebResponse.put(
                                                "response",
                                                transactionResult.data
                                            )
                                            binding.webView.loadUrl(
                                                "javascript:window.handleAndroidResponse(${smallplugWebResponse});"
                                            )
                                        }

                                        override fun onFailure(
                                            errorCode: Int,
                                            errorMessage: String
                                        ) {
                                            Log.e(
                                                "SmallplugTriggerTxn",
                                                "onFailure: errorCode = $errorCode, errorMessage = $errorMessage"
                                            )
                                            val errJsonObj = JSONObject()
                                            errJsonObj.put("errorCode", errorCode)
                                            errJsonObj.put("error", errorMessage)
                                            sendFailure(errJsonObj)
                                        }
                                    })
                            }
                        } else {
                            // The failure carries errorCode and error; for codes 1007 and 1008 the
                            // transaction data is attached under data as well.
                            val txnObj = JSONObject()
                            txnObj.put("errorCode", transactionResult.errorCode)
                            txnObj.put("error", transactionResult.error)
                            if (transactionResult.errorCode == 1007) {
                                txnObj.put(
                                    "data",
                                    transactionResult.data
                                )
                            } else if (transactionResult.errorCode == 1008) {
                                txnObj.put("data", transactionResult.data)
                            }
                            sendFailure(txnObj)
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while handling the result, including from JSON
                        // parsing, becomes a failure sent to the page instead of escaping the
                        // callback.
                        e.printStackTrace()
                        val errJsonObj = JSONObject()
                        errJsonObj.put("error", e.message)
                        sendFailure(errJsonObj)
                    }

                }
            })
    }

    /** Tells the page that the transaction failed, with [error] as its response. */
    private fun sendFailure(error: JSONObject) {
        // The error goes in as text, so the page reads response as a string holding JSON rather
        // than as a nested object.
        smallplugWebResponse.put("success", false)
        smallplugWebResponse.put("response", error.toString())
        // Dispatched to the main thread because WebView calls belong on the UI thread, which lets
        // sendFailure be called from any callback thread.
        CoroutineScope(Dispatchers.Main).launch {
            binding.webView.loadUrl("javascript:window.handleAndroidResponse(${smallplugWebResponse});")
        }
    }

    override fun onBackPressed() {
        // Back first moves through web history; the two-press exit check applies only when there
        // is none left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            // Check if the back button was pressed twice within a certain time frame
            if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
                super.onBackPressed()
                closeWithResult()
            } else {
                // If not, display a toast message to inform the user to press back again to exit
                Toast.makeText(baseContext, "Press back again to exit", Toast.LENGTH_LONG).show()
            }
            // Recorded after every press that reaches the check, so each toast restarts the 3000
            // ms window.
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    private fun closeWithResult() {
        // Stores a result of true with the current auth token and two nulls in the view model,
        // then finishes.
        viewModel.setSmallPlugResult(true, viewModel.authToken, null, null)
        finish()
    }

    private fun setCardBackground() {
        binding.card.setBackgroundResource(R.drawable.gateway_smallplug_card_background)
    }

    private fun openLeadGen() {
        // Opens lead generation with no extra argument; this screen stays in place underneath.
        LeadGenActivity.launch(this, null)
    }
}
