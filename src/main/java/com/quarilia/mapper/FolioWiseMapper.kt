/*
 * Bound function object over ResponseMapper.mapFolioWise. Given a retrofit Response of
 * FolioWiseResponse, it returns the mapped FolioWiseEntity and adds no logic of its own.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class FolioWiseMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapFolioWiseAPI", "mapFolioWiseAPI(Lretrofit2/Response;)Lcom/quarilia/domain/entity/portfolio/FolioWiseEntity;", 0),
    Function1<Response<FolioWiseResponse>, Any?> {
    override fun invoke(p1: Response<FolioWiseResponse>): FolioWiseEntity {
        // The receiver is the constructor's ResponseMapper, so this cast cannot fail.
        return (this.receiver as ResponseMapper).mapFolioWise(p1)
    }
}
