/*
 * Wraps ResponseMapper.mapMandateUrl so a retrofit Response of GenerateMandateUrlResponse can go
 * to code that takes a Function1 and come back as a GenerateMandateUrlEntity. All mapping work
 * stays in ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class GenerateMandateUrlMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapGenerateMandateUrl", "mapGenerateMandateUrl(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/mandates/GenerateMandateUrlEntity;", 0),
    Function1<Response<GenerateMandateUrlResponse>, Any?> {
    /**
     * Returns exactly what mapMandateUrl returns, typed non-null.
     */
    override fun invoke(p1: Response<GenerateMandateUrlResponse>): GenerateMandateUrlEntity {
        return (this.receiver as ResponseMapper).mapMandateUrl(p1)
    }
}
