/*
 * Bound Function1 over ResponseMapper.mapRenderOtm that converts a retrofit Response of
 * RenderOTMResponse into a RenderOTMEntity, with no logic of its own.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.entity2.RenderOTMEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class RenderOtmMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapRenderOTM", "mapRenderOTM(Lretrofit2/Response;)Lcom/quarilia/domain/entity/orowealth/RenderOTMEntity;", 0),
        Function1<Response<RenderOTMResponse>, Any?> {
    override fun invoke(p1: Response<RenderOTMResponse>): RenderOTMEntity {
        // The receiver cast holds because only a ResponseMapper can be passed to the constructor.
        return (this.receiver as ResponseMapper).mapRenderOtm(p1)
    }
}
