package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import kotlin.jvm.functions.Function2
import n.h0

class StockDetailErrorParser(private val retrofitImp: RestApiImp) : Function2<h0?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(p1: h0?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null p1 throws NullPointerException; otherwise its character stream becomes a
        // QuariLiaError.
        return retrofitImp.gson.fromJson(p1!!.charStream(), classType)
    }
}
