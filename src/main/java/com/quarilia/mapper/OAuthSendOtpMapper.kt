/*
 * Forwards a retrofit Response of SendOrowealthOtpResponse to ResponseMapper.mapSendOrowealthOtp
 * and returns the SendOrowealthOtpEntity. It is packaged as a Function1 object bound to one
 * mapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class OAuthSendOtpMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapOAuthSendOtp", "mapOAuthSendOtp(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/oauth/SendOrowealthOtpEntity;", 0),
    Function1<Response<SendOrowealthOtpResponse>, Any?> {
    /**
     * Called through the Function1 interface, the result is typed Any? rather than
     * SendOrowealthOtpEntity.
     */
    override fun invoke(p1: Response<SendOrowealthOtpResponse>): SendOrowealthOtpEntity {
        return (this.receiver as ResponseMapper).mapSendOrowealthOtp(p1)
    }
}
