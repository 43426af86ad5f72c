/*
 * Converts a Retrofit Response carrying a list of holding-status responses into a list of
 * request-typed elements with a single call into ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2 as FetchPriroViaHoldingStatusRequest
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The output element type is FetchPriroViaHoldingStatusRequest, returned by
 * mapHoldingStatusByPriroVia as a mutable ArrayList.
 */
internal class HoldingStatusByPriroViaMapper(
    private val mapper: ResponseMapper
) : (Response<ArrayList<FetchPriroViaHoldingStatusResponse>>) -> ArrayList<FetchPriroViaHoldingStatusRequest> {

    /**
     * The name FetchPriroViaHoldingStatusRequest is an import alias for
     * FetchPriroViaHoldingStatusRequest2, so that is the class the returned list holds.
     */
    override fun invoke(
        response: Response<ArrayList<FetchPriroViaHoldingStatusResponse>>
    ): ArrayList<FetchPriroViaHoldingStatusRequest> = mapper.mapFetchPriroViaHoldingStatusList(response)
}
