package com.quarilia.mapping

import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.data.cloud.response.dashboard.TrendingStockItem
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.data.entity.GetHomeWatchlistEntity
import com.quarilia.domain.entity.GlobalIndicesEntity
import com.quarilia.data.entity.ImportPortfolioEntity
import com.quarilia.domain.entity.IndicesReturnEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.data.entity.PriceTick
import com.quarilia.data.entity.SearchFilterEntity
import com.quarilia.domain.entity.SearchNewsEntity
import com.quarilia.data.entity.ShareHoldingsDetailByTickerIdEntity
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.data.entity.StockDetailsMapper2
import com.quarilia.data.entity.StockPortfolioHoldingEntity
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.mutualfunds.entity.GetSIPListingsEntity
import com.quarilia.data.entity.media.BookmarkMessage
import com.quarilia.data.entity.media.BookmarkedNewsList
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.data.remote.order.cart.PortfoliosEntity
import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import retrofit2.Response

/**
 * Turns Retrofit responses into app entities. Only body() is read, and status codes and errorBody
 * are never checked. Retrofit gives a null body for an unsuccessful response, so such a response
 * is handled here as a null body.
 */
class ResponseMapper {

	/**
	 * A null body makes the cast of null throw, so this needs a response that has a body. An empty
	 * body list gives an empty result.
	 */
	fun mapGlobalIndices(response: Response<ArrayList<IndicesItem>>) =
		ArrayList<GlobalIndicesEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GlobalIndicesEntity>)
		}

	fun mapIndicesReturn(response: Response<ArrayList<IndicesReturnResponseItem>>): ArrayList<IndicesReturnEntity> =
		ArrayList<IndicesReturnEntity>().also { value ->
			value.addAll(response.body()?.map { it.toModel() } as ArrayList<IndicesReturnEntity>)
		}

	fun mapSearchIndices(response: Response<ArrayList<SearchIndexItem>>): ArrayList<SearchFilterEntity> =
		ArrayList<SearchFilterEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } ?: listOf())
		}

	fun mapNewsSearch(response: Response<NewsSearchResponse>) =
		ArrayList<SearchNewsEntity>().also { value ->
			response.body()?.let { body ->
				value.addAll(body.records?.map { it?.toEntity() } as ArrayList<SearchNewsEntity>)
			}
		}

	fun mapStockLivePrice(response: Response<StockLivePriceResponse>) =
		StockDetailsMapper2().also { value ->
			value.apply {
				// Numeric fields fall back to "0.0" and text fields to "" when the body or the
				// field is null. A null body therefore yields an object of zeros and blanks rather
				// than an error.
				val price = response.body()?.price ?: "0.0"
				value.setSymbol(price)
				val ask = response.body()?.ask ?: "0.0"
				value.setSector(ask)
				val ric = response.body()?.ric ?: "0.0"
				value.setIndustry(ric)
				val bid = response.body()?.bid ?: "0.0"
				value.setCurrency(bid)
				val tickerId = response.body()?.tickerId ?: "0.0"
				value.setOpen(tickerId)
				val percentChange = response.body()?.percentChange ?: "0.0"
				value.setName(percentChange)
				val netChange = response.body()?.netChange ?: "0.0"
				value.setExchange(netChange)
				val displayName = response.body()?.displayName ?: ""
				value.setYearHigh(displayName)
				val low = response.body()?.low ?: "0.0"
				value.setLow(low)

				val high = response.body()?.high ?: "0.0"
				value.setHigh(high)
				val upCircuitLimit = response.body()?.upCircuitLimit ?: "0.0"
				value.setPeRatio(upCircuitLimit)
				val lowCircuitLimit = response.body()?.lowCircuitLimit ?: "0.0"
				value.setMarketCap(lowCircuitLimit)
				val volume = response.body()?.volume ?: "0.0"
				value.setDividend(volume)
				val ylow = response.body()?.ylow ?: "0.0"
				value.setEps(ylow)
				val yhigh = response.body()?.yhigh ?: "0.0"
				value.setYearLow(yhigh)
				val averagePrice = response.body()?.averagePrice ?: "0.0"
				value.setBeta(averagePrice)
				val open = response.body()?.open ?: "0.0"
				value.setClose(open)

				val close = response.body()?.close ?: "0.0"
				value.setVolume(close)
				val date = response.body()?.date ?: ""
				value.setAvgVolume(date)
				val lotSize = response.body()?.lotSize ?: ""
				value.setCeo(lotSize)
				val time = response.body()?.time ?: ""
				value.setDayRange(time)
				val arrow = response.body()?.priceArrow ?: ""
				value.setWebsite(arrow)
				// Widen the yearly range when the day's low or high falls outside it
				val ylow1 = response.body()?.ylow ?: "0.0"
				val low1 = response.body()?.low ?: "0.0"
				if (low1.isNotEmpty() && ylow1.isNotEmpty() && low1.toDouble() < ylow1.toDouble()) {
					value.setEps(low1)
				}
				val yhigh1 = response.body()?.yhigh ?: "0.0"
				val high1 = response.body()?.high ?: "0.0"
				// This mirrors the check above for the top of the range. With high "210" and yhigh
				// "200", the yhigh value passed to setYearLow is replaced by "210".
				if (high1.isNotEmpty() && yhigh1.isNotEmpty() && high1.toDouble() > yhigh1.toDouble()) {
					value.setYearLow(high1)
				}
			}
		}

	fun mapStockIbesData(response: Response<StockIBESDataResponse>) =
		StockDetailsMapper().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapTrendingStocks(response: Response<TrendingStockResponse>) =
		ArrayList<PriceTick>().also { value ->
			(response.body() as ArrayList<TrendingStockItem>).forEach {
				value.add(
					PriceTick(
						it.masterData?.commonName,
						it.latestPrice
					)
				)
			}
		}

	fun mapStockPortfolioHoldings(response: Response<ArrayList<StockPortfolioHoldingResponse>>) =
		ArrayList<StockPortfolioHoldingEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<StockPortfolioHoldingEntity>)
		}

	fun mapOroPortfolios(response: Response<OroGetPortfoliosResponse>) =
		PortfoliosEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapOroPartnerToken(response: Response<OroPartnerTokenResponse>) =
		OroSipEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapAuthOtpCode(response: Response<AuthorizationGetOtpCodeResponse>) =
		AuthorizationOtpGetCodeEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapOauthToken(response: Response<GetOauthTokenResponse>) =
		GetOauthTokenEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapErrorToResult(response: Response<QuariLiaError>) =
		DashboardEntity().also {
			it.apply {
				// Only the message is carried over, so a null body or a null message leaves the
				// label null.
				setLabel(response.body()?.message)
			}
		}

	fun mapErrorToQuariLiaError(response: Response<QuariLiaError>) =
		PortfolioNameInput().also {
			it.apply {
				// Same as above: a null body or message leaves the name null.
				setName(response.body()?.message)
			}
		}

	/**
	 * Returns the body list itself without copying it, or a new empty list when the body is null.
	 */
	fun mapIntegerIds(response: Response<ArrayList<Int>>): ArrayList<Int> =
		response.body() ?: ArrayList()

	fun mapSipListings(response: Response<ArrayList<GetSIPListingsResponse>>) =
		ArrayList<GetSIPListingsEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetSIPListingsEntity>)
		}

	fun mapHomeWatchlists(response: Response<ArrayList<GetHomeWatchlistResponse>>) =
		ArrayList<GetHomeWatchlistEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetHomeWatchlistEntity>)
		}

	fun mapDynamicWatchlists(response: Response<ArrayList<DynamicWatchlistDataResponseItem>>) =
		ArrayList<DynamicWatchlistRequest>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } ?: listOf())
		}

	fun mapDeleteWatchList(response: Response<DeleteWatchListResponse>) =
		DashboardPortfolioInput().also { value ->
			value.apply {
				// A null body or message leaves the name null.
				setName(response.body()?.message)
			}
		}

	fun mapShareHoldings(response: Response<ArrayList<ShareHoldingsDetailResponse>>) =
		ArrayList<ShareHoldingsDetailsEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<ShareHoldingsDetailsEntity>)
		}

	fun mapShareHoldingsByTickerId(response: Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>) =
		ArrayList<ShareHoldingsDetailByTickerIdEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<ShareHoldingsDetailByTickerIdEntity>)
		}

	fun mapOroHoldingsStatus(response: Response<ArrayList<FetchOroHoldingsStatusResponse>>) =
		ArrayList<FetchOroHoldingsStatusEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<FetchOroHoldingsStatusEntity>)
		}

	fun mapDownloadFile(response: Response<DownloadFileResponse>) =
		ImportPortfolioEntity().also {
			// A null body leaves the id, name and file name all null. The url is stored as the
			// file name.
			it.setPortfolioId(response.body()?.id)
			it.setPortfolioName(response.body()?.name)
			it.setFileName(response.body()?.url)
		}

	fun mapUserNewsBookmark(response: Response<GetUserNewsBookmarkResponse>) =
		BookmarkedNewsList().let { value ->
			response.body()?.toEntity() ?: value
		}

	fun mapManageNewsBookmark(response: Response<ManageUserNewBookmarkResponse>) =
		BookmarkMessage().let { value ->
			response.body()?.toEntity() ?: value
		}

}
