/*
 * A base ViewModel that exposes state from the gateway and config repositories as read-through
 * properties and turns repository calls into LiveData results. Network calls run on a scope that
 * uses the Main dispatcher and is tied to one Job, so results can be assigned straight to LiveData
 * value, and onCleared cancels the Job to end any pending call. Market-status and
 * transaction-marking calls each publish through their own LiveData, wrapping the outcome in
 * Resource.success or Resource.error and flagging an internal error in the repository on failure.
 * Broker calls add a "-leprechaun" suffix while that connection is active, and the other helpers
 * record results, Sentry breadcrumbs and Mixpanel events.
 */
package com.prirovia.gateway.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.airbnb.lottie.LottieAnimationView
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.common.browser.GatewayUtils
import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.UpdateDeviceType
import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.MarketStatusCheck
import com.prirovia.gateway.data.models.SmallPlugResult
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.models.Update
import com.prirovia.gateway.data.models.UpdateBrokerInDbBody
import com.prirovia.gateway.data.models.UpdateConsent
import com.prirovia.gateway.data.models.UpdateConsentInDb
import com.prirovia.gateway.network.Resource
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.di.factory.environment.GatewayRepository

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Open so subclasses share the repository accessors, the LiveData holders and the coroutine scope.
 */
open class BaseViewModel(
    private val configRepo: ConfigRepository,
    private val gatewayRepo: GatewayRepository
) : ViewModel() {

    /**
     * Parent of every coroutine started through scope, so cancelling it cancels them all.
     */
    private val job = Job()
    /**
     * The Main dispatcher lets launched blocks set MutableLiveData.value directly, which must
     * happen on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Mutable holders stay private and are exposed below as read-only LiveData, so only this class
     * publishes into them.
     */
    private val marketStatusData: MutableLiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> by lazy { MutableLiveData() }
    private val transactionStatusData: MutableLiveData<Resource<TransactionPollStatusResponse>> by lazy { MutableLiveData() }
    private val booleanResultData: MutableLiveData<Resource<BaseReponseDataModel<Boolean>>> by lazy { MutableLiveData() }


    /**
     * Each of these getters calls the repository on every read, so no value is cached in this
     * class.
     */
    val uiConfigItem get() = configRepo.getUiConfig()
    fun getUiConfig() = configRepo.getUiConfig()
    val priroviaName: String? get() = gatewayRepo.getPriroviaName()
    val transactionId get() = gatewayRepo.getTransactionId()
    val isAmoModeActive get() = gatewayRepo.isAmoModeActive()
    val marketStatusLiveData: LiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> by lazy { marketStatusData }
    val currentGateway get() = gatewayRepo.getCurrentGateway()
    val brokerName   get() = gatewayRepo.getConnectedUserData()?.broker?.name
    val upcomingBrokers get() = configRepo.getTweetConfig()
    val authToken get() = gatewayRepo.getPriroviaAuthToken()
    val browserConsent2 get() = uiConfigItem.browserConsent
    val transactionStatusLiveData: LiveData<Resource<TransactionPollStatusResponse>> by lazy { transactionStatusData }
    val currentTransactionStatus get() = gatewayRepo.getCurrentTransactionIdStatus()
    val isSignedUp get() = gatewayRepo.getSignup()

    val booleanResultLiveData: LiveData<Resource<BaseReponseDataModel<Boolean>>> by lazy { booleanResultData }

    fun setInternalErrorOccurred() = gatewayRepo.setInternalErrorOccured()

    fun setLogoutSuccess() = gatewayRepo.setLogoutSuccess()

    fun setLogoutFailed(code: Int, message: String) = gatewayRepo.setLogoutFailed(code, message)

    fun refreshTransactionStatus() {
        // A null status publishes an error with the default message; otherwise the getter is read
        // again and its value is wrapped as success.
        if (currentTransactionStatus == null)
            transactionStatusData.value = Resource.error(DefaultMessages.errorMessage())
        else
            transactionStatusData.value = Resource.success(currentTransactionStatus!!)
    }

    fun markTransactionAsErrored(message: String, code: Int) {
        scope.launch {
            // On failure the internal-error flag is set before publishing, and the exception
            // message is used, falling back to the default message when the exception or its
            // message is null.
            gatewayRepo.markTransactionAsErrored(transactionId, message, code).parse(onSuccess = {
                booleanResultData.value = Resource.success(it)
            }, onFailure = { se, message ->
                setInternalErrorOccurred()
                booleanResultData.value = Resource.error(se?.message ?: DefaultMessages.errorMessage())
            })
        }
    }

    fun processInput(input: String) = GatewayUtils.processInput(input, gatewayRepo)

    fun attachLottieAnimation(view: LottieAnimationView) = GatewayUtils.attachLottieAnimation(view, gatewayRepo)

    fun checkMarketOpen(broker: String) {
        // Leprechaun connections use the suffixed broker name
        val broker2 = if (gatewayRepo.isLeprechaunConnected() && !broker.endsWith("-leprechaun")) {
            "$broker-leprechaun"
        } else {
            broker
        }

        scope.launch {
            // The suffixed name is what the market check receives, and its outcome reaches
            // observers of marketStatusLiveData.
            gatewayRepo.checkIfMarkertIsOpen(broker2).parse(onSuccess = {
                marketStatusData.value = Resource.success(it)
            }, onFailure = { se, message ->
                setInternalErrorOccurred()
                marketStatusData.value = Resource.error(se?.message ?: DefaultMessages.errorMessage())
            })
        }
    }

    fun updateBroker(broker2: String) {
        // Leprechaun connections use the suffixed broker name
        val broker = if (gatewayRepo.isLeprechaunConnected() && !broker2.endsWith("-leprechaun")) {
            "$broker2-leprechaun"
        } else {
            broker2
        }

        scope.launch {
            // The repository result is not read, so nothing is published for this update.
            gatewayRepo.updateBrokerInDb(UpdateBrokerInDbBody(transactionId, Update(broker)))
        }
    }

    fun updateConsent() {
        scope.launch {
            // Consent is always recorded as true, tied to the current transaction id.
            gatewayRepo.updateConsentInDb(UpdateConsent(transactionId, UpdateConsentInDb(true)))
        }
    }

    fun updateDeviceType() {
        scope.launch {
            // The device type is always sent as "android".
            gatewayRepo.updateDeviceTypeInDb(UpdateDeviceTypeBody(transactionId, UpdateDeviceType("android")))
        }
    }

    fun setTransactionResult(isStatusComplete: Boolean, resultStatus: PriroviaGatewaySdk.Result, data: String?, errorCode: Int?, errorMsg: String?) {
        gatewayRepo.setTransactionResult(TransactionResult(isStatusComplete, resultStatus, data, errorCode, errorMsg))
    }

    fun setSmallPlugResult(success: Boolean, errorResponse: String?, errorCode: Int?, errorMessage: String?) {
        // On failure both errorCode and errorMessage must be non-null, or the !! throws a
        // NullPointerException.
        if (success) gatewayRepo.setSmallPlugResultSuccess(SmallPlugResult(success, errorResponse, errorCode, errorMessage))
        else gatewayRepo.setSmallPlugResultFailed(errorCode!!, errorMessage!!)
    }

    /**
     * Logs a Sentry breadcrumb with the provided metadata.
     *
     * @param success Indicates the success status of the event.
     * @param error Describes any error information.
     * @param data Represents data related to the event.
     * @param apiResponse Represents the API response related to the event.
     * @param transactionId The transaction ID associated with the event.
     * @param breadcrumb The breadcrumb object to log the event data.
     * @param breadcrumbCategory The category under which the breadcrumb falls.
     * @param captureMessage The message to capture in Sentry.
     */
    fun logSentryBreadcrumb(
        success: Boolean, error: String, data: String, apiResponse: String?,
        transactionId: String, breadcrumb: Breadcrumb,
        breadcrumbCategory: String, captureMessage: String
    ) {
        // The caller's breadcrumb object is modified in place before it is added.
        breadcrumb.category = breadcrumbCategory
        breadcrumb.level = SentryLevel.DEBUG
        // A null or empty apiResponse is stored as the string "null", so the key is present in
        // every breadcrumb.
        breadcrumb.setData(
            "meta", mapOf(
                "success" to success,
                "error" to error,
                "data" to data,
                "apiResponse" to (apiResponse.takeIf { !it.isNullOrEmpty() } ?: "null"),
                "transactionId" to transactionId
            )
        )
        Sentry.addBreadcrumb(breadcrumb)
        // Each call both adds the breadcrumb and sends a separate captured message event.
        Sentry.captureMessage(captureMessage)
    }

    fun trackEvent(mixpanelApi: MixpanelAPI?, eventName: String, additionalProps: Map<String, Any?>) {
        val props = JSONObject()
        // With org.json, putting a null value removes the key, so null entries from
        // additionalProps do not appear in the event.
        additionalProps.entries.forEach {
            props.put(it.key, it.value)
        }
        try {
            // Events are sent only when the UI config has a non-empty Mixpanel project key; a null
            // mixpanelApi skips the call silently.
            if (!uiConfigItem.mixpanel?.projectKey.isNullOrEmpty()) {
                mixpanelApi?.track(eventName, props)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the config lookup or by track are printed and not rethrown, so
            // tracking never stops the caller.
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling after super.onCleared stops pending repository calls, so they cannot publish
        // into this cleared ViewModel.
        job.cancel()
    }
}
