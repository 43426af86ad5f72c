/*
 * Function object that turns a Retrofit mutual fund buy/sell Response into a
 * MutualFundBuySellEntity through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.mapping.ResponseMapper
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import retrofit2.Response

internal class MutualFundBuySellMapperTwo(
    private val mapper: ResponseMapper
) : (Response<MutualFundBuySellResponse>) -> MutualFundBuySellEntity {

    /**
     * Makes the same mapMutualFundBuySell call as MutualFundBuySellMapperOne, so the two classes
     * differ only in name.
     */
    override fun invoke(response: Response<MutualFundBuySellResponse>): MutualFundBuySellEntity =
        mapper.mapMutualFundBuySell(response)
}
