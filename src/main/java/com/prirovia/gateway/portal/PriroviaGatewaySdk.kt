/*
 * This singleton is the host app's entry point: it sets up the gateway, starts the user's session,
 * fetches investment data and launches transactions, all through the repository and config store
 * it gets from ServiceLocator. setConfigEnvironment and init write shared repository state
 * synchronously, then launch coroutines for the network work. triggerTransaction stores the
 * transaction id, listener and UTM params in that shared state before starting IO work. The
 * initRunning and transactionRunning flags are plain mutable fields that any caller can read.
 * Fetch results reach listeners on the main thread.
 */
package com.prirovia.gateway.portal

import android.util.Log
import android.app.Activity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.PriroviaGatewayListeners
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.Environment
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.util.CrashLogHandler
import com.prirovia.gateway.util.PreferencesHelper
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.data.models.init.InitAuthData
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result as NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PriroviaGatewaySdk {
    /**
     * init sets this to true; of the methods shown, only handleInitFailure sets it back to false.
     */
    var initRunning = false
    /**
     * The repository call runs on the caller's coroutine context, and only the listener callback
     * moves to Main.
     */
    suspend fun getUserInvestmentDetails(
        iScid: String,
        userInvestmentDetailsListener: DataListener<PriroviaGatewayDataResponse>){
        val result =
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .getUserInvestmentsDetails(iScid)


        // A success whose data is null calls no listener method; the repository is only marked as
        // having had an internal error.
        if (result is NetworkResult.Success) {
            val data = result.value()
            withContext(Dispatchers.Main) {
                if (data.data != null) {
                    userInvestmentDetailsListener.onSuccess(data)
                } else {
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .setInternalErrorOccured()
                }
            }
        }
        // Every failure reaches the listener as the same API_ERROR code and message, whatever the
        // server returned.
        if (result is NetworkResult.Failure) {
            result.log()
            result.code()
            withContext(Dispatchers.Main) {
                userInvestmentDetailsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }

        }
    }

    /**
     * Unlike getUserInvestmentDetails, this method passes a success to the listener even when its
     * data field is null.
     */
    suspend fun getUserInvestments(priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>){
        val result =
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository().getUserInvestments()
        withContext(Dispatchers.Main) {
            if (result is NetworkResult.Success) {
                priroviaNewsListener.onSuccess(result.value())
            }
            if (result is NetworkResult.Failure) {
                result.log()
                result.code()
                priroviaNewsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }

    /**
     * The listener is nullable, so a caller can apply an init response to SDK state without being
     * notified.
     */
    suspend fun handleInitResponse(
        model: BaseReponseDataModel<*>,
        gatewayInitialisationListener: DataListener<InitialisationResponse>?
    ) {
        Log.i("PriroviaGatewaySdk", "response of init session is:-${model.success}")

        if (model.success) {
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setConnectedUser((model.data as InitAuthData?)?.userData)
            // The response's csrf is stored as clientId and its gatewayToken as redirectUrl; a
            // null value in either case is stored as an empty string.
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                .clientId = model.data?.csrf ?: ""
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                .redirectUrl = model.data?.gatewayToken ?: ""
            // A successful response must carry data with a non-null status: the !! throws
            // otherwise. Only "connected", ignoring case, marks the user as connected.
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setIsConnected(model.data?.status!!.equals(
                    "connected",
                    ignoreCase = true
                ))
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore().enabled = true
            // This non-null cast lets the lines after it read model.data as InitAuthData without
            // further casts.
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setTargetDistributor((model.data as InitAuthData).displayName ?: "")
            // The broker lists are replaced only when allowedBrokers is present; otherwise the
            // lists from an earlier response stay.
            model.data.allowedBrokers?.let {
                ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                    .stringLists.clear()
                ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                    .stringLists.putAll(it)
            }

            // This reads back the user stored a few lines above, so it depends on setConnectedUser
            // having run first.
            if (ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                    .getConnectedUserData()?.broker != null
            ) {
                val brokerName =
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .getConnectedUserData()?.broker?.name ?: ""
                // A broker name carrying the leprechaun suffix marks a leprechaun connection;
                // the suffix is stripped to get the target broker.
                if (brokerName.contains(DefaultMessages.leprechaunName())) {
                    // This only ever sets the flag to true; a value set earlier by
                    // setConfigEnvironment is otherwise left unchanged.
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .setIsLeprechaunConnected(true)
                }
                // If leprechaunName() returns "L", then "abc-L" becomes "abc". A name that
                // contains "L" without the hyphen sets the flag but is passed through unchanged.
                ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                    .setTargetBroker(
                        brokerName.replace(
                            "-" + DefaultMessages.leprechaunName(),
                            ""
                        )
                    )
            }

            // The listener receives the same token and csrf that were stored above, with nulls
            // left as they are.
            val response = InitialisationResponse(
                model.data.gatewayToken,
                model.data.csrf
            )
            gatewayInitialisationListener?.onSuccess(response)
        } else {
            gatewayInitialisationListener?.onFailure(
                SdkConstants.ErrorMap.API_ERROR.code,
                SdkConstants.ErrorMap.API_ERROR.error
            )
        }
    }

    suspend fun handleInitFailure(
        gatewayInitialisationListener: DataListener<InitialisationResponse>?
    ) {
        // The flag is cleared before the listener runs, so a new init started from onFailure sees
        // it as false.
        initRunning = false
        gatewayInitialisationListener?.onFailure(
            SdkConstants.ErrorMap.API_ERROR.code,
            SdkConstants.ErrorMap.API_ERROR.error
        )
    }

    /**
     * Kind of result a transaction ends with, handed to the host in TransactionResult.
     */
    enum class Result {
        CONNECT,
        TRANSACTION,
        HOLDINGS_IMPORT,
        FETCH_FUNDS,
        SIP_SETUP,
        AUTHORISE_HOLDINGS,
        SUBSCRIPTION,
        ERROR
    }

    /**
     * True from triggerTransaction until the transaction's result is handed to its listener.
     */
    var transactionRunning = false

    /**
     * Sets the gateway and loads its configuration (brokers, screen texts). The listener hears,
     * on the main thread, whether the configuration could be loaded.
     */
    fun setConfigEnvironment(environment: Environment, gatewaySetupListener: PriroviaGatewayListeners) {
        // These repository writes happen synchronously, before the config load is launched, so
        // later calls see the environment even while loading is still pending.
        val locator = ServiceLocator.instance
        val repository = locator.gatewayRepository
        repository.currentGateway = environment.gateway
        repository.buildType = environment.buildType.value
        repository.setIsLeprechaunConnected(environment.isLeprechaunActive)
        repository.setAmoModeActive(environment.isAmoEnabled)
        repository.preRequestedBrokers = environment.preProvidedBrokers
        // The coroutine starts on Main, so both listener callbacks run on the main thread. A
        // failure without a message falls back to the default error text.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = locator.configRepository.loadConfig(environment.gateway)) {
                is NetworkResult.Success -> gatewaySetupListener.onGatewaySetupSuccessfull()
                is NetworkResult.Failure -> gatewaySetupListener.onGatewaySetupFailed(
                    result.message ?: DefaultMessages.errorMessage()
                )
            }
        }
    }

    /**
     * Starts the user's session with the token from the host's backend.
     */
    fun init(authRequest: InitRequest, gatewayInitialisationListener: DataListener<InitialisationResponse>) {
        // The flag and the auth token are set before the coroutine starts, so they are visible as
        // soon as init returns.
        initRunning = true
        ServiceLocator.instance.gatewayRepository.setPriroviaAuthToken(authRequest.authToken)
        // The session request runs on the IO dispatcher, off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            initSession(authRequest, gatewayInitialisationListener)
        }
    }

    /**
     * The brokers of the configured gateway, as last loaded.
     */
    fun getBrokerConfig(): List<BrokerConfig> = ServiceLocator.instance.configRepository.brokerConfig

    /**
     * Runs the transaction the host created on its backend: validates it with the gateway, then
     * opens the broker flow. The listener gets the result once, on the main thread. utmParams are
     * added to the broker page's URL.
     */
    fun triggerTransaction(
        activity: Activity,
        transactionId: String,
        transactionResponseListener: TransactionResponseListener,
        utmParams: HashMap<String, String>? = null
    ) {
        // Each call overwrites the shared transaction id, listener and params, so a second call
        // replaces the first call's listener.
        transactionRunning = true
        val repository = ServiceLocator.instance.gatewayRepository
        repository.transactionId = transactionId
        repository.setTransactionResponseListener(transactionResponseListener)
        ServiceLocator.instance.configStore.params = utmParams
        val sharedPrefs = PreferencesHelper.getPreferences(activity, "com.prirovia.gateway")
        // Mixpanel is created only when the UI config has a project key; otherwise it stays null,
        // which turns both register helpers into no-ops.
        val mixpanel = ServiceLocator.instance.configRepository.getUiConfig().mixpanel?.projectKey
            ?.let { MixpanelAPI.getInstance(activity, it) }
        CoroutineScope(Dispatchers.IO).launch {
            // Device id and analytics setup must not stop the transaction (no Play services, ...).
            try {
                // This calls the overload that takes the preferences and the Mixpanel instance;
                // any exception it throws is caught below.
                triggerTransaction(activity, sharedPrefs, mixpanel, transactionId)
            } catch (e: Exception) {
                // The error is sent to Sentry with "NA" as both the message and the response, and
                // the transaction goes on.
                captureSentryMessage(false, e.toString(), "NA", "NA", transactionId)
            }
            // Polling runs whether or not the call above threw.
            pollTransactionStatus(sharedPrefs, mixpanel, transactionId, activity, transactionResponseListener)
        }
    }

    /**
     * The super-properties are attached by Mixpanel to every later event from this instance.
     */
    fun registerMixpanelSuperProps(mixpanel: MixpanelAPI?, superProps: Map<String, Any>) {
        mixpanel?.registerSuperPropertiesMap(superProps)
    }

    fun registerMixPanelEvent(mixPanel: MixpanelAPI?, eventName: String, eventProps: Map<String, Any?>) {
        // The props map becomes a JSONObject, because Mixpanel's track takes JSON properties.
        mixPanel?.track(eventName, JSONObject(eventProps))
    }

    /**
     * Sends a message to Sentry with the transaction's details as a breadcrumb.
     */
    fun captureSentryMessage(
        success: Boolean,
        error: String,
        message: String,
        response: String?,
        transactionId: String
    ) {
        // The breadcrumb is added before capture, so Sentry attaches it to the message captured
        // below.
        val breadcrumb = Breadcrumb()
        breadcrumb.category = "PriroviaGatewaySdk"
        breadcrumb.level = SentryLevel.DEBUG
        breadcrumb.setData(
            "meta", mapOf(
                "success" to success,
                "error" to error,
                "apiResponse" to (response ?: "null"),
                "transactionId" to transactionId
            )
        )
        Sentry.addBreadcrumb(breadcrumb)
        Sentry.captureMessage(message)
    }

    /**
     * The user is already connected: the transaction ends as CONNECT with the session's token.
     */
    fun launchConnectedUser() {
        val repository = ServiceLocator.instance.gatewayRepository
        // The result reports success with the session's auth token and leaves the last two fields
        // null.
        repository.setTransactionResult(
            TransactionResult(true, Result.CONNECT, repository.getPriroviaAuthToken(), null, null)
        )
    }

    /**
     * Saves crashes of this transaction for upload, and uploads those saved before.
     */
    fun attachCrashLogger(activity: Activity, intent: String, transactionId: String, gatewayName: String) {
        (Thread.getDefaultUncaughtExceptionHandler() as? CrashLogHandler)?.register()
        // The current default handler, whose register() has just been called if it is a
        // CrashLogHandler, becomes the wrapped previous handler of the new one, so handlers chain
        // across transactions.
        val handler = CrashLogHandler(
            activity.application,
            Thread.getDefaultUncaughtExceptionHandler(),
            ServiceLocator.instance.configRepository,
            intent,
            transactionId,
            gatewayName
        )
        // From now on, uncaught exceptions on any thread go to this handler.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // Logs saved by earlier runs are uploaded right away, with the new handler already
        // installed.
        handler.sendCrashLogs()
    }
}
