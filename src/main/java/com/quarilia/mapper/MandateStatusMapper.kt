/*
 * Adapts ResponseMapper.mapMandateStatus to Function1. Code that only knows it holds a
 * one-argument function can then map a retrofit Response of MandateStatusResponse to a
 * MandateStatusEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class MandateStatusMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapMandateStatusResponse", "mapMandateStatusResponse(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/mandates/MandateStatusEntity;", 0),
    Function1<Response<MandateStatusResponse>, Any?> {
    /**
     * Nothing is caught here, so any exception from mapMandateStatus reaches the caller unchanged.
     */
    override fun invoke(p1: Response<MandateStatusResponse>): MandateStatusEntity {
        return (this.receiver as ResponseMapper).mapMandateStatus(p1)
    }
}
