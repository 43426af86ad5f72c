/*
 * A second bound Function1 over ResponseMapper.mapCartInsert, mapping Response<CartInsertResponse>
 * to CartInsertEntity just as CartInsertMapper does, with the same owner, name and descriptor
 * values.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * FunctionReference equality compares owner, name, signature and bound receiver. An instance of
 * this class and a CartInsertMapper built on the same mapper therefore compare as equal.
 */
internal class CartInsertSecondMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CartInsertResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapCartInsertAPI"

    override fun getSignature(): String =
        "mapCartInsertAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/mutualFunds/CartInsertEntity;"

    override fun invoke(p1: Response<CartInsertResponse>): CartInsertEntity =
        (this.receiver as ResponseMapper).mapCartInsert(p1)
}
