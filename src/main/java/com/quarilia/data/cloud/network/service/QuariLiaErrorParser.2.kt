/*
 * Builds the error-body parser for LineChartResponseConsumer, which reads QuariLiaError with the
 * gson reached through consumer.action.source.imp; a null body throws at the !!.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal fun QuariLiaErrorParser(consumer: LineChartResponseConsumer): (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError = { responseBody, token ->
    consumer.action.source.imp.gson.fromJson<QuariLiaError>(
        responseBody!!.charStream(),
        token
    )
}
