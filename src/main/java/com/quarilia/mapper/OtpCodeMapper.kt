/*
 * Makes ResponseMapper.mapAuthOtpCode callable as a Function1 bound to one mapper, turning a
 * Retrofit Response<AuthorizationGetOtpCodeResponse> into an AuthorizationOtpGetCodeEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/** FunctionReference adapter that bridges a Response to its ResponseMapper method. */

internal class OtpCodeMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<AuthorizationGetOtpCodeResponse>, Any?> {
    /**
     * The owner is ResponseMapper's KClass, the container in which reflection looks for the
     * function named below.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override val name: String get() = "mapOroAuthGetOtpCodeAPI"
    /**
     * The descriptor lists one erased retrofit2.Response parameter in parentheses, followed by the
     * return class written with slashes.
     */
    override fun getSignature(): String = "mapOroAuthGetOtpCodeAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/oauth/AuthorizationOtpGetCodeEntity;"
    override fun invoke(p1: Response<AuthorizationGetOtpCodeResponse>): AuthorizationOtpGetCodeEntity =
        (this.receiver as ResponseMapper).mapAuthOtpCode(p1)
}
