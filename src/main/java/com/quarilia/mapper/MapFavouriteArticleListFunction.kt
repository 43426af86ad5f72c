/*
 * Wraps ResponseMapper.mapFavouriteArticleList as a one-argument Kotlin function object bound to a
 * given mapper, so it can be passed as a mapping function while still reporting its name, owner
 * and signature through reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.domain.entity.GetFavouriteArticleListEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

/**
 * Arity 1 matches invoke's single Response argument; the receiver given here is the mapper that
 * invoke later calls.
 */
internal class MapFavouriteArticleListFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<GetFavouriteArticleListResponse>, Any?> {
    override val name: String
        get() = "mapFavouriteArticleList"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the target: one retrofit2.Response parameter, returning
        // GetFavouriteArticleListEntity.
        return "mapFavouriteArticleList(Lretrofit2/Response;)Lcom/quarilia/domain/entity/GetFavouriteArticleListEntity;"
    }

    override fun invoke(p1: Response<GetFavouriteArticleListResponse>): GetFavouriteArticleListEntity {
        // The stored receiver is typed Any, and the constructor accepts only a ResponseMapper, so
        // this cast holds.
        return (receiver as ResponseMapper).mapFavouriteArticleList(p1)
    }
}
