/*
 * Binds a ResponseMapper to a one-argument function that maps a Retrofit update-name response to
 * an UpdateNameEntity through mapUpdateName, and reports that method's name, owner and signature
 * for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.domain.entity.UpdateNameEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Class and constructor are internal, so only code in this module can create or see this function
 * object.
 */
internal class MapUpdateNameFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<UpdateNameResponse>, Any?> {
    override val name: String
        get() = "mapUpdateName"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        return "mapUpdateName(Lretrofit2/Response;)Lcom/quarilia/domain/entity/UpdateNameEntity;"
    }

    override fun invoke(p1: Response<UpdateNameResponse>): UpdateNameEntity {
        // Whatever the mapper returns or throws for the response passes straight through to the
        // caller.
        return (receiver as ResponseMapper).mapUpdateName(p1)
    }
}
