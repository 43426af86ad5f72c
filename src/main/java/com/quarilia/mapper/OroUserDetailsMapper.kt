/*
 * Delegates to ResponseMapper.toOroUserDetailsEntity to convert a Retrofit response of
 * GetOroUserDetailsResponse into a GetOroUserDetailsEntity, presented as a bound one-argument
 * function reference.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class OroUserDetailsMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<GetOroUserDetailsResponse>, Any?> {

    /**
     * The reported name and signature are fixed strings that describe the reference; invoke does
     * not consult them when choosing which mapper method to call.
     */
    override val name: String get() = "mapGetOroUserDetails"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    override fun getSignature() =
        "mapGetOroUserDetails(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/GetOroUserDetailsEntity;"

    override fun invoke(p1: Response<GetOroUserDetailsResponse>): GetOroUserDetailsEntity {
        return (receiver as ResponseMapper).toOroUserDetailsEntity(p1)
    }
}
