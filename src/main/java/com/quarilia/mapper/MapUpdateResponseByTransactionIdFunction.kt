/*
 * Binds a ResponseMapper to a one-argument function that maps a Retrofit response for a
 * transaction-id update into an UpdatePriroViaTransactionIdEntity, reporting a fixed name, the
 * ResponseMapper owner and a JVM signature for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.domain.entity.priroVia.UpdatePriroViaTransactionIdEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class MapUpdateResponseByTransactionIdFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<UpdatePriroViaTransactionIdResponse>, Any?> {
    override val name: String
        get() = "mapUpdateResponseByTransactionId"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        // Descriptor form: slashes stand for package dots, and L…; marks an object type, here one
        // Response argument and the priroVia entity result.
        return "mapUpdateResponseByTransactionId(Lretrofit2/Response;)Lcom/quarilia/domain/entity/priroVia/UpdatePriroViaTransactionIdEntity;"
    }

    override fun invoke(p1: Response<UpdatePriroViaTransactionIdResponse>): UpdatePriroViaTransactionIdEntity {
        // Delegates to mapPriroViaTransactionId on the bound mapper; at run time only the erased
        // Response type is checked, not its generic argument.
        return (receiver as ResponseMapper).mapPriroViaTransactionId(p1)
    }
}
