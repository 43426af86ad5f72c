/*
 * Adapts ResponseMapper.mapAllAvatars into a function value from a Retrofit GetAllAvatarResponse
 * to a GetAllAvatarEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.domain.entity.GetAllAvatarEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The entity result may be null.
 */
internal typealias GetAllAvatarMapper = (Response<GetAllAvatarResponse>) -> (GetAllAvatarEntity)?
internal fun getAllAvatarMapper(mapper: ResponseMapper): GetAllAvatarMapper = mapper::mapAllAvatars
