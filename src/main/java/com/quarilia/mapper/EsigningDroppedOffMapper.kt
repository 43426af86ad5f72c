/*
 * Adapts ResponseMapper.mapKycESigningDroppedOff into a Function1 bound to one mapper, so a
 * Retrofit Response<KYCIsESigningDroppedOffResponse> becomes a KYCIsESigningDroppedOffEntity. The
 * getOwner, name and getSignature overrides only describe the reference and take no part in the
 * mapping.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.domain.entity.orowealth.kyc.KYCIsESigningDroppedOffEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class EsigningDroppedOffMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCIsESigningDroppedOffResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapIsESigningDroppedOffAPiAPI"
    }

    override fun getSignature(): String {
        return "mapIsESigningDroppedOffAPiAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/KYCIsESigningDroppedOffEntity;"
    }

    /**
     * No checks happen here. A null body or error status in the Response is left to the mapper
     * method, and anything it throws propagates to the caller.
     */
    override fun invoke(
        p1: Response<KYCIsESigningDroppedOffResponse>,
    ): KYCIsESigningDroppedOffEntity {
        return (this.receiver as ResponseMapper).mapKycESigningDroppedOff(p1)
    }

}
