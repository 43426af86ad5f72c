package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A failed call reports API_ERROR to the listener. A successful call with null data calls
 * setInternalErrorOccured and also reports API_ERROR to the listener.
 */
internal suspend fun markPriroviaArchived(
    iScid: String,
    archivedPriroviaListener: DataListener<PriroviaGatewayDataResponse>
) {

    //call API to mark iScid as archived
    ServiceLocator.instance.getDataController()
        .markArchived(iScid).apply {
            if (this is Result.Success) {
                // A Success payload other than PriroviaGatewayDataResponse throws
                // ClassCastException here.
                val dataResponse = this.data
                withContext(Dispatchers.Main) {
                    if (dataResponse.data != null) {
                        //success
                        archivedPriroviaListener.onSuccess(dataResponse)
                    } else {
                        ServiceLocator.instance.getDataController().setInternalErrorOccured()
                        archivedPriroviaListener.onFailure(
                            SdkConstants.ErrorMap.API_ERROR.code,
                            SdkConstants.ErrorMap.API_ERROR.error
                        )
                    }
                }
            }

            if (this is Result.Failure) {
                this.exception
                this.message
                // The error is always reported as API_ERROR, whatever the exception or message.
                withContext(Dispatchers.Main) {
                    //error
                    //mark as archived failed
                    archivedPriroviaListener.onFailure(
                        SdkConstants.ErrorMap.API_ERROR.code,
                        SdkConstants.ErrorMap.API_ERROR.error
                    )
                }
            }
        }
}
