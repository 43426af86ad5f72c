package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.mapping.ResponseMapper
import com.quarilia.domain.entity.AddStockAlertEntity
import com.quarilia.data.entity.AnalystRatingsEntity
import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.PortfolioEntryDraft
import com.quarilia.domain.entity.PortfolioTemplateByIdEntity
import com.quarilia.domain.entity.SearchIndexEntity
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.data.entity.ShareHoldingsEntity
import com.quarilia.data.entity.ShareHoldingsTrendBuilder
import com.quarilia.domain.entity.StockCompanyProfileEntity
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.domain.entity.StockFinancialEntity
import com.quarilia.domain.entity.StockIBESDataEntity
import com.quarilia.domain.entity.StockKeyMetricsEntity
import com.quarilia.domain.entity.StockLivePriceEntity
import com.quarilia.data.entity.StockQuoteDraft
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.domain.entity.ToggleStockAlertEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

/**
 * Concrete implementation of the [MarketApi] interface.
 *
 * This class is the glue between the remote data source ([RestApi]) and
 * its callers. It delegates every call to the underlying REST service and
 * pipes the result through a [ResponseMapper] ([mDataMapper]) so the caller
 * always receives domain objects, not raw responses.
 *
 * @constructor Creates a market/stock repository bound to an API service and
 *   a response mapper.
 * @param mRestApi The REST service used to fetch raw data.
 * @param mDataMapper The mapper that transforms raw responses into domain
 *   models.
 */
class StockRepositoryImpl(private val mRestApi: RestApi, private val mDataMapper: ResponseMapper) :
    MarketApi {

    // region Stock Quotes / Details

    /**
     * Fetches the live price for a given stock on a specific exchange.
     *
     * @param ric The stock's RIC.
     * @param exchangeCode The exchange code.
     * @return A stream emitting a [StockLivePriceEntity] with the current
     *   live price.
     */
    override fun getStockDetailsByPath(ric: String, exchangeCode: String): Observable<StockLivePriceEntity> =
        mRestApi.getStockLivePrice(ric, exchangeCode).map(mDataMapper::mapStockLivePrice)

    /**
     * Fetches a stock's financial details by identifier.
     *
     * @param id The stock's unique identifier.
     * @return A stream emitting a [StockFinancialEntity] with financial
     *   data.
     */
    override fun getStockDetailsEntity(id: String): Observable<StockFinancialEntity> =
        mRestApi.getStockFinancials(id).map(mDataMapper::mapStockFinancials)

    /**
     * Fetches the company profile for a stock on a specific exchange.
     *
     * @param id The stock's unique identifier.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a [StockCompanyProfileEntity] containing
     *   company profile details.
     */
    override fun getStockDetails(id: String, exchangeType: String): Observable<StockCompanyProfileEntity> =
        mRestApi.getStockCompanyProfile(id, exchangeType).map(mDataMapper::toStockCompanyProfileEntity)

    /**
     * Fetches the key metrics for a stock.
     *
     * @param id The stock's unique identifier.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a [StockKeyMetricsEntity] with key metrics.
     */
    override fun getStockSummary(id: String, exchangeType: String): Observable<StockKeyMetricsEntity> =
        mRestApi.getStockKeyMetrics(id, exchangeType).map(mDataMapper::mapStockKeyMetrics)

    /**
     * Fetches the stock summary for a given identifier and exchange.
     *
     * @param id The stock's unique identifier.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a [StockSummaryEntity] with a stock summary.
     */
    override fun getStockExtraDetails(id: String, exchangeType: String): Observable<StockDetailsEntity4> =
        mRestApi.getStockSummary(id, exchangeType).map(mDataMapper::mapStockSummary)

    /**
     * Fetches home-screen stock indices, controlled by a boolean "home" flag.
     *
     * @param home Whether to fetch the home-screen subset of indices.
     * @return A stream emitting a list of [StockQuoteDraft] entities for the
     *   indices.
     */
    override fun getStockQuotes(home: Boolean): Observable<ArrayList<StockQuoteDraft>> =
        mRestApi.getIndiceDetails(home).map(mDataMapper::mapIndiceDetails)

    // endregion

    // region Shareholding Details

    /**
     * Fetches shareholding details for a given ticker on a specific
     * exchange.
     *
     * @param ticker The stock ticker.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a list of [ShareHoldingsDetailsEntity]
     *   records.
     */
    override fun getShareHoldingsDetails(ticker: String, exchangeType: String): Observable<ArrayList<ShareHoldingsDetailsEntity>> =
        mRestApi.getStockShareHoldingDetail(ticker, exchangeType).map(mDataMapper::mapShareHoldings)

    /**
     * Fetches shareholding trend data for a given ticker on a specific
     * exchange.
     *
     * @param ticker The stock ticker.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a list of [ShareHoldingsTrendBuilder]
     *   entities.
     */
    override fun getShareHoldingsTrend(ticker: String, exchangeType: String): Observable<ArrayList<ShareHoldingsTrendBuilder>> =
        mRestApi.getStockShareHoldingTrends(ticker, exchangeType).map(mDataMapper::mapShareHoldingTrends)

    /**
     * Fetches shareholding breakdown data (used for the pie chart) for a
     * given ticker on a specific exchange.
     *
     * @param ticker The stock ticker.
     * @param exchangeType The exchange on which the stock is traded.
     * @return A stream emitting a list of [ShareHoldingsEntity] records.
     */
    override fun getShareHoldings(ticker: String, exchangeType: String): Observable<ArrayList<ShareHoldingsEntity>> =
        mRestApi.getStockShareHoldingsByTickerId(ticker, exchangeType).map(mDataMapper::mapShareHoldingsByTickerId)

    // endregion

    // region Analyst Ratings & Corporate Actions

    /**
     * Fetches analyst ratings for a given ticker.
     *
     * @param ticker The stock ticker.
     * @return A stream emitting an [AnalystRatingsEntity] with rating data.
     */
    override fun getStockInfo(ticker: String): Observable<AnalystRatingsEntity> =
        mRestApi.getAnalystRatings(ticker).map(mDataMapper::mapAnalystRatings)

    /**
     * Fetches corporate actions for a stock, filtered by a purpose flag.
     *
     * @param purposeFlag The purpose flag for the corporate action.
     * @param tickerId The stock's ticker identifier.
     * @return A stream emitting a list of [StockCorporateActionEntity]
     *   records.
     */
    override fun getCorporateActions(purposeFlag: String, tickerId: String): Observable<ArrayList<StockCorporateActionEntity>> =
        mRestApi.getStockCorporateActions(purposeFlag, tickerId).map(mDataMapper::mapStockCorporateActions)

    /**
     * Fetches the passbook of stock holdings.
     *
     * @param portfolioId The portfolio's numeric identifier (optional).
     * @param ticker The stock's ticker (optional).
     * @return A stream emitting a list of [PortfolioEntryDraft] records.
     */
    override fun getPortfolioEntries(portfolioId: Int?, ticker: String): Observable<ArrayList<PortfolioEntryDraft>> =
        mRestApi.getStockHoldingsPassbook(portfolioId, ticker).map(mDataMapper::mapStockHoldingsPassbook)

    /**
     * Fetches a portfolio template by its identifier.
     *
     * @param templateId The template's numeric identifier.
     * @return A stream emitting a [PortfolioTemplateByIdEntity].
     */
    override fun getDashboardItem(templateId: Int): Observable<PortfolioTemplateByIdEntity> =
        mRestApi.getPortfolioTemplate(templateId).map(mDataMapper::mapPortfolioTemplate)

    // endregion

    // region Market Stocks

    /**
     * Fetches the stocks belonging to an instrument.
     *
     * @param instrument The instrument identifier.
     * @param categoryId The category's numeric identifier.
     * @return A stream emitting a list of market-stock objects.
     */
    override fun getListByType(instrument: String, categoryId: Int): Observable<ArrayList<Any>> =
        mRestApi.getMarketStockForCategory(instrument, categoryId).map(mDataMapper::mapMarketStock)

    /**
     * Searches indices by the given query.
     *
     * @param search The search query.
     * @return A stream emitting a list of [SearchIndexEntity] results.
     */
    override fun searchFilters(search: String): Observable<ArrayList<SearchIndexEntity>> =
        mRestApi.searchIndices(search).map(mDataMapper::mapSearchIndices)

    // endregion

    // region IBES Data

    /**
     * Fetches IBES data for a stock.
     *
     * @param tickerId The stock's ticker identifier.
     * @return A stream emitting a [StockIBESDataEntity] with IBES data.
     */
    override fun getStockDetailsMapper(tickerId: String): Observable<StockIBESDataEntity> =
        mRestApi.getStockIbesData(tickerId).map(mDataMapper::mapStockIbesData)

    // endregion

    // region Alerts / Subscriptions

    /**
     * Deletes a stock alert by its notification identifier.
     *
     * @param notificationId The identifier of the alert/notification to
     *   delete.
     * @return A stream emitting an [AddStockAlertEntity] representing the
     *   result.
     */
    override fun getStockAlert(notificationId: String): Observable<AddStockAlertEntity> =
        mRestApi.dismissItem(notificationId).map(mDataMapper::mapGenericError)

    /**
     * Toggles a stock alert.
     *
     * @return A stream emitting a [ToggleStockAlertEntity] with the result.
     */
    override fun getPriceAlerts(isin: String?, isActive: Boolean?, isBsePreferred: Boolean?, action: String): Observable<ToggleStockAlertEntity> =
        mRestApi.updateSubscription(isin, isActive, isBsePreferred, action).map(mDataMapper::mapErrorDetail)

    /**
     * Adds a new stock alert.
     *
     * @return A stream emitting an [AddStockAlertEntity] for the created
     *   alert.
     */
    override fun createAlert(userId: String, alertType: String, isin: String, exchange: String, thresholdValue: String, currentPrice: String, notifyEmail: String?, label: String?, advisorId: String, portfolioId: Int): Observable<AddStockAlertEntity> =
        mRestApi.updateUserDetails(userId, alertType, isin, exchange, thresholdValue, currentPrice, notifyEmail, label, advisorId, portfolioId).map(mDataMapper::mapGenericError)

    /**
     * Fetches a paginated list of the user's stock alerts.
     *
     * @param limit The maximum number of alerts per page.
     * @param offset The pagination offset.
     * @return A stream emitting a list of [DrawerItem] entities.
     */
    override fun getDrawerItems(limit: Int, offset: Int, advisorId: Long): Observable<ArrayList<DrawerItem>> =
        mRestApi.getAlerts(limit, offset, advisorId).map(mDataMapper::toStockAlertEntityList)

    // endregion
}
