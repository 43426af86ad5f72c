/*
 * Binds a ResponseMapper to a one-argument function that maps a Retrofit sign-up response to a
 * SignUpEntity, and exposes mapSignUp's name, owner class and JVM signature for Kotlin reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.domain.entity.SignUpEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class MapSignUpFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<SignUpResponse>, Any?> {
    override val name: String
        get() = "mapSignUp"

    override fun getOwner(): KDeclarationContainer {
        // The owner is the ResponseMapper class, obtained through Reflection, so reflection treats
        // the function as a member of it.
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        return "mapSignUp(Lretrofit2/Response;)Lcom/quarilia/domain/entity/SignUpEntity;"
    }

    override fun invoke(p1: Response<SignUpResponse>): SignUpEntity {
        return (receiver as ResponseMapper).mapSignUp(p1)
    }
}
