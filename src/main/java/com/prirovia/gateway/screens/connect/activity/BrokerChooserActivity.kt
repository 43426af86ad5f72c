/*
 * Shows a broker-selection web page inside a WebView and carries an SDK transaction from the
 * broker choice to a broker login screen or to an error result. onCreate injects dependencies,
 * starts the transaction-id timer and registers LiveData observers. It then does one of three
 * things: selects the only broker, ends with an error when there are none, or loads the chooser
 * page. The page calls into the activity through the AndroidBridge JavaScript interface, and the
 * activity replies by calling window.postToConnect. After a pick, the broker is saved as recent,
 * the transaction URL is built, and the transaction-status and market-status observers decide
 * between a consent screen, a compliance dialog, or a reported error followed by finish.
 */
package com.prirovia.gateway.screens.connect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.binding.WebViewBinding
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.ResourceStatus
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import com.prirovia.gateway.util.PreferencesHelper
import com.prirovia.gateway.util.getPackagerVersion

import io.sentry.Breadcrumb

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class BrokerChooserActivity : AppCompatActivity() {

    /**
     * Set by the inject call at the start of onCreate; it must be set before viewModel is first
     * read, because the lazy initializer below uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var brokerChooserBinding: WebViewBinding

    /**
     * Built on first access and scoped to this activity, so the observers, the bridge and the
     * launch helpers all share one ConnectViewModel instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ConnectViewModel::class.java)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first reads this property;
     * onPause clears its queue.
     */
    private val handler by lazy {
        Handler()
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /** Sentry specific */
    private val breadcrumb = Breadcrumb()
    /**
     * Passed unchanged, together with the shared breadcrumb object, into every logSentryBreadcrumb
     * call in this activity.
     */
    private val screenName = "BrokerChooser"
    private val shownEventKey = "BrokerChooserShown"

    /** Gson */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Holds the "recent_brokers" key (a Gson JSON list of broker names) and the "returning_user"
     * flag.
     */
    private val preferences by lazy {
        PreferencesHelper.instance.getPreferences(this, "com.prirovia.gateway")
    }

    /**
     * Refilled from preferences at each saveRecentBroker call, so it keeps no state of its own
     * between selections.
     */
    private var recentBrokers = mutableListOf<String>()

    /** Mix panel */
    private var mixpanelInstance: MixpanelAPI? = null

    companion object LAUNCHER {
        fun launch(activity: Activity) {
            val intent = Intent(activity, BrokerChooserActivity::class.java)
            activity.startActivity(intent)
            // Zero for both animation resources turns off the enter and exit transitions.
            activity.overridePendingTransition(0, 0)
        }
    }

    /** re-fetch transaction status to continue the launch */
    private fun proceedWithLaunch() {
        viewModel.refreshTransactionStatus()
    }

    private fun launchLeadGen() {
        val status = viewModel.currentTransactionStatus?.transaction?.status

        viewModel.trackEvent(mixpanelInstance, "SDK - Launched LeadGen from broker chooser", hashMapOf(
            "transactionStatus" to status,
            "ListOfBrokerPartnersShown" to viewModel.getBrokerIdsCsv(),
        ))
        // No argument is passed, and finish removes the chooser, so going back from lead gen does
        // not return here.
        LeadGenActivity.LAUNCHER.launch(this, null)
        finish()
    }

    private fun launchBrokerLogin() {
        // track broker selection
        val transactionModel = viewModel.currentTransactionStatus?.transaction
        val status = transactionModel?.status
        val intent = transactionModel?.intent
        val selectedBroker = viewModel.getTargetBroker()
        viewModel.trackEvent(mixpanelInstance, "SDK - Broker selected", hashMapOf(
            "transactionStatus" to status,
            "Intent" to intent,
            "ListOfBrokerPartnersShown" to viewModel.getBrokerIdsCsv(),
            "BrokerNameSelected" to selectedBroker?.broker
        ))
        viewModel.logSentryBreadcrumb(true, "NA", "BCA: Launching Broker URL ${viewModel.gatewayUrl}", null, viewModel.transactionId, breadcrumb, screenName, shownEventKey)

        // A user counts as remembered only when the view model holds connected user data.
        val isUserRemembered = viewModel.getConnectedUserData() != null

        // Example: a remembered user whose target broker has gatewayLoginConsent gets the consent
        // screen. A new user with two brokers listed gets the compliance dialog, even when that
        // broker has a consent config.
        val needsConsent =
            if (isUserRemembered) {
                viewModel.getTargetBroker()?.gatewayLoginConsent != null && viewModel.getTargetBroker() != null
            } else {
                viewModel.getTargetBroker()?.gatewayLoginConsent != null && viewModel.getBrokerList().size == 1
            }

        // Both branches finish, so the chooser never stays beneath the next screen.
        if(!needsConsent) {
            ComplianceDialogActivity.launch(
                context = this,
                urlToLaunch = viewModel.gatewayUrl,
                intent = viewModel.brokerQuery,
                brokerConfig = viewModel.getTargetBroker()
            )
            finish()
            return
        }

        // needsConsent can only be true when getTargetBroker returned a broker with
        // gatewayLoginConsent, so the non-null assertion matches that check.
        ConnectedConsentActivity.start(this, viewModel.gatewayUrl, viewModel.brokerQuery, viewModel.getTargetBroker()!!)
        finish()
    }

    private fun sendManageWindowMessage(){
        // The message has the shape {"type":"MANAGE_WINDOW","argument":{...}}, and the page reads
        // it through window.postToConnect.
        val messageJson = JSONObject()

        messageJson.put("type", "MANAGE_WINDOW")

        val argument = JSONObject()
        argument.put("secondaryStatus", viewModel.buildLoginQuery())
        argument.put(
            "intent",
            viewModel.getIntentForTransaction()
        )
        argument.put("intentData", viewModel.buildOrderPayload())
        val recentBrokersArray = buildRecentBrokersArray()
        argument.put("recentBrokers", recentBrokersArray)
        // Defaults to false until saveRecentBroker has stored the flag on a first selection.
        argument.put("isReturningUser", preferences.getBoolean("returning_user", false))

        messageJson.put("argument", argument)

        // Reached from the bridge's CONNECT_LOADED handler, which runs off the main thread, while
        // WebView calls must run on the UI thread.
        runOnUiThread {
            // pass the message as a quoted JS string literal
            brokerChooserBinding.webView.loadUrl("javascript:window.postToConnect(${JSONObject.quote(messageJson.toString())})")
        }

        // The viewed event is tracked right after the post is queued, without waiting for any
        // reply from the page.
        val status = viewModel.currentTransactionStatus?.transaction?.status
        viewModel.trackEvent(mixpanelInstance, "SDK - Broker-chooser viewed", hashMapOf(
            "transactionStatus" to status,
            "ListOfBrokerPartnersShown" to viewModel.getBrokerIdsCsv(),
        ))
    }

    private fun reportBrokerName() {
        // Name precedence: the view model's brokerName, then the target broker's name, then an
        // empty fallback. The market-status observer acts on the outcome.
        val brokerName = viewModel.brokerName ?: viewModel.getTargetBroker()?.broker ?: ""
        viewModel.checkMarketOpen(brokerName)
    }

    private fun launch(selectedBroker: BrokerConfig) {
        // build transaction url
        viewModel.buildTransactionUrl(selectedBroker, this.getPackagerVersion())

        // check for iframe platforms
        if(selectedBroker.isIframePlatform && !viewModel.getIsLeprechaunConnected()) {
            // LiveData.observe must be called on the main thread, and selectBroker can be reached
            // from the bridge thread, so the observer is registered from a Main-dispatcher
            // coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                observeRedirect()
            }
        } else {
            runOnUiThread { proceedWithLaunch() } // the bridge's thread too: proceedWithLaunch sets LiveData
        }
    }

    /** Launch a login page for a particular broker. Save recent broker used by user */
    private fun selectBroker(selectedBroker: BrokerConfig) {
        // reset broker transaction id timer
        viewModel.resetTransactionIdTimer()
        // The pick is recorded as recent before the target broker changes and before any launch
        // step can finish the activity.
        saveRecentBroker(selectedBroker.broker)
        viewModel.setTargetBroker(selectedBroker)

        viewModel.getTargetBroker()?.broker?.let {
            Log.d("BrokerChooserActivity", "updating broker")
            // updateBroker receives the name read back from the view model's target broker, which
            // was just set to selectedBroker.
            viewModel.updateBroker(it)
        }
        launch(selectedBroker)
    }

    private fun handleBrokerList(){
        // With exactly one broker, the chooser page is never loaded and that broker is selected at
        // once.
        if(viewModel.getBrokerList().size == 1){
            selectBroker(viewModel.getBrokerList()[0])
        } else {
            // No brokers: the NO_BROKER_ERROR is reported, the transaction is marked errored, an
            // ERROR result is set and the activity closes.
            if(viewModel.getBrokerList().isEmpty()){
                // track response to partner
                val model = ErrorMap.NO_BROKER_ERROR
                val status = viewModel.currentTransactionStatus?.transaction?.status
                val intent = viewModel.currentTransactionStatus?.transaction?.intent
                viewModel.trackEvent(mixpanelInstance, "SDK - Response to partner", hashMapOf(
                    "transactionStatus" to status,
                    "Intent" to intent,
                    "error_code" to model.code,
                    "error_message" to model.error)
                )
                viewModel.logSentryBreadcrumb(false, "${model.code} ${model.error}", "BCA: No broker found", null, viewModel.transactionId, breadcrumb, screenName, shownEventKey)
                viewModel.markTransactionAsErrored(model.error, model.code)
                viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, model.code, model.error)
                finish()
            } else {
                // Two or more brokers: the web chooser lets the user pick.
                loadWebPage()
            }
        }
    }

    /** return list of recent brokers used by user */
    private fun getRecentBrokerList(): MutableList<String>{
        // read the stored recent brokers json
        val jsonList = preferences.getString("recent_brokers", "")
        // A TypeToken is needed because the list's element type is erased at runtime and Gson
        // needs it to deserialize.
        val type = object: TypeToken<ArrayList<String>>() {}.type
        var recentBrokersList: MutableList<String>

        // Any parse failure gives an empty list, so a damaged stored value resets the history
        // instead of crashing.
        try{
            recentBrokersList = gson.fromJson(jsonList, type)
        }
        catch (e: Exception) {
            recentBrokersList = mutableListOf()
        }

        return recentBrokersList
    }

    /** return array of recent broker list used by user */
    private fun buildRecentBrokersArray(): JSONArray {
        val recentBrokersList = getRecentBrokerList()
        // The stored order is oldest first, because saveRecentBroker appends. Example: stored
        // ["alpha","beta"] is sent as ["beta","alpha"]. reverse changes only the freshly read
        // copy.
        return if (recentBrokersList.isNotEmpty()) {
            // most recently used broker first
            recentBrokersList.reverse()
            JSONArray(recentBrokersList)
        } else {
            JSONArray()
        }
    }

    /** save recent broker used by user */
    private fun saveRecentBroker(brokerName: String){
        recentBrokers = getRecentBrokerList()

        // save brokers
        if(recentBrokers.isEmpty()){
            recentBrokers.add(brokerName)
        } else {
            // check if broker exists in list, move it to the end of the list if present
            if(recentBrokers.contains(brokerName)){
                recentBrokers.remove(brokerName)
                recentBrokers.add(brokerName)
            } else {
                recentBrokers.add(brokerName)
            }
        }

        // save json string to prefs
        val json = gson.toJson(recentBrokers)
        PreferencesHelper.instance.put(preferences, "recent_brokers", json)
        // Set on every selection; sendManageWindowMessage reads it as isReturningUser.
        PreferencesHelper.instance.put(preferences, "returning_user", true)
    }
    private fun observeRedirect(){
        // Each emission is checked on its own: data present continues the launch, and an ERROR
        // status closes the activity.
        viewModel.getBrokerRedirectParamsLiveData().observe(this) {
            if (it.data != null){
                proceedWithLaunch()
            }
            if (it.status == ResourceStatus.ERROR) {
                finish()
            }
        }
    }

    /** Observe transaction expiry, transaction status and market status */
    private fun observeViewModel() {
        viewModel.loginUrlLiveData.observe(this) {
            // The login URL stream is compared, ignoring case, against this value; a match ends
            // the transaction with TRANSACTION_EXPIRED_BEFORE.
            if(it.equals("transactionIdExpired", true)){
                Log.e("BrokerChooser", "transactionIdExpired")
                val model = ErrorMap.TRANSACTION_EXPIRED_BEFORE
                val status = viewModel.currentTransactionStatus?.transaction?.status
                val intent = viewModel.currentTransactionStatus?.transaction?.intent
                viewModel.trackEvent(mixpanelInstance, "SDK - Response to partner", hashMapOf(
                    "transactionStatus" to status,
                    "Intent" to intent,
                    "error_code" to model.code,
                    "error_message" to model.error)
                )
                viewModel.logSentryBreadcrumb(false, "${model.code} ${model.error}", "BCA: TransactionId Timer Expired", null, viewModel.transactionId, breadcrumb, screenName, shownEventKey)
                viewModel.markTransactionAsErrored(model.error, model.code)
                viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, model.code, model.error)
                finish()
            }
        }

        // Sets brokerQuery, which launchBrokerLogin and the compliance and consent screens use as
        // the intent.
        viewModel.transactionStatusLiveData.observe(this) {
            // get broker query
            it.data?.let { transactionObj ->
                viewModel.brokerQuery = transactionObj.transaction.intent
                // A missing orderConfig gives an empty type, so it is handled as a non-rebalance
                // order and goes through the market check.
                val type = transactionObj.transaction.orderConfig?.type ?: ""

                // market status is checked only for TRANSACTION intents that are not rebalances
                if(transactionObj.transaction.intent == "TRANSACTION") {
                    // Example: intent "TRANSACTION" with type "REBALANCE" skips the market check,
                    // while type "BUY" calls reportBrokerName.
                    if(type.equals("rebalance", ignoreCase = true)) {
                        launchBrokerLogin()
                    } else {
                        reportBrokerName()
                    }
                } else {
                    launchBrokerLogin()
                }
            }

            // An ERROR status closes the activity whether or not data was also present.
            if (it.status == ResourceStatus.ERROR) {
                finish()
            }
        }

        viewModel.marketStatusLiveData.observe(this) {
            it.data?.let { marketStatusBaseModel ->
                val marketStatus = marketStatusBaseModel.data?.marketOpen

                // A null marketOpen counts as closed, so only an explicit true goes straight to
                // login.
                if (marketStatus != true){
                    val amoActive = marketStatusBaseModel.data?.amoActive ?: false

                    // The after-market path needs both the server's amoActive flag and the view
                    // model's isAmoModeActive; a null amoActive counts as false.
                    if(amoActive && viewModel.isAmoModeActive)
                        launchBrokerLogin()
                    else {
                        val selectedBroker = viewModel.getTargetBroker()
                        // The broker is still sent to updateBroker before the MARKET_CLOSED_ERROR
                        // result is reported.
                        selectedBroker?.broker?.let { brokerName ->
                            viewModel.updateBroker(brokerName)
                        }

                        val model = ErrorMap.MARKET_CLOSED_ERROR
                        val status = viewModel.currentTransactionStatus?.transaction?.status
                        val intent = viewModel.currentTransactionStatus?.transaction?.intent
                        viewModel.trackEvent(mixpanelInstance, "SDK - Response to partner", hashMapOf(
                            "transactionStatus" to status,
                            "Intent" to intent,
                            "error_code" to model.code,
                            "error_message" to model.error)
                        )
                        viewModel.logSentryBreadcrumb(false, "${model.code} ${model.error}", "BCA: Market Closed", marketStatusBaseModel.data.toString(), viewModel.transactionId, breadcrumb, screenName, shownEventKey)
                        viewModel.markTransactionAsErrored(model.error, model.code)
                        viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, model.code, model.error)
                        finish()
                    }
                } else {
                    launchBrokerLogin()
                }
            }
            if (it.status == ResourceStatus.ERROR) {
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage(){
        val webView = brokerChooserBinding.webView
        webView.visibility = View.VISIBLE
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        // Together with multiple-window support, window.open calls from page script reach
        // onCreateWindow below.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Remote WebView debugging is on only when the app was built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        webView.webChromeClient = object : WebChromeClient(){
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // This child WebView is never added to the layout. It only receives the popup's
                // first navigation, which its client passes to an outside app.
                val childWebView = WebView(view.context)
                // Create new client
                childWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector means the intent resolves only by
                        // its action, category and data.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        return true
                    }
                }
                // Setup the transport
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = childWebView
                resultMsg.sendToTarget()
                return true
            }
        }

        webView.addJavascriptInterface(JavascriptBridge(this), "AndroidBridge")
        webView.webViewClient = object: WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any SSL error cancels the load; there is no path that proceeds past it.
                handler?.cancel()
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                request?.requestHeaders?.forEach {
                    Log.e("BrokerChooser", "${it.key} ${it.value}")
                }
                // tel: links open the dialer with the number filled in but do not place the call;
                // a device without a dialer only logs.
                if (request?.url.toString().startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(request?.url.toString()))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("BrokerChooser", "No app to handle dial", e)
                    }
                    return true
                }
                else if (request?.url.toString().startsWith("mailto:")){
                    val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse(request?.url.toString()))
                    startActivity(intent)
                    return true
                }
                // Returning false lets the WebView load every other URL itself.
                return false
            }
        }
        // Once loaded, the page is expected to send CONNECT_LOADED through AndroidBridge, which
        // starts the MANAGE_WINDOW reply.
        webView.loadUrl(viewModel.getConnectUrl())
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed only for this WebView, since the setting applies to
            // each WebView separately.
            setAcceptThirdPartyCookies(brokerChooserBinding.webView, true)
        }
    }

    inner class JavascriptBridge(mContext: Context) {
        @JavascriptInterface
        fun postToNativeSdk(body: String) {
            Log.i("BrokerChooser","postToNativeSdk $body")
            val jsonResponse = JSONObject(body)
            // The "type" field picks the action; any other type is ignored.
            when(jsonResponse["type"]) {
                "CONNECT_LOADED" -> {
                    Log.i("BrokerChooser", "Handshake from Connect web")
                    sendManageWindowMessage()
                }

                "USER_SIGNUP" -> {
                    Log.i("BrokerChooser", "Launching lead gen ")
                    launchLeadGen()
                }

                "USER_CANCELLED" -> {
                    Log.i("BrokerChooser", "User Cancelled")
                    onUserClosed()
                }

                "LOGIN_BUTTON_CLICKED" -> {
                    // The suffix is removed before matching by exact name. Example:
                    // "alpha-leprechaun" matches the broker "alpha".
                    val brokerName = jsonResponse.getString("broker").replace("-leprechaun", "")
                    val selectedBroker = viewModel.getBrokerList().firstOrNull { it.broker == brokerName }
                    Log.d("BrokerChooser", "launchBrokerPage: $selectedBroker")
                    selectBroker(selectedBroker!!)
                }
            }
        }

        @JavascriptInterface
        fun toggleLeprechaunMode() {
            Log.i("BrokerChooser", "toggleLeprechaunMode: "+!viewModel.getIsLeprechaunConnected())
            // Flips the flag that launch reads to decide whether iframe platforms wait for
            // redirect parameters.
            if(viewModel.getIsLeprechaunConnected()) {
                viewModel.setLeprechaunConnected(false)
            }
            else {
                viewModel.setLeprechaunConnected(true)
            }
        }
    }

    /** close request received from user */
    fun onUserClosed() {
        // Reports CLOSED_BROKER_CHOOSER to analytics and Sentry, marks the transaction errored,
        // sets an ERROR result and closes. The page's USER_CANCELLED message calls this.
        val model = ErrorMap.CLOSED_BROKER_CHOOSER
        val status = viewModel.currentTransactionStatus?.transaction?.status
        val intent = viewModel.currentTransactionStatus?.transaction?.intent
        viewModel.trackEvent(mixpanelInstance, "SDK - Response to partner", hashMapOf(
            "transactionStatus" to status,
            "Intent" to intent,
            "error_code" to model.code,
            "error_message" to model.error)
        )
        viewModel.trackEvent(mixpanelInstance, "SDK - User closed", hashMapOf(
            "transactionStatus" to viewModel.currentTransactionStatus?.transaction?.status
        ))
        viewModel.logSentryBreadcrumb(false, "${model.code} ${model.error}", "BCA: Broker Chooser Closed", null, viewModel.transactionId, breadcrumb, screenName, shownEventKey)
        viewModel.markTransactionAsErrored(model.error, model.code)
        viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, model.code, model.error)
        finish()
    }

    /**
     * Does not call super; after tracking the back button and the same CLOSED_BROKER_CHOOSER
     * result used by onUserClosed, finish closes the screen.
     */
    override fun onBackPressed() {
        val status = viewModel.currentTransactionStatus?.transaction?.status
        viewModel.trackEvent(mixpanelInstance, "SDK - Device Back Button Clicked", hashMapOf(
            "transactionStatus" to status
        ))
        val model = ErrorMap.CLOSED_BROKER_CHOOSER
        val status1 = viewModel.currentTransactionStatus?.transaction?.status
        val intent = viewModel.currentTransactionStatus?.transaction?.intent
        viewModel.trackEvent(mixpanelInstance, "SDK - Response to partner", hashMapOf(
            "transactionStatus" to status1,
            "Intent" to intent,
            "error_code" to model.code,
            "error_message" to model.error)
        )
        viewModel.logSentryBreadcrumb(false, "${model.code} ${model.error}", "BCA: Back Button Pressed", null, viewModel.transactionId, breadcrumb, screenName, shownEventKey)
        viewModel.markTransactionAsErrored(model.error, model.code)
        viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, model.code, model.error)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, because the lazy viewModel needs viewModelFactory on its first
        // read later in this method.
        ServiceLocator.AppComponentProvider.get().connectViewSubComponent.inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = 0
        brokerChooserBinding = WebViewBinding.inflate(layoutInflater)
        setContentView(brokerChooserBinding.root)

        // initialise mix panel
        try {
            // If this fails, mixpanelInstance stays null and null is passed to every later
            // trackEvent call.
            mixpanelInstance = MixpanelAPI.getInstance(
                this,
                viewModel.uiConfigItem.mixpanel?.projectKey
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            viewModel.logSentryBreadcrumb(
                false,
                "$ex",
                "NA",
                null,
                viewModel.transactionId,
                breadcrumb,
                screenName,
                shownEventKey
            )
        }

        // initialise broker transaction id timer
        viewModel.startTransactionIdTimer(viewModel.getTransactionIdValidity())

        // Observers are registered before handleBrokerList, so a single-broker selection or an
        // error reported right away is not missed.
        observeViewModel()

        handleBrokerList()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
