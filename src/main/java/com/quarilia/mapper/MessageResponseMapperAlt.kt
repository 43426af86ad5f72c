/*
 * Maps a Retrofit MessageResponse to MessageResponseEntity with the same mapMessage call as
 * MessageResponseMapper, so the two behave alike for a given ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.domain.entity.dynamicWatchlists.MessageResponseEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//MessageResponseEntity
internal class MessageResponseMapperAlt(private val mapper: ResponseMapper): (Response<MessageResponse>)-> MessageResponseEntity
{
    override fun invoke(response: Response<MessageResponse>): MessageResponseEntity {
       return mapper.mapMessage(response)
    }

}
