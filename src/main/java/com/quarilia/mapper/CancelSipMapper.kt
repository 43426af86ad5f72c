/*
 * Wraps ResponseMapper.mapCancelOroWealthSip as a Function1 bound to one mapper. Each time invoke
 * runs, it turns a Retrofit Response<CancelOroWealthSipResponse> into a CancelOroWealthSipEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class CancelSipMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper),
    Function1<Response<CancelOroWealthSipResponse>, Any?> {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)

    override val name: String get() = "mapCancelOroWealthSIP"

    override fun getSignature(): String =
        "mapCancelOroWealthSIP(Lretrofit2/Response;)Lcom/quarilia/domain/entity/portfolio/CancelOroWealthSipEntity;"

    /**
     * Narrows Function1's Any? result to CancelOroWealthSipEntity, which Kotlin allows for an
     * overriding function. Whatever the mapper returns or throws reaches the caller unchanged.
     */
    override fun invoke(
        p1: Response<CancelOroWealthSipResponse>,
    ): CancelOroWealthSipEntity = (this.receiver as ResponseMapper).mapCancelOroWealthSip(p1)
}
