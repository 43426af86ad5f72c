/*
 * Converts a Retrofit Response holding a list of risk tolerance responses into an ArrayList of
 * RiskTolerance through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.mapping.ResponseMapper
import com.quarilia.profile.entity.RiskTolerance
import retrofit2.Response

internal class UserRiskToleranceMapper(
    private val mapper: ResponseMapper
) : (Response<ArrayList<RiskToleranceResponse>>) -> ArrayList<RiskTolerance> {

    /**
     * The whole list is passed in one call to mapRiskTolerance.
     */
    override fun invoke(response: Response<ArrayList<RiskToleranceResponse>>) =
        mapper.mapRiskTolerance(response)
}
