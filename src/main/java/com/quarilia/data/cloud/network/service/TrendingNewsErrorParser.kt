package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class TrendingNewsErrorParser(
    private val consumer: TrendingNewsSuccessConsumer
) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {

    /**
     * Parses the error body as QuariLiaError. A null errorBody throws at the !!.
     */
    override fun invoke(errorBody: ResponseBody?, errorType: Class<QuariLiaError>): QuariLiaError {
        return consumer.fetcher.source.api.getGson().fromJson(errorBody!!.charStream(), errorType)
    }

}
