/*
 * Loads a stock's company profile, event headlines and corporate actions through three use cases
 * and exposes each result as a ResponseWrapper in MutableLiveData. Each load method hands the use
 * case an anonymous StatefulObserver built with this view model, and on success maps entities to
 * presentation models before publishing. Switch events arrive from the EventBus through one RxJava
 * subscription held in a CompositeDisposable, which onCleared clears. Results are published with
 * setValue, so success callbacks must run on the main thread.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.StockCorporateActionRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.stocks.CompanyProfileRequest
import com.quarilia.data.entity.MarketEntity
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.domain.usecase.CompanyProfileUseCase
import com.quarilia.domain.usecase.CorporateActionUseCase
import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class StockDetailsViewModel(private var mStockCompanyProfileUC: CompanyProfileUseCase,
                            private var mStockCorporateActionUC: CorporateActionUseCase,
                            private val eventHeadlinesUC: EventHeadLinesUseCase) : BaseViewModel() {

    /**
     * Created on first access; if observeSwitchEvents never ran, onCleared creates an empty one
     * just to clear it.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    val profileState = MutableLiveData<ResponseWrapper<ProfileInfo>>()
    val marketNewsState = MutableLiveData<ResponseWrapper<List<MarketSummary>>>()
    /**
     * Fed by loadCorporateActionsState, while corporateActionsLive is fed by loadCorporateActions;
     * both carry the same mapped list type.
     */
    val corporateActionsState = MutableLiveData<ResponseWrapper<List<StockCorporateActionModel>>>()
    val corporateActionsLive = MutableLiveData<ResponseWrapper<List<StockCorporateActionModel>>>()
    val switchState = MutableLiveData<ResponseWrapper<String>>()

    init {
        Logger.logDebug("vm_debug_tag: ${StockDetailsViewModel::class.java.simpleName}")
    }

    fun loadEventHeadlines(eventHeadLinesRequest: EventHeadLinesRequest){
        eventHeadlinesUC.execute(object : StatefulObserver<ArrayList<MarketEntity>>(this){
            override fun onSuccess(value: ArrayList<MarketEntity>) {
                // Each MarketEntity maps to one MarketSummary in order; an empty response
                // publishes an empty success list rather than nothing.
                marketNewsState.setValue(ResponseWrapper.success(value.map { marketEntity ->
                    marketEntity.toMarketModel()
                }))
            }
        }, eventHeadLinesRequest)
    }

    fun loadCompanyProfile(req: CompanyProfileRequest){
        mStockCompanyProfileUC.execute(object : StatefulObserver<StockDetailsModel>(this){
            override fun onSuccess(value: StockDetailsModel) {
                // When the conversion yields null, nothing is published and observers keep the
                // last profile; otherwise the conversion runs a second time for the published
                // value.
                if(value.toStockDetails() != null)
                profileState.setValue(ResponseWrapper.success(value.toStockDetails()))
            }
        }, req)
    }

    fun loadCorporateActions(stockCorporateAction: StockCorporateActionRequest) {
        mStockCorporateActionUC.execute(object : StatefulObserver<ArrayList<StockCorporateActionEntity>>(this){
            override fun onSuccess(value: ArrayList<StockCorporateActionEntity>) {
                corporateActionsLive.setValue(ResponseWrapper.success(value.map { it.toDetailsModel() }))
            }
        }, stockCorporateAction)
    }

    /**
     * Runs the same use case as loadCorporateActions with its own observer, so calling both starts
     * two executions.
     */
    fun loadCorporateActionsState(stockCorporateAction: StockCorporateActionRequest) {
        mStockCorporateActionUC.execute(object : StatefulObserver<ArrayList<StockCorporateActionEntity>>(this){
            override fun onSuccess(value: ArrayList<StockCorporateActionEntity>) {
                corporateActionsState.setValue(ResponseWrapper.success(value.map { it. toDetailsModel() }))
            }
        }, stockCorporateAction)
    }

    /**
     * Each call replaces the previous subscription, so every event is published once.
     */
    fun observeSwitchEvents(){
        // clear() disposes the earlier subscription but leaves the composite usable, so the add
        // below takes effect; dispose() would make later additions be disposed at once.
        disposables.clear()
        disposables.add(EventBus.subscribeToType(NotifyStockExchangeEvent::class.java).
                subscribe(object : Consumer<NotifyStockExchangeEvent> {
                    override fun accept(value: NotifyStockExchangeEvent) {
                        Logger.logInfo("SWITCH --> ${value.data}")
                        switchState.setValue(ResponseWrapper.success(value.data))
                    }
                }))
    }

    override fun onCleared() {
        // Only the switch subscription is held in this composite; the use-case executions started
        // above are not added to it.
        disposables.clear()
        super.onCleared()
    }
}
