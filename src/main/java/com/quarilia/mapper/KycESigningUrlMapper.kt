/*
 * Function object bound to a ResponseMapper. It maps a retrofit Response of KYCeSigningUrlResponse
 * into a KYCeSigningUrlEntity by delegating to mapKycESigningUrl.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.domain.entity.orowealth.kyc.KYCeSigningUrlEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * FunctionReference holds the mapper as receiver with arity 1. invoke does not read the name or
 * signature strings.
 */
internal class KycESigningUrlMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapKYCeSigningUrlAPI", "mapKYCeSigningUrlAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/KYCeSigningUrlEntity;", 0),
        Function1<Response<KYCeSigningUrlResponse>, Any?> {
    override fun invoke(p1: Response<KYCeSigningUrlResponse>): KYCeSigningUrlEntity {
        return (this.receiver as ResponseMapper).mapKycESigningUrl(p1)
    }
}
