/*
 * Packages ResponseMapper.mapPaymentUrl as a callable object that turns a Retrofit response of
 * GetPaymentUrlResponse into a GetPaymentUrlEntity, using the mapper supplied at construction.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class PaymentUrlMapper2(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<GetPaymentUrlResponse>, Any?> {

    override val name: String get() = "mapPaymentUrlAPI"
    /**
     * The owner is resolved to ResponseMapper's KClass through Kotlin's Reflection helper on every
     * call. It describes the reference and has no effect on invoke.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapPaymentUrlAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/GetPaymentUrlEntity;"

    override fun invoke(p1: Response<GetPaymentUrlResponse>): GetPaymentUrlEntity {
        return (receiver as ResponseMapper).mapPaymentUrl(p1)
    }
}
