/*
 * Converts a Retrofit response of KYCBankVerifyResponse into a KYCBankVerifyEntity by delegating
 * to ResponseMapper.mapKycBankVerify on the mapper given at construction.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.domain.entity.orowealth.KYCBankVerifyEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class KycBankVerifyMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCBankVerifyResponse>, Any?> {

    /**
     * Name, owner and signature are fixed strings; FunctionReference compares them, along with the
     * bound receiver, when checking two references for equality.
     */
    override val name: String get() = "mapKycBankVerify"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapKycBankVerify(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCBankVerifyEntity;"

    override fun invoke(p1: Response<KYCBankVerifyResponse>): KYCBankVerifyEntity {
        return (receiver as ResponseMapper).mapKycBankVerify(p1)
    }
}
