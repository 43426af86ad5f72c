/*
 * Function object that forwards a retrofit Response of CheckoutResponse to
 * ResponseMapper.mapCheckout and returns its CheckoutEntity. It serves call sites that take a
 * one-argument function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class CheckoutMapper2(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapCheckoutAPI", "mapCheckoutAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/CheckoutEntity;", 0),
        Function1<Response<CheckoutResponse>, Any?> {
    /**
     * Narrows the Any? return declared by Function1 to CheckoutEntity for callers that hold this
     * concrete type.
     */
    override fun invoke(p1: Response<CheckoutResponse>): CheckoutEntity {
        return (this.receiver as ResponseMapper).mapCheckout(p1)
    }
}
