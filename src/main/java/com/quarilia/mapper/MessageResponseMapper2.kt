/*
 * Converts a Retrofit message Response into a MessageResponseEntity as a function object backed by
 * ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.domain.entity.dynamicWatchlists.MessageResponseEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class MessageResponseMapper2(
    private val mapper: ResponseMapper
) : (Response<MessageResponse>) -> MessageResponseEntity {

    /**
     * The whole Response goes to mapMessage, and its return type sets this override's return type.
     */
    override fun invoke(response: Response<MessageResponse>) =
        mapper.mapMessage(response)
}
