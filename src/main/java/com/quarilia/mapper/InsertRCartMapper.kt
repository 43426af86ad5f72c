/*
 * Wraps ResponseMapper.mapInsertRCart as a bound Function1 that maps Response<InsertRCartResponse>
 * to InsertRCartEntity. The owner, name and descriptor overrides supply the reflection metadata.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class InsertRCartMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<InsertRCartResponse>, Any?> {
    /**
     * Returns the KClass of ResponseMapper, the class that declares the referenced function,
     * rather than the adapter's own class. Reflection resolves the name and signature against it.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapInsertRCart"
    }

    override fun getSignature(): String {
        return "mapInsertRCart(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/InsertRCartEntity;"
    }

    override fun invoke(p1: Response<InsertRCartResponse>): InsertRCartEntity {
        return (this.receiver as ResponseMapper).mapInsertRCart(p1)
    }
}
