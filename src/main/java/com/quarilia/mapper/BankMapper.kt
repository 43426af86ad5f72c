/*
 * A function object bound to a mapper that runs ResponseMapper.mapBank on a Retrofit
 * Response<GetBankResponse> and returns a GetBankEntity. The getOwner, name and getSignature
 * overrides supply the reflection metadata.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class BankMapper (mapper: ResponseMapper):
    FunctionReference(1, mapper),
    Function1<Response<GetBankResponse>, Any?> {
    /**
     * Reflection treats this KClass of ResponseMapper as the container of the referenced member,
     * rather than the adapter class itself.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapBankAPI"
    }

    override fun getSignature(): String {
        return "mapBankAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/GetBankEntity;"
    }

    override fun invoke(p1: Response<GetBankResponse>): GetBankEntity {
        return (this.receiver as ResponseMapper).mapBank(p1)
    }
}
