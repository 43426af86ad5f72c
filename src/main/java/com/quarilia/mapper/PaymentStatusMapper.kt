/*
 * Adapts ResponseMapper.mapPaymentStatus into a bound Function1, so a Retrofit
 * Response<PaymentStatusResponse> yields a PaymentStatusEntity on each invoke. The other overrides
 * only supply the owner, name and descriptor for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.domain.entity.orowealth.kyc.mutualFunds.payments.PaymentStatusEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class PaymentStatusMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<PaymentStatusResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapPaymentStatusAPI"

    override fun getSignature(): String =
        "mapPaymentStatusAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/payments/PaymentStatusEntity;"

    /**
     * The stored Object receiver must be cast back to ResponseMapper before its method can be
     * called. The constructor only accepts a ResponseMapper.
     */
    override fun invoke(p1: Response<PaymentStatusResponse>): PaymentStatusEntity =
        (this.receiver as ResponseMapper).mapPaymentStatus(p1)
}
