/*
 * Turns a Retrofit ISD code Response into an IsdCodeEntity, callable as a plain function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.domain.entity.IsdCodeEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class IsdCodesMapper(
    private val mapper: ResponseMapper
) : (Response<IsdCodeResponse>) -> IsdCodeEntity {

    /**
     * The conversion is done in mapIsdCode.
     */
    override fun invoke(response: Response<IsdCodeResponse>) =
        mapper.mapIsdCode(response)
}
