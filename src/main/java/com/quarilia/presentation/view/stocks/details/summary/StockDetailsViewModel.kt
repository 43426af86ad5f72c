/*
 * Backs the stock details view by running three use cases and publishing each result into its own
 * LiveData: a portfolio-by-id lookup for a ticker's sentiment model, analyst ratings, and the
 * stock summary mapped into a SentimentItem. Each load method wraps a success in
 * ResponseWrapper.success. The sentiment and rating loads also turn failures into an error
 * wrapper, while the summary load leaves failures to StatefulObserver. observeSwitch separately
 * relays stock-exchange switch events from the event bus into switchLiveData, and that
 * subscription lasts until the next observeSwitch call or onCleared.
 */
package com.quarilia.presentation.view.stocks.details.summary

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.AnalystRatingsEntity
import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.domain.usecase.PortfolioByIdUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockIbesDataUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.MarketPsychSentimentModel
import com.quarilia.presentation.view.stocks.details.AnalystRatingsModel
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

/**
 * ViewModel for  Stock Details Level
*/
class StockDetailsViewModel(
    stockSummaryUC: GetStockSummaryUseCase,
    genieCollectionUC: GetPortfolioListUseCase,
    getMarketPsychSentimentUC: PortfolioByIdUseCase,
    analystRatingUC: StockIbesDataUseCase) : BaseViewModel() {

    private val stockSummaryUseCase = stockSummaryUC
    private val sentimentUseCase = getMarketPsychSentimentUC

    private val analystRatingUseCase = analystRatingUC

    var psychSentimentLiveData = MutableLiveData<ResponseWrapper<SentimentItem>>()

    val sentimentListLiveData = MutableLiveData<ResponseWrapper<StockLineChartModel>>()

    /**
     * Carries the sentiment model built from the portfolio-by-id lookup; tickerMessages exposes
     * this same object.
     */
    var tickerLiveData = MutableLiveData<ResponseWrapper<MarketPsychSentimentModel>>()
    var ratingLiveData = MutableLiveData<ResponseWrapper<AnalystRatingsModel>>()

    /**
     * Holds only the event-bus subscription made in observeSwitch; the use-case subscriptions are
     * not added here.
     */
    private val disposables by lazy { CompositeDisposable() }

    val ratingMessages: MutableLiveData<ResponseWrapper<AnalystRatingsModel>> get() = ratingLiveData

    val tickerMessages: MutableLiveData<ResponseWrapper<MarketPsychSentimentModel>> get() = tickerLiveData

    val psychSentimentData: MutableLiveData<ResponseWrapper<SentimentItem>> get() = psychSentimentLiveData

    var switchLiveData = MutableLiveData<ResponseWrapper<String>>()
    val switchMessages: MutableLiveData<ResponseWrapper<String>> get() = switchLiveData

    fun observeSwitch() {
        // Each call replaces the previous subscription, so every switch event is delivered once.
        disposables.clear()
        disposables.add(EventBus.subscribeToType(NotifyStockExchangeEvent::class.java)
            .subscribe { event ->
                Logger.logInfo("SWITCH --> ${event.data}")
                switchLiveData.value = ResponseWrapper.success(event.data)
            }
        )
    }

    fun loadPsychSentiment(tickerId: String){
        sentimentUseCase.execute( object : StatefulObserver<PortfolioItemEntity>(this) {
            override fun onNext(response: PortfolioItemEntity) {
                tickerLiveData.setValue(ResponseWrapper.success(response.toPortfolioModel()))
            }

            // Replaces the last value with an error wrapper that holds no data and an empty
            // message, without calling the base onError.
            override fun onError(e: Throwable) {
                tickerLiveData.setValue(ResponseWrapper.error(null, ""))
            }

        }, tickerId)
    }

    fun loadAnalystRating(request: StockIBESDataRequest){
        analystRatingUseCase.execute(object : StatefulObserver<AnalystRatingsEntity>(this) {
            override fun onNext(response: AnalystRatingsEntity) {
                ratingLiveData.setValue(ResponseWrapper.success(response.toDetails()))
            }

            // Uses the same failure mapping as the sentiment load: an error wrapper with no data
            // and an empty message.
            override fun onError(e: Throwable) {
                ratingLiveData.setValue(ResponseWrapper.error(null, ""))
            }

        }, request)
    }

    /**
     * Maps the summary entity into a SentimentItem for psychSentimentData. Without an onError
     * override, this method posts nothing on failure, so observers keep the last item.
     */
    fun loadStockSummary(summaryRequest: StockSummaryRequest){
        stockSummaryUseCase.execute(object : StatefulObserver<StockDetailsEntity4>(this) {
            override fun onNext(response: StockDetailsEntity4) {
                psychSentimentLiveData.setValue(ResponseWrapper.success(response.toPresentation()))
            }
        }, summaryRequest)
    }

    override fun onCleared() {
        // Unlike clear, dispose also makes the container dispose any subscription added
        // afterwards, such as one from a late observeSwitch call.
        disposables.dispose()
        super.onCleared()
    }
}
