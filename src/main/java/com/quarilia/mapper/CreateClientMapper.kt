/*
 * Exposes ResponseMapper.mapCreateClient as a one-argument function object bound to a mapper. It
 * maps Response<CreateClientResponse> to CreateClientEntity and reports the owner, name and
 * descriptor for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Holding the mapper as the bound receiver lets the object be stored and called later without
 * passing the mapper again.
 */
internal class CreateClientMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
Function1<Response<CreateClientResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapCreateClientAPI"
    }

    override fun getSignature(): String {
        return "mapCreateClientAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/CreateClientEntity;"
    }

    override fun invoke(
        p1: Response<CreateClientResponse>,
    ): CreateClientEntity {
        return (this.receiver as ResponseMapper).mapCreateClient(p1)
    }
}
