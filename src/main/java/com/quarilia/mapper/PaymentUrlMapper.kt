/*
 * Delegates the mapping of a retrofit Response with a GetPaymentUrlResponse body to
 * ResponseMapper.mapPaymentUrl. It exposes this as a Function1 that yields a GetPaymentUrlEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class PaymentUrlMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapPaymentUrlAPI", "mapPaymentUrlAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/GetPaymentUrlEntity;", 0),
        Function1<Response<GetPaymentUrlResponse>, Any?> {
    /**
     * No state is kept between calls, so each invoke maps only the response it is given.
     */
    override fun invoke(p1: Response<GetPaymentUrlResponse>): GetPaymentUrlEntity {
        return (this.receiver as ResponseMapper).mapPaymentUrl(p1)
    }
}
