/*
 * Turns a Retrofit response of SaveKYCFormResponse into a SaveKYCFormEntity by calling
 * mapSaveKycForm on the bound ResponseMapper, wrapped as a one-argument function reference.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.entity.onboarding.SaveKYCFormEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Arity 1 tells FunctionReference that the function takes one parameter; the mapper is stored as
 * its bound receiver and read back in invoke.
 */
internal class SaveKycFormMapper2(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<SaveKYCFormResponse>, Any?> {

    override val name: String get() = "mapSaveKycForm"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapSaveKycForm(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/SaveKYCFormEntity;"

    override fun invoke(p1: Response<SaveKYCFormResponse>): SaveKYCFormEntity {
        return (receiver as ResponseMapper).mapSaveKycForm(p1)
    }
}
