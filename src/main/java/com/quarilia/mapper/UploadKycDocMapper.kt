/*
 * Converts a Retrofit response of UploadKycDocResponse into an UploadKycDocEntity by delegating to
 * ResponseMapper.mapUploadKycDoc, as a function object bound to one mapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class UploadKycDocMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<UploadKycDocResponse>, Any?> {

    override val name: String get() = "mapUploadKycDocAPi"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapUploadKycDocAPi(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/kyc/UploadKycDocEntity;"

    /**
     * Passing anything other than a Response through an untyped adapter fails with
     * ClassCastException before this body runs. The body type inside the Response is not checked
     * here.
     */
    override fun invoke(p1: Response<UploadKycDocResponse>): UploadKycDocEntity {
        return (receiver as ResponseMapper).mapUploadKycDoc(p1)
    }
}
