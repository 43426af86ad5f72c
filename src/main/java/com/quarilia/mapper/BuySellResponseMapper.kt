/*
 * Lets a Retrofit buy/sell Response be turned into a BuySellEntity wherever a function of that
 * shape is expected.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class BuySellResponseMapper(
    private val mapper:ResponseMapper
) : (Response<BuySellResponse>) -> BuySellEntity {

    /**
     * All conversion happens in mapBuySell, and its return type becomes this override's return
     * type.
     */
    override fun invoke(response: Response<BuySellResponse>) = mapper.mapBuySell(response)
}
