/*
 * Adapts ResponseMapper.mapAddToWatchlist to a plain function type, so this object can be passed
 * wherever a function from response to entity is expected.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.domain.entity.AddToWatchlistEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//AddToWatchlistEntity
internal class AddToWatchlistMapper(private val mapper: ResponseMapper): (Response<AddToWatchlistResponse>)-> AddToWatchlistEntity
{
    override fun invoke(response: Response<AddToWatchlistResponse>): AddToWatchlistEntity
    {
        // The status and body are not inspected here.
        return mapper.mapAddToWatchlist(response)
    }
}
