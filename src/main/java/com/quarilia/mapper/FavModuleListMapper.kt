/*
 * Turns a Retrofit module-list response into GetModuleListEntity through toModuleListEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.domain.entity.lms.GetModuleListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class FavModuleListMapper(private val mapper: ResponseMapper): (Response<GetModuleListResponse>)-> GetModuleListEntity
{
    // It is callable as a function, so it can be handed to code that takes a lambda from response
    // to entity.
    override fun invoke(response: Response<GetModuleListResponse>): GetModuleListEntity {
        return mapper.toModuleListEntity(response)
    }

}
