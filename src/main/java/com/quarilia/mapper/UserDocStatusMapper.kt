/*
 * Wraps ResponseMapper.mapKycUserDocStatus as a one-argument function object, turning a Retrofit
 * response of KYCUserDocStatusResponse into a KYCUserDocStatusEntity for the bound mapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.entity.onboarding.KYCUserDocStatusEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Because the interface result is Any?, callers see an untyped value unless they hold this
 * concrete class, whose invoke declares KYCUserDocStatusEntity.
 */
internal class UserDocStatusMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCUserDocStatusResponse>, Any?> {

    override val name: String get() = "mapUserDocStatusAPI"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapUserDocStatusAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/KYCUserDocStatusEntity;"

    override fun invoke(p1: Response<KYCUserDocStatusResponse>): KYCUserDocStatusEntity {
        return (receiver as ResponseMapper).mapKycUserDocStatus(p1)
    }
}
