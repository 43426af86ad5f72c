/*
 * Wraps ResponseMapper.mapCreatePriroViaTransactionId as a function value from a Retrofit response
 * to a transaction-id entity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.request.common.CreatePriroViaTransactionIdEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The result is nullable, so callers must handle a missing entity.
 */
internal typealias CreatePriroViaTransactionIdMapper = (Response<CreatePriroViaTransactionIdResponse>) -> (CreatePriroViaTransactionIdEntity)?
internal fun createPriroViaTransactionIdMapper(mapper: ResponseMapper): CreatePriroViaTransactionIdMapper = mapper::mapCreatePriroViaTransactionId
