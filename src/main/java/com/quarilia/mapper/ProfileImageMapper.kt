/*
 * Maps the Retrofit response from a profile image upload to ProfileImageEntity; its single method
 * hands the response to mapUploadProfileImage.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.domain.entity.ProfileImageEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//ProfileImageEntity
internal class ProfileImageMapper(private val mapper: ResponseMapper): (Response<UploadPofileImageResponse>)-> ProfileImageEntity
{
    // Returns the result of mapUploadProfileImage unchanged.
    override fun invoke(response: Response<UploadPofileImageResponse>): ProfileImageEntity {
        return mapper.mapUploadProfileImage(response)
    }

}
