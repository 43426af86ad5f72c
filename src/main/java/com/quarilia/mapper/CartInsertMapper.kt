/*
 * Presents ResponseMapper.mapCartInsert as a bound Function1 from Response<CartInsertResponse> to
 * CartInsertEntity. It carries the owner class, name and descriptor that reflection and
 * FunctionReference's equality checks read.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class CartInsertMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CartInsertResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapCartInsertAPI"

    override fun getSignature(): String =
        "mapCartInsertAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/CartInsertEntity;"

    /**
     * The mapper comes from the constructor through FunctionReference's receiver field, so every
     * call on one instance reaches the same mapper object.
     */
    override fun invoke(p1: Response<CartInsertResponse>): CartInsertEntity =
        (this.receiver as ResponseMapper).mapCartInsert(p1)
}
