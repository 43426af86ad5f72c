/*
 * Wraps ResponseMapper.toCheckoutRCartEntity as a Function1 bound to one mapper. Whenever the
 * object is called, it converts a Retrofit Response<CheckoutRCartResponse> into a
 * CheckoutRCartEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class CheckoutRCartMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CheckoutRCartResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapCheckoutRCart"

    /**
     * The descriptor gives the method name, then the erased parameter list in parentheses, then
     * the return class written with slashes. For example, Lretrofit2/Response; stands for the one
     * parameter.
     */
    override fun getSignature(): String =
        "mapCheckoutRCart(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/CheckoutRCartEntity;"

    override fun invoke(p1: Response<CheckoutRCartResponse>): CheckoutRCartEntity =
        (this.receiver as ResponseMapper).toCheckoutRCartEntity(p1)
}
