/*
 * Adapts ResponseMapper.mapBankMandates to a bound Function1, so a Retrofit response of bank
 * mandates becomes a BankMandatesEntity when the object is invoked. The other overrides only
 * describe the reference for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class BankMandatesMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
Function1<Response<BankMandatesResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapGetBankMandatesResponse"
    }

    /**
     * This is a JVM method descriptor: the name, then one parameter in parentheses
     * (retrofit2.Response with its type argument erased), then the return class written with
     * slashes.
     */
    override fun getSignature(): String {
        return "mapGetBankMandatesResponse(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/mandates/BankMandatesEntity;"
    }

    override fun invoke(
        p1: Response<BankMandatesResponse>,
    ): BankMandatesEntity {
        return (this.receiver as ResponseMapper).mapBankMandates(p1)
    }
}
