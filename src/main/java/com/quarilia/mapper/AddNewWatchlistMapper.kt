/*
 * Converts the Retrofit response from adding a dynamic watchlist into its domain entity by passing
 * the whole response to the injected ResponseMapper, and keeps no state of its own.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.domain.entity.dynamicWatchlists.AddNewDynamicWatchListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class AddNewWatchlistMapper(private val mapper: ResponseMapper): (Response<AddNewDynamicWatchlistResponse>)-> AddNewDynamicWatchListEntity
{
    override fun invoke(response: Response<AddNewDynamicWatchlistResponse>): AddNewDynamicWatchListEntity {
        return mapper.mapAddWatchlist(response)
    }

}
