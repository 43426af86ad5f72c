/*
 * Function object that converts a Retrofit invest-mode portfolio mapping Response into an
 * InvestModeGeniePfMappingEntity, with ResponseMapper doing the conversion.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.geniePortfolio.InvestModeGeniePfMappingResponse
import com.quarilia.mapping.ResponseMapper
import com.quarilia.domain.entity.geniePortfolioEntity.InvestModeGeniePfMappingEntity
import retrofit2.Response

internal class InvestModeGenieMappingMapper(
    private val mapper: ResponseMapper
) : (Response<InvestModeGeniePfMappingResponse>) -> InvestModeGeniePfMappingEntity {

    /**
     * Passes the Response unchanged to mapInvestModeGeniePfMapping, and the result type is
     * inferred from that method.
     */
    override fun invoke(response: Response<InvestModeGeniePfMappingResponse>) =
        mapper.mapInvestModeGeniePfMapping(response)
}
