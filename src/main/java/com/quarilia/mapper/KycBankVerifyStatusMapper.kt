/*
 * Wraps ResponseMapper.mapKycBankVerifyStatus as a one-argument function object that maps a
 * Retrofit response of KYCBankVerifyStatusResponse to a KYCBankVerifyStatusEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.domain.entity.orowealth.KYCBankVerifyStatusEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class KycBankVerifyStatusMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCBankVerifyStatusResponse>, Any?> {

    override val name: String get() = "mapKycBankVerifyStatus"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapKycBankVerifyStatus(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCBankVerifyStatusEntity;"

    /**
     * The cast on receiver always succeeds because the constructor accepts only a ResponseMapper.
     * Narrowing the Any? result of Function1 to a concrete entity is allowed because return types
     * are covariant.
     */
    override fun invoke(p1: Response<KYCBankVerifyStatusResponse>): KYCBankVerifyStatusEntity {
        return (receiver as ResponseMapper).mapKycBankVerifyStatus(p1)
    }
}
