/*
 * Converts a Retrofit glossary search response into GetGlossarySearchListEntity by delegating to
 * ResponseMapper.mapGlossaryList.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.domain.entity.lms.GetGlossarySearchListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class GlossarySearchMapper(private val mapper: ResponseMapper): (Response<GetGlossarySearchListResponse>)-> GetGlossarySearchListEntity
{
    // This method adds no handling for error responses or empty bodies; it only forwards the call.
    override fun invoke(response: Response<GetGlossarySearchListResponse>): GetGlossarySearchListEntity {
        return mapper.mapGlossaryList(response)
    }

}
