/*
 * Exposes ResponseMapper.mapCreateUser as a function value that turns a Retrofit CreateUser
 * response into a CreateUserEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.domain.entity.CreateUserEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias CreateUserMapper = (Response<CreateUser>) -> CreateUserEntity
internal fun createUserMapper(mapper: ResponseMapper): CreateUserMapper = mapper::mapCreateUser
