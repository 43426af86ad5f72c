/*
 * A bound Function1 around ResponseMapper.toClearAllCartsEntity that turns a Retrofit
 * Response<ClearAllCartsResponse> into a ClearAllCartsEntity. The owner, name and signature
 * overrides give reflection a description of the reference.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class ClearAllCartsMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<ClearAllCartsResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapClearAllCarts"
    }

    override fun getSignature(): String {
        return "mapClearAllCarts(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/ClearAllCartsEntity;"
    }

    /**
     * Each call forwards the whole Response object, so reading the status, body or error is left
     * to the mapper method rather than done here.
     */
    override fun invoke(p1: Response<ClearAllCartsResponse>): ClearAllCartsEntity {
        return (this.receiver as ResponseMapper).toClearAllCartsEntity(p1)
    }
}
