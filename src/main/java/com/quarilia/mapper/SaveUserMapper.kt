/*
 * Adapts ResponseMapper.toUserEntity into a function value from a Retrofit SaveUser response to a
 * SaveUserEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.SaveUser
import com.quarilia.domain.entity.SaveUserEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias SaveUserMapper = (Response<SaveUser>) -> SaveUserEntity
internal fun saveUserMapper(mapper: ResponseMapper): SaveUserMapper = mapper::toUserEntity
