/*
 * Maps a Retrofit Response carrying a list of home watchlist responses to an ArrayList of
 * HomeWatchlistEntity through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.entity.HomeWatchlistEntity
import retrofit2.Response

internal class HomeWatchlistsMapper(
    private val mapper: ResponseMapper
) : (Response<ArrayList<GetHomeWatchlistResponse>>) -> ArrayList<HomeWatchlistEntity> {

    /**
     * mapHomeWatchlists receives the whole Response at once.
     */
    override fun invoke(response: Response<ArrayList<GetHomeWatchlistResponse>>) =
        mapper.mapHomeWatchlists(response)
}
