/*
 * Adapts ResponseMapper.mapReadChapter into a function value from a Retrofit
 * ReadChapterByIdResponse to a ReadChapterByIdEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.domain.entity.lms.ReadChapterByIdEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias ReadChapterByIdMapper = (Response<ReadChapterByIdResponse>) -> ReadChapterByIdEntity
/**
 * Each call goes to the given mapper.
 */
internal fun readChapterByIdMapper(mapper: ResponseMapper): ReadChapterByIdMapper = mapper::mapReadChapter
