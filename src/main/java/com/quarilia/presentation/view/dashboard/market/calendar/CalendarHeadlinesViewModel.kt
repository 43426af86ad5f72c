/*
 * Loads economic calendar events and event headlines through two use cases, and publishes each
 * result, mapped to presentation models, into its own LiveData for the view to observe. Each fetch
 * method passes the use case's execute an anonymous StatefulObserver, built with this view model,
 * together with the request. The observer's onNext maps the received entity list and stores a
 * success wrapper. The two streams share no state, so they can be fetched in any order.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.MarketEntity
import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent

class CalendarHeadlinesViewModel(
        private val economicCalendarHeadlinesUC: GetEconomicCalendarUseCase,
        private val eventHeadlinesUC: EventHeadLinesUseCase) : BaseViewModel() {

    /**
     * Public and mutable; getEconomicCalendarResult returns this same instance, so observing
     * either one is equivalent.
     */
    val economicCalendarLiveData = MutableLiveData<ResponseWrapper<List<EconomicEvent>>>()

    fun fetchEconomicCalendar(newsRequest: EconomicCalendarRequest) {
        economicCalendarHeadlinesUC.execute(object : StatefulObserver<ArrayList<CalendarEntity>>(this) {
            override fun onNext(t: ArrayList<CalendarEntity>) {
                // The mapping keeps the order of the entities, and an empty result still yields a
                // success wrapper holding an empty list.
                val items: List<EconomicEvent> = t.map { model ->
                    model.toModel()
                }
                // setValue writes synchronously, so LiveData requires onNext to run on the main
                // thread.
                getEconomicCalendarResult().setValue(ResponseWrapper.success(items))
            }
        }, newsRequest)


    }

    fun getEconomicCalendarResult(): MutableLiveData<ResponseWrapper<List<EconomicEvent>>> {
        return economicCalendarLiveData
    }

    /**
     * Public and mutable, like economicCalendarLiveData; getEventHeadlinesResult returns this
     * instance.
     */
    val eventHeadlinesLiveData = MutableLiveData<ResponseWrapper<List<MarketSummary>>>()

    fun fetchEventHeadlines(eventHeadLinesRequest: EventHeadLinesRequest) {
        eventHeadlinesUC.execute(object : StatefulObserver<ArrayList<MarketEntity>>(this) {
            override fun onNext(t: ArrayList<MarketEntity>) {
                val items: List<MarketSummary> = t.map {model ->
                    model.toMarketModel()
                }
                getEventHeadlinesResult().setValue(ResponseWrapper.success(items))
            }

            // Because onError is overridden with an empty body, a failed headlines fetch leaves
            // eventHeadlinesLiveData unchanged. The calendar fetch keeps the StatefulObserver's
            // own onError instead.
            override fun onError(e: Throwable) {
            }
        }, eventHeadLinesRequest)


    }

    fun getEventHeadlinesResult(): MutableLiveData<ResponseWrapper<List<MarketSummary>>> {
        return eventHeadlinesLiveData
    }
}
