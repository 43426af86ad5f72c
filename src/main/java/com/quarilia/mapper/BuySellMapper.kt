/*
 * Wraps ResponseMapper.mapBuySell as a function object from a Retrofit BuySellResponse to a
 * BuySellEntity, and adds no logic of its own.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class BuySellMapper(private val mapper: ResponseMapper): (Response<BuySellResponse>)-> BuySellEntity
{
    override fun invoke(response: Response<BuySellResponse>): BuySellEntity {
        return mapper.mapBuySell(response)
    }

}
