/*
 * Sends the access token, PAN, latitude, longitude and ip to fetchSetupStatus and returns its
 * OroSetupStatusEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.non_kyc.StoreDataRequest
import com.quarilia.data.entity2.OroSetupStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

internal class StoreDataUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupStatusEntity, StoreDataRequest>() {

    override fun buildObservable(param: StoreDataRequest): Observable<OroSetupStatusEntity> {
        // Location and ip are taken from the request; nothing here reads them from the device.
        return oroRepository.fetchSetupStatus(param.accessToken, param.pan, param.latitude, param.longitude, param.ip)
    }
}
