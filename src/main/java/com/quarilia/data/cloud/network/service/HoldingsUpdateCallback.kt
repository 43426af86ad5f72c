package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * What SaveOroWealthSuccessConsumer reads for a holdings update: the RestApiImp that made the call
 * and the emitter it ends.
 */
internal class HoldingsUpdateCallback(
    val restApiImp: RestApiImp,
    val emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>
)
