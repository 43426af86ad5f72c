/*
 * Declares the MessageResponse-to-entity function type and binds ResponseMapper.mapMessage to it.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.domain.entity.dynamicWatchlists.MessageResponseEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias MessageResponseMapFunction = (Response<MessageResponse>) -> (MessageResponseEntity)
/**
 * dynamicWatchlistMessageResponseMapper binds the same method to this type.
 */
internal fun messageResponseMapper(mapper: ResponseMapper): MessageResponseMapFunction = mapper::mapMessage
