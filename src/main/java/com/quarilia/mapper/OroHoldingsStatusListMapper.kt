/*
 * Bound function object that maps a retrofit Response holding an ArrayList of
 * FetchOroHoldingsStatusResponse to an ArrayList of FetchOroHoldingsStatusEntity. The mapping is
 * done by ResponseMapper.mapOroHoldingsStatus.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.mapping.ResponseMapper
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

/**
 * The signature string records only a raw ArrayList return. The element types live solely in the
 * Kotlin generic declarations.
 */
internal class OroHoldingsStatusListMapper(mapper: ResponseMapper) :
    FunctionReference(1, mapper, ResponseMapper::class.java, "mapOroHoldingsStatus", "mapOroHoldingsStatus(Lretrofit2/Response;)Ljava/util/ArrayList;", 0),
    Function1<Response<ArrayList<FetchOroHoldingsStatusResponse>>, Any?> {
    /**
     * Input and output are both ArrayList, not List, so callers must supply that concrete type.
     */
    override fun invoke(p1: Response<ArrayList<FetchOroHoldingsStatusResponse>>): ArrayList<FetchOroHoldingsStatusEntity> {
        return (this.receiver as ResponseMapper).mapOroHoldingsStatus(p1)
    }
}
