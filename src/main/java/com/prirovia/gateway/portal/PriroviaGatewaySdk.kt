package com.prirovia.gateway.portal

import android.util.Log
import com.prirovia.gateway.config.core.DefaultMessages
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.models.init.InitAuthData
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call reaches the repository and config store through the ServiceLocator, so this object
 * holds no state of its own apart from the init flag.
 */
internal object PriroviaGatewaySdk {
    private var initRunning = false
    suspend fun getUserInvestmentDetails(
        iScid: String,
        userInvestmentDetailsListener: DataListener){
        val result =
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .getUserInvestmentsDetails(iScid)


        if (result is Result.Success) {
            val data = result.value()
            // The listener is always called on the main thread, whatever dispatcher the fetch ran
            // on.
            withContext(Dispatchers.Main) {
                // A success with null data reaches neither onSuccess nor onFailure; only the
                // repository's internal-error flag is set.
                if (data.data != null) {
                    userInvestmentDetailsListener.onSuccess(data)
                } else {
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .setInternalErrorOccured()
                }
            }
        }
        if (result is Result.Failure) {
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

    suspend fun getUserInvestments(priroviaNewsListener: DataListener){
        val result =
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository().getUserInvestments()
        // Both outcomes are delivered on the main thread.
        withContext(Dispatchers.Main) {
            if (result is Result.Success) {
                priroviaNewsListener.onSuccess(result.value())
            }
            if (result is Result.Failure) {
                result.log()
                result.code()
                priroviaNewsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }

    private suspend fun handleInitResponse(
        model: BaseReponseDataModel,
        gatewayInitialisationListener: DataListener?
    ) {
        Log.i("PriroviaGatewaySdk", "response of init session is:-${model.success}")

        if (model.success) {
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setConnectedUser((model.data as InitAuthData?)?.userData)
            // A missing csrf or gatewayToken is stored as an empty string, not null.
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                .setClientId((model.data as InitAuthData?)?.csrf ?: "")
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                .setRedirectUrl((model.data as InitAuthData?)?.gatewayToken ?: "")
            // A successful init must carry a status; a null status throws here before the config
            // store is enabled.
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setIsConnected((model.data as InitAuthData?)?.status!!.equals(
                    "connected",
                    ignoreCase = true
                ))
            ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore().setEnabled(true)
            ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                .setTargetDistributor((model.data as InitAuthData).displayName ?: "")
            (model.data as InitAuthData).allowedBrokers?.let {
                ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                    .getStringLists().clear()
                ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
                    .getStringLists().putAll(it)
            }

            if (ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                    .getConnectedUserData()?.broker != null
            ) {
                val brokerName =
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .getConnectedUserData()?.broker?.name ?: ""
                // A broker name carrying the leprechaun suffix marks a leprechaun connection;
                // the suffix is stripped to get the target broker.
                if (brokerName.contains(DefaultMessages.leprechaunName())) {
                    ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                        .setIsLeprechaunConnected(true)
                }
                // The suffix is stripped with its leading dash, so "x-" plus the leprechaun name
                // becomes "x"; a name without it is stored unchanged.
                ServiceLocator.appComponentProvider.appComponent().gatewayRepository()
                    .setTargetBroker(
                        brokerName.replace(
                            "-" + DefaultMessages.leprechaunName(),
                            ""
                        )
                    )
            }

            // Unlike the config store, the listener gets gatewayToken and csrf as received,
            // without the empty-string default.
            val response = InitialisationResponse(
                (model.data as InitAuthData).gatewayToken,
                (model.data as InitAuthData).csrf
            )
            gatewayInitialisationListener?.onSuccess(response)
        } else {
            gatewayInitialisationListener?.onFailure(
                SdkConstants.ErrorMap.API_ERROR.code,
                SdkConstants.ErrorMap.API_ERROR.error
            )
        }
    }

    private suspend fun handleInitFailure(
        gatewayInitialisationListener: DataListener?
    ) {
        // The in-progress flag is cleared before the listener is told of the failure.
        initRunning = false
        gatewayInitialisationListener?.onFailure(
            SdkConstants.ErrorMap.API_ERROR.code,
            SdkConstants.ErrorMap.API_ERROR.error
        )
    }
}
