/*
 * Binds a ResponseMapper to a function object that turns a Retrofit tips response into a
 * TipsJsonEntity by calling the mapper's mapTips, and answers reflection queries with a fixed
 * name, owner and signature.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.domain.entity.TipsJsonEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Declared as Function1 returning Any?, while invoke narrows the return to TipsJsonEntity, so
 * callers going through the interface see only Any?.
 */
internal class MapTipsJsonFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<TipsResponse>, Any?> {

    override val name: String
        get() = "mapTipsJsonResponse"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        return "mapTipsJsonResponse(Lretrofit2/Response;)Lcom/quarilia/domain/entity/TipsJsonEntity;"
    }

    override fun invoke(p1: Response<TipsResponse>): TipsJsonEntity {
        return (receiver as ResponseMapper).mapTips(p1)
    }
}
