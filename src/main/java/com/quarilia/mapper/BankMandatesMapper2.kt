/*
 * Adapts ResponseMapper.mapBankMandates to Function1, so a retrofit Response with a
 * BankMandatesResponse body can go to code that expects a plain function. That code gets a
 * BankMandatesEntity back.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class BankMandatesMapper2(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapGetBankMandatesResponse", "mapGetBankMandatesResponse(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/mandates/BankMandatesEntity;", 0),
        Function1<Response<BankMandatesResponse>, Any?> {
    override fun invoke(p1: Response<BankMandatesResponse>): BankMandatesEntity {
        // This cast cannot fail, because the constructor only accepts a ResponseMapper as the
        // bound receiver.
        return (this.receiver as ResponseMapper).mapBankMandates(p1)
    }
}
