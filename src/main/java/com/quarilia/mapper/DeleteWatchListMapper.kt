/*
 * Binds ResponseMapper.mapDeleteWatchList as a function value for Retrofit delete-watchlist
 * responses.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.domain.entity.DeleteWatchListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias DeleteWatchListMapper = (Response<DeleteWatchListResponse>) -> DeleteWatchListEntity
/**
 * The bound reference keeps the given mapper instance, and every later call goes to it.
 */
internal fun deleteWatchListMapper(mapper: ResponseMapper): DeleteWatchListMapper = mapper::mapDeleteWatchList
