/*
 * Fetches the poll status of the current transaction once and then, on the main thread, turns the
 * outcome into SDK state, analytics and navigation. On success it clears the running flag and
 * stores the status in the repository. It re-keys Mixpanel when the returned authId differs from
 * the saved one, identifies a connected user and attaches the crash logger. It then hands off to
 * launchConnectedUser for a CONNECT intent with a connected user, or opens ConnectActivity
 * otherwise. On failure, a 400 is reported to the partner listener as an invalid transaction id,
 * while any other code only marks an internal error in the repository.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.network.Result
import com.prirovia.gateway.screens.connect.activity.ConnectActivity
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.util.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine. The network call runs on the caller's dispatcher, and only the
 * handling of the result switches to Main. The transactionId parameter is used for logging and
 * super properties, while the request itself uses the id held in the repository.
 */
internal suspend fun pollTransactionStatus(
    sharedPrefs: SharedPreferences,
    mixpanel: MixpanelAPI?,
    transactionId: String,
    activity: Activity,
    transactionResponseListener: TransactionResponseListener
) {
    val repository = ServiceLocator.get().repository
    // The request reads repository.transactionId, so the repository must already hold the id
    // before this is called; Success and Failure are the branches handled here.
    when (val pollStatusApi = repository.getTransactionPoolingStatus(ServiceLocator.get().repository.transactionId)) {
        is Result.Success -> {
            // The response handling moves to the main thread, so the activity launches and
            // listener callbacks below run there.
            withContext(Dispatchers.Main) {
                val responseDataModel: BaseReponseDataModel<TransactionPollStatusResponse> =
                    pollStatusApi.data

                /**
                 * Storing the transaction status in the repository
                 */
                PriroviaGatewaySdk.transactionRunning = false
                // The status is stored before any navigation below, so it is already in the
                // repository when the next screen is opened.
                ServiceLocator.get().repository.setCurrentTransactionIdStatus(
                    responseDataModel.data
                )
                /**
                 * Updating the user distinct Id for mixpanel
                 */
                if (responseDataModel.data?.transaction?.authId != null &&
                    sharedPrefs.getString(
                        "authId",
                        ""
                    ) != (responseDataModel.data as TransactionPollStatusResponse).transaction?.authId
                ) {
                    // This runs only when the response carries an authId that differs from the
                    // saved one. For example, saved "a1" and returned "b2" leads to reset, then
                    // "b2" is saved and super properties are registered again. Reset comes first
                    // because it clears Mixpanel's distinct id and super properties.
                    try {
                        mixpanel?.reset()
                        // Saving the new authId makes the check above false on a later poll with
                        // the same id, so Mixpanel is not reset again.
                        PreferencesHelper.put(
                            sharedPrefs,
                            "authId",
                            responseDataModel.data.transaction.authId
                        )

                        // Super properties are registered after reset so later events keep the
                        // gateway, SDK and device details and the transactionId argument.
                        PriroviaGatewaySdk.registerMixpanelSuperProps(
                            mixpanel,
                            mapOf(
                                "gatewayName" to ServiceLocator.get().repository.currentGateway,
                                "SDK version" to "3.1.13",
                                "SDK type" to ServiceLocator.get().configStore.sdkType(),
                                "device_id_sc" to ServiceLocator.get().configStore.deviceId(),
                                "transactionId" to transactionId
                            ),
                        )
                    } catch (error: Exception) {
                        // An exception here is printed and sent to Sentry, and the flow continues
                        // on to identification and navigation.
                        error.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = error.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }
                }

                /**
                 * Identifying the connected user in mixpanel
                 */
                if (ServiceLocator.get().repository.isUserConnected()) {
                    // Identification happens only when the repository reports a connected user.
                    try {
                        // identify and people.identify get the same authId, which is null when the
                        // response has no transaction.
                        mixpanel?.identify(
                            responseDataModel.data?.transaction?.authId
                        )
                        mixpanel?.people?.identify(
                            (responseDataModel.data?.transaction?.authId)
                        )
                    } catch (error: Exception) {
                        error.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = error.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }
                }
                /**
                 * Initialising crash Logger
                 */
                responseDataModel.data?.transaction?.intent?.let {
                    // The crash logger is attached only when the response carries an intent, and
                    // it is tagged with the current gateway name.
                    PriroviaGatewaySdk.attachCrashLogger(
                        activity,
                        it,
                        transactionId,
                        ServiceLocator.get().repository.currentGateway
                    )
                }

                // Both a CONNECT intent and a connected user are needed to take this branch. Any
                // other combination, e.g. CONNECT with no connected user, falls to the else branch
                // and opens ConnectActivity.
                if ((responseDataModel.data as TransactionPollStatusResponse).transaction.intent == "CONNECT" && ServiceLocator.get().repository?.isUserConnected() == true) {
                    try {
                        // mixpanel!! throws when mixpanel is null, and the catch turns that into a
                        // Sentry report, so only the event is skipped and the flow goes on.
                        PriroviaGatewaySdk.registerMixPanelEvent(
                            mixPanel = mixpanel!!,
                            eventName = "SDK - Response to partner",
                            mapOf(
                                "intent" to responseDataModel.data?.transaction?.intent,
                                "transactionStatus" to responseDataModel.data?.transaction?.status,
                                "error_code" to "NA",
                                "error_message" to "NA"
                            )
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = e.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }

                    /**
                     * Sending sentry logs
                     */
                    PriroviaGatewaySdk.captureSentryMessage(
                        success = false,
                        error = "NA",
                        message = "SGS: User Already connected",
                        response = responseDataModel.data.toString(),
                        transactionId = transactionId
                    )
                    // This branch logs its Sentry message with success false and then calls
                    // launchConnectedUser instead of opening ConnectActivity.
                    PriroviaGatewaySdk.launchConnectedUser()
                } else {
                    /**
                     * Passing the mixpanel distinct id to the config store
                     */
                    try {
                        // The Mixpanel distinct id is written into configStore.appVersion. A null
                        // mixpanel throws at the !! before the event is registered, so both steps
                        // are skipped together and reported.
                        ServiceLocator.get().configStore.appVersion =
                            mixpanel!!.distinctId
                        PriroviaGatewaySdk.registerMixPanelEvent(
                            mixPanel = mixpanel,
                            eventName = "SDK - Transaction triggered",
                            mapOf(
                                "intent" to responseDataModel.data.transaction.intent,
                                "authId" to responseDataModel.data.transaction.authId,
                                "transactionStatus" to responseDataModel.data.transaction.status
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = e.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }
                    /**
                     * Sending sentry logs
                     */
                    PriroviaGatewaySdk.captureSentryMessage(
                        success = true,
                        error = "NA",
                        message = "SGS: TxnId validated",
                        response = responseDataModel.data.toString(),
                        transactionId = transactionId
                    )
                    // ConnectActivity opens only after the status is stored and the success
                    // message is sent.
                    ConnectActivity.launch(activity)
                }
            }
        }
        is Result.Failure -> {
            withContext(Dispatchers.Main) {
                // The failure is logged and the running flag cleared before the status code
                // chooses the path.
                pollStatusApi.log()
                val statusCode = pollStatusApi.code
                PriroviaGatewaySdk.transactionRunning = false
                /**
                 * This means the Transaction ID send is invalid
                 * So prevent further execution
                 */
                if (statusCode == 400) {
                    // A 400 is treated as an invalid transaction id. For example, code 400 sends
                    // INVALID_TRANSACTION_ID to Mixpanel, Sentry and the listener, while 500 takes
                    // the else branch.
                    try {
                        PriroviaGatewaySdk.registerMixPanelEvent(
                            mixPanel = mixpanel,
                            eventName = "SDK - Response to partner",
                            mapOf(
                                "transactionStatus" to "NA",
                                "Intent" to "NA",
                                "error_code" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code,
                                "error_message" to SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error
                            )
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = e.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }
                    /**
                     * Sending sentry logs
                     */
                    PriroviaGatewaySdk.captureSentryMessage(
                        success = false,
                        error = "${SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code} ${SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error}",
                        message = "SGS: API call error $statusCode",
                        response = null,
                        transactionId = transactionId
                    )
                    // The partner listener hears about the error only in the 400 case. It receives
                    // the code and message from SdkConstants.ErrorMap.
                    transactionResponseListener.onError(
                        SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.code,
                        SdkConstants.ErrorMap.INVALID_TRANSACTION_ID.error
                    )
                } else {
                    // Any code other than 400 is reported to Mixpanel and Sentry as API_ERROR,
                    // with the raw status code kept in the Sentry message.
                    try {
                        /**
                         * Sending mixpanel SGS Response to partner
                         */
                        PriroviaGatewaySdk.registerMixPanelEvent(
                            mixPanel = mixpanel,
                            eventName = "SDK - Response to partner",
                            mapOf(
                                "transactionStatus" to "NA",
                                "Intent" to "NA",
                                "error_code" to SdkConstants.ErrorMap.API_ERROR.code,
                                "error_message" to SdkConstants.ErrorMap.API_ERROR.error
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PriroviaGatewaySdk.captureSentryMessage(
                            success = false,
                            error = e.toString(),
                            message = "NA",
                            response = "NA",
                            transactionId = transactionId
                        )
                    }
                    /**
                     * Sending sentry logs
                     */
                    PriroviaGatewaySdk.captureSentryMessage(
                        success = false,
                        error = "${SdkConstants.ErrorMap.API_ERROR.code} ${SdkConstants.ErrorMap.API_ERROR.error}",
                        message = "SGS: API call error $statusCode",
                        response = null,
                        transactionId = transactionId
                    )
                    // No listener callback is made on this path; the error is only recorded in the
                    // repository.
                    ServiceLocator.get().repository.setInternalErrorOccured()
                }
            }
        }
    }
}
