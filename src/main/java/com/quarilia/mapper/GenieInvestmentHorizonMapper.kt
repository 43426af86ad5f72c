/*
 * Converts a Retrofit Response holding a list of investment-horizon responses into an ArrayList of
 * InvestmentHorizon through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.mapping.ResponseMapper
import com.quarilia.profile.entity.InvestmentHorizon
import retrofit2.Response

internal class GenieInvestmentHorizonMapper(
    private val mapper: ResponseMapper
) : (Response<ArrayList<InvestmentHorizonResponse>>) -> ArrayList<InvestmentHorizon> {

    /**
     * The whole list goes to mapInvestmentHorizons in one call, and no per-item work happens here.
     */
    override fun invoke(response: Response<ArrayList<InvestmentHorizonResponse>>) =
        mapper.mapInvestmentHorizons(response)
}
