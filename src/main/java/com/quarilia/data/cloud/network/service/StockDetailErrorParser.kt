package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

class StockDetailErrorParser(private val retrofitImp: RestApiImp) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null p1 throws NullPointerException; otherwise its character stream becomes a
        // QuariLiaError.
        return retrofitImp.gson.fromJson(p1!!.charStream(), classType)
    }
}
