/*
 * Converts the onboarding allocation response into GenieAllocationEntity; invoke passes the
 * response unchanged to mapGenieAllocation and returns that result as it is.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.domain.entity.GenieAllocationEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class GenieAllocationMapper(private val mapper: ResponseMapper): (Response<GenieAllocationResponse>)-> GenieAllocationEntity
{
    override fun invoke(response: Response<GenieAllocationResponse>): GenieAllocationEntity {
        return mapper.mapGenieAllocation(response)
    }

}
