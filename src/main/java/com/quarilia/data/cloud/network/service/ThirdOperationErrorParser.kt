package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

/**
 * Named error-body parser taking the body and target class, returning the Gson-decoded
 * QuariLiaError.
 */
class ThirdOperationErrorParser constructor(private val eventHeadlinesResponseConsumer: EventHeadlinesResponseConsumer) :
    Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {

    /**
     * A null errorBody throws NullPointerException instead of returning null.
     */
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return eventHeadlinesResponseConsumer.gate.source.api.getGson()
            .fromJson(errorBody!!.charStream(), classType)
    }
}
