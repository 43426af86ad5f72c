/*
 * A function object bound to a mapper that runs ResponseMapper.mapOroSipLists, turning a Retrofit
 * Response<OroSipListsResponse> into an OroSipListsEntity. The owner, name and signature overrides
 * describe the reference to Kotlin reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class OroSipListsMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<OroSipListsResponse>, Any?> {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() {
        return "mapOroSIPListsAPI"
    }

    override fun getSignature(): String {
        return "mapOroSIPListsAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/OroSipListsEntity;"
    }


    /**
     * Returning OroSipListsEntity narrows Function1's Any? result, so direct callers of this class
     * get the typed value without a cast.
     */
    override fun invoke(p1: Response<OroSipListsResponse>): OroSipListsEntity {
        return (this.receiver as ResponseMapper).mapOroSipLists(p1)
    }
}
