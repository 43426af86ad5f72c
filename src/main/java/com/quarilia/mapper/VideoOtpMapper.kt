/*
 * Adapts ResponseMapper.mapKycVideoOtp into a Function1 bound to one mapper. Each time the object
 * is invoked, it turns a Retrofit Response<KYCVideoOtpResponse> into a KYCVideoOtpEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.domain.entity.orowealth.KYCVideoOtpEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class VideoOtpMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<KYCVideoOtpResponse>, Any?> {

    /**
     * Reflection treats ResponseMapper's KClass as the container that declares the referenced
     * function, so that class is returned here instead of this adapter's class.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapKycVideoOtp"
    }

    override fun getSignature(): String {
        // Keep in step with the mapKycVideoOtp returning KYCVideoOtpEntity, which invoke calls.
        return "mapKycVideoOtp(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCVideoOtpEntity;"
    }

    override fun invoke(p1: Response<KYCVideoOtpResponse>): KYCVideoOtpEntity {
        return (this.receiver as ResponseMapper).mapKycVideoOtp(p1)
    }
}
