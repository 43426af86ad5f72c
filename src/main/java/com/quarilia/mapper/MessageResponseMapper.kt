/*
 * Maps a Retrofit MessageResponse to MessageResponseEntity through ResponseMapper.mapMessage, and
 * exposes this as a function object.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.domain.entity.dynamicWatchlists.MessageResponseEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class MessageResponseMapper(private val mapper: ResponseMapper): (Response<MessageResponse>)-> MessageResponseEntity
{
    // Returns exactly what mapMessage gives.
    override fun invoke(response: Response<MessageResponse>): MessageResponseEntity {
        return mapper.mapMessage(response)
    }

}
