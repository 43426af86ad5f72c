/*
 * Maps a Retrofit mutual fund unit passbook response to MFUnitPassbookEntity by calling
 * mapMfUnitPassbook on the injected ResponseMapper, and does no other work.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.mutualfunds.entity.MFUnitPassbookEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class UnitPassbookMapper(private val mapper: ResponseMapper): (Response<MFUnitPassbookResponse>)-> MFUnitPassbookEntity
{
    override fun invoke(response: Response<MFUnitPassbookResponse>): MFUnitPassbookEntity {
        return mapper.mapMfUnitPassbook(response)
    }

}
