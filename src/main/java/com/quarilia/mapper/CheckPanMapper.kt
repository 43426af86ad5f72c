/*
 * Adapts ResponseMapper.mapCheckPan into a Function1 bound to one mapper, so a Retrofit
 * Response<CheckPanResponse> yields a KYCCheckPanEntity when invoked. The remaining overrides
 * describe the reference to reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.domain.entity.orowealth.KYCCheckPanEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class CheckPanMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CheckPanResponse>, Any?> {

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapCheckPan"
    }

    override fun getSignature(): String {
        return "mapCheckPan(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/KYCCheckPanEntity;"
    }

    /**
     * Casts the stored receiver back to ResponseMapper, because FunctionReference keeps it as a
     * plain Object.
     */
    override fun invoke(p1: Response<CheckPanResponse>): KYCCheckPanEntity {
        return (this.receiver as ResponseMapper).mapCheckPan(p1)
    }
}
