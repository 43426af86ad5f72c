package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class SipListingsErrorParser(
    private val consumer: SipListingsSuccessConsumer
) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {

    /**
     * Reads the error body as QuariLiaError JSON. A null errorBody throws at the !! before any
     * parsing.
     */
    override fun invoke(errorBody: ResponseBody?, errorType: Class<QuariLiaError>): QuariLiaError {
        return consumer.fetcher.source.api.getGson().fromJson(errorBody!!.charStream(), errorType)
    }

}
