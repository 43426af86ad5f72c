/*
 * Maps a Retrofit response of UploadPdfResponse to an UploadPdfEntity through
 * ResponseMapper.mapUploadPdf, exposed as a function reference bound to the given mapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class UploadPdfMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<UploadPdfResponse>, Any?> {

    override val name: String get() = "mapUploadPdfAPI"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapUploadPdfAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/oauth/UploadPdfEntity;"

    /**
     * The mapper's result is returned unchanged, and any exception it throws propagates to the
     * caller. Inside an RxJava map, that exception becomes an onError signal.
     */
    override fun invoke(p1: Response<UploadPdfResponse>): UploadPdfEntity {
        return (receiver as ResponseMapper).mapUploadPdf(p1)
    }
}
