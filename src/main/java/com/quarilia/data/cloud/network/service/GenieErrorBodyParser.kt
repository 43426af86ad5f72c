package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import n.h0

/**
 * Same parsing as the inline lambdas, but gson is reached through the consumer's references.
 */
class GenieErrorBodyParser(val consumer: LibraryByIdResponseObserver) : (h0?, Class<QuariLiaError>) -> QuariLiaError  {
    override fun invoke(errorBody: h0?, type: Class<QuariLiaError>): QuariLiaError {
       return consumer.authCallback.observable.imp.gson.fromJson(errorBody!!.charStream(), type)
    }

}
