/*
 * Turns a Retrofit response carrying GetOauthTokenResponse into a GetOauthTokenEntity by calling
 * mapOauthToken on the bound ResponseMapper. It is packaged as a callable reference object, so it
 * can be handed to code that expects a plain Function1.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * The mapper passed in becomes the reference's bound receiver, and 1 is its parameter count.
 */
internal class GetOauthTokenMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<GetOauthTokenResponse>, Any?> {

    override val name: String get() = "mapOroGetOAuthTokenAPI"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapOroGetOAuthTokenAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/oauth/GetOauthTokenEntity;"

    override fun invoke(p1: Response<GetOauthTokenResponse>): GetOauthTokenEntity {
        return (receiver as ResponseMapper).mapOauthToken(p1)
    }
}
