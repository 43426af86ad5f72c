/*
 * Wraps ResponseMapper.mapOroHoldingsStatus as a Function1, so a retrofit Response of a
 * FetchOroHoldingsStatusResponse ArrayList comes back as an ArrayList of
 * FetchOroHoldingsStatusEntity. It passes FunctionReference the same arguments and calls the same
 * method as OroHoldingsStatusListMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.mapping.ResponseMapper
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReference
import retrofit2.Response

internal class OroHoldingsStatusMapper(mapper: ResponseMapper) :
        FunctionReference(1, mapper, ResponseMapper::class.java, "mapOroHoldingsStatus", "mapOroHoldingsStatus(Lretrofit2/Response;)Ljava/util/ArrayList;", 0),
        Function1<Response<ArrayList<FetchOroHoldingsStatusResponse>>, Any?> {
    override fun invoke(p1: Response<ArrayList<FetchOroHoldingsStatusResponse>>): ArrayList<FetchOroHoldingsStatusEntity> {
        // The list built by mapOroHoldingsStatus is returned as is.
        return (this.receiver as ResponseMapper).mapOroHoldingsStatus(p1)
    }
}
