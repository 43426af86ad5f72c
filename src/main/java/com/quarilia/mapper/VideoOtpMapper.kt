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

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        // Shares this name with StoreDataMapper, so only the descriptor's return type tells the
        // two references apart.
        return "mapVideoOtpStatus"
    }

    override fun getSignature(): String {
        // Keep in step with the mapVideoOtpStatus returning KYCVideoOtpEntity, which invoke calls.
        return "mapVideoOtpStatus(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCVideoOtpEntity;"
    }

    override fun invoke(p1: Response<KYCVideoOtpResponse>): KYCVideoOtpEntity {
        return (this.receiver as ResponseMapper).mapKycVideoOtp(p1)
    }
}
