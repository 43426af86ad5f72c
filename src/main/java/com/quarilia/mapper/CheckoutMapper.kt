/*
 * A function object bound to a mapper that runs ResponseMapper.mapCheckout on a Retrofit
 * Response<CheckoutResponse> and returns its CheckoutEntity. It also exposes the referenced
 * function's owner, name and descriptor for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * The arity 1 passed to FunctionReference records the single parameter, consistent with Function1
 * and the one-argument invoke.
 */
internal class CheckoutMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CheckoutResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapCheckoutAPI"

    override fun getSignature(): String =
        "mapCheckoutAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/CheckoutEntity;"

    override fun invoke(p1: Response<CheckoutResponse>): CheckoutEntity =
        (this.receiver as ResponseMapper).mapCheckout(p1)
}
