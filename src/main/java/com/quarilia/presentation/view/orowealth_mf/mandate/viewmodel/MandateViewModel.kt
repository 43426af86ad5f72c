/*
 * Runs bank and mandate requests through injected use cases and publishes each outcome to a
 * LiveData that the screen observes. A caller invokes one of the request methods. That method
 * hands the matching use case an anonymous StatefulObserver bound to this view model, together
 * with the request and the constant 3. On success the observer maps the entity to a presentation
 * model and sets a ResponseWrapper.success. On error it lets the base observer run first, then
 * sets a ResponseWrapper.error carrying the exception message. Each operation writes only to its
 * own LiveData, and the methods impose no call order on one another.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.request.orowealth.mandates.MandateStatusRequest
import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.oro.requests.GetBankMandatesUseCase
import com.quarilia.oro.requests.GetBankMandatesLegacyUseCase
import com.quarilia.oro.requests.MandateStatusUseCase
import com.quarilia.oro.requests.RenderOtmUseCase
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.bank.GetBankModel
import com.quarilia.presentation.view.orowealth_mf.mandate.BankMandatesModel
import com.quarilia.presentation.view.orowealth_mf.mandate.GenerateMandateUrlModel
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateStatusModel
import com.quarilia.presentation.view.orowealth_mf.mandate.RenderOTMModel
import com.quarilia.presentation.view.utils.Logger

/**
 * The constructor is internal, so only code in the same module can build this view model.
 */
class MandateViewModel internal constructor(
    bankUC: OroBankUseCase,
    paymentUrlUC: PaymentUrlUseCase,
    checkoutUC: CheckoutUseCase,
    sipPaymentUrlUC: OroPaymentUrlUseCase,
    saveOroWealthTransactionUC: SaveOrderTransactionUseCase,
    sipCheckoutUC: OroCheckoutUseCase,
    getBankMandatesUC: GetBankMandatesAltUseCase,
    mandateStatusUC: MandateStatusUseCase,
    generateMandateUrlUC: GetBankMandatesUseCase,
    mandateRefreshUC: GetBankMandatesLegacyUseCase,
    renderOTMUC: RenderOtmUseCase,
) : BaseViewModel() {

    private val bankUseCase = bankUC
    private val bankMandatesUseCase = getBankMandatesUC
    private val mandateStatusUseCase = mandateStatusUC
    /**
     * The name says URL generation, but the field holds a GetBankMandatesUseCase;
     * generateMandateUrl expects its execute to deliver a GenerateMandateUrlEntity.
     */
    private val generateMandateUrlUseCase = generateMandateUrlUC
    /**
     * A GetBankMandatesLegacyUseCase that yields the same BankMandatesEntity type as
     * bankMandatesUseCase, but its results go to a separate LiveData.
     */
    private val mandateRefreshUseCase = mandateRefreshUC
    private val renderOtmUseCase = renderOTMUC

    private val bankLiveData: MutableLiveData<ResponseWrapper<GetBankModel>> = MutableLiveData()
    // Created but never read
    private val bankDetailsLiveData: MutableLiveData<ResponseWrapper<GetBankModel>> = MutableLiveData()
    private val paymentUrlLiveData: MutableLiveData<ResponseWrapper<Any>> = MutableLiveData()
    private val checkoutLiveData: MutableLiveData<ResponseWrapper<Any>> = MutableLiveData()
    private val saveOroWealthTransaction: MutableLiveData<ResponseWrapper<Any>> = MutableLiveData()
    private val sipPaymentUrlLiveData: MutableLiveData<ResponseWrapper<Any>> = MutableLiveData()
    private val sipCheckoutLiveData: MutableLiveData<ResponseWrapper<Any>> = MutableLiveData()
    /**
     * Fetch and refresh results are kept apart, so a refresh never replaces the value an observer
     * of bankMandatesResult already holds.
     */
    private val bankMandatesLiveData: MutableLiveData<ResponseWrapper<BankMandatesModel>> = MutableLiveData()
    private val mandateStatusLiveData: MutableLiveData<ResponseWrapper<MandateStatusModel>> = MutableLiveData()
    private val generateMandateLiveData: MutableLiveData<ResponseWrapper<GenerateMandateUrlModel>> = MutableLiveData()
    private val mandateRefreshLiveData: MutableLiveData<ResponseWrapper<BankMandatesModel>> = MutableLiveData()
    private val  renderOtmLiveData: MutableLiveData<ResponseWrapper<RenderOTMModel>> = MutableLiveData()

    /**
     * These getters return the backing MutableLiveData instances, so observers can also write to
     * them; each holds no value until its method first completes.
     */
    val banksLiveData: MutableLiveData<ResponseWrapper<GetBankModel>> get() = bankLiveData
    val bankMandatesResult: MutableLiveData<ResponseWrapper<BankMandatesModel>> get() = bankMandatesLiveData
    val mandateRefreshResult: MutableLiveData<ResponseWrapper<BankMandatesModel>> get() = mandateRefreshLiveData
    val mandateStatusResult: MutableLiveData<ResponseWrapper<MandateStatusModel>> get() = mandateStatusLiveData
    val generateMandateResult: MutableLiveData<ResponseWrapper<GenerateMandateUrlModel>> get() = generateMandateLiveData
    val renderOtmResult: MutableLiveData<ResponseWrapper<RenderOTMModel>> get() = renderOtmLiveData

    init {
        // Logs the simple class name once per instance, which makes each creation of this view
        // model visible in debug output.
        Logger.logDebug("vm_debug_tag: " + MandateViewModel::class.java.simpleName)
    }

    /**
     * Mandate URL generation; the result or error lands in generateMandateResult.
     */
    fun generateMandateUrl(request: GetBankMandatesRequest) {
        generateMandateUrlUseCase.execute(object : StatefulObserver<GenerateMandateUrlEntity>(this) {
            override fun onSuccess(entity: GenerateMandateUrlEntity) {
                entity.toGenerateMandateUrl()
                // setValue must run on the main thread and notifies active observers
                // synchronously, so StatefulObserver callbacks have to arrive on that thread.
                generateMandateLiveData.setValue(
                    ResponseWrapper.success(entity.toGenerateMandateUrl())
                )
            }

            override fun onError(e: Throwable) {
                // The base handler runs before the LiveData update, so any shared error handling
                // in StatefulObserver happens first.
                super.onError(e)
                generateMandateLiveData.setValue(
                    ResponseWrapper.error(null, e.message)
                )
            }
        }, request, 3)
    }

    /**
     * There is no onError override here, so a failure goes only through StatefulObserver's default
     * handling and banksLiveData receives no error value.
     */
    fun loadBanks(request: BankRequest) {
        bankUseCase.execute(object : StatefulObserver<GetBankEntity>(this) {
            override fun onSuccess(entity: GetBankEntity) {
                entity.toPresentationModel()
                banksLiveData.setValue(
                    ResponseWrapper.success(entity.toPresentationModel())
                )
            }
        }, request, 3)
    }

    /**
     * Initial mandate list load; it updates bankMandatesResult and does not touch
     * mandateRefreshResult.
     */
    fun fetchBankMandates(request: GetBankMandatesRequest) {
        bankMandatesUseCase.execute(object : StatefulObserver<BankMandatesEntity>(this) {
            override fun onSuccess(entity: BankMandatesEntity) {
                entity.toBankMandates()
                bankMandatesLiveData.setValue(
                    ResponseWrapper.success(entity.toBankMandates())
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                bankMandatesLiveData.setValue(
                    ResponseWrapper.error(null, e.message)
                )
            }
        }, request, 3)
    }

    /**
     * Takes the same request type as fetchBankMandates but runs the legacy use case and reports
     * through mandateRefreshResult.
     */
    fun refreshMandate(request: GetBankMandatesRequest) {
        mandateRefreshUseCase.execute(object : StatefulObserver<BankMandatesEntity>(this) {
            override fun onSuccess(entity: BankMandatesEntity) {
                entity.toBankMandates()
                mandateRefreshLiveData.setValue(
                    ResponseWrapper.success(entity.toBankMandates())
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mandateRefreshLiveData.setValue(
                    ResponseWrapper.error(null, e.message)
                )
            }
        }, request, 3)
    }

    /**
     * Status check for a mandate; on success or failure, mandateStatusResult receives exactly one
     * wrapper.
     */
    fun fetchMandateStatus(request: MandateStatusRequest) {
        mandateStatusUseCase.execute(object : StatefulObserver<MandateStatusEntity>(this) {
            override fun onSuccess(entity: MandateStatusEntity) {
                entity.toMandateStatus()
                mandateStatusLiveData.setValue(
                    ResponseWrapper.success(entity.toMandateStatus())
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mandateStatusLiveData.setValue(
                    ResponseWrapper.error(null, e.message)
                )
            }
        }, request, 3)
    }

    /**
     * Renders the OTM request; observers of renderOtmResult get the mapped RenderOTMModel or an
     * error.
     */
    fun renderOtm(request: RenderOTMRequest) {
        renderOtmUseCase.execute(object : StatefulObserver<RenderOtmEntity>(this) {
            override fun onSuccess(entity: RenderOtmEntity) {
                entity.toModel()
                renderOtmLiveData.setValue(
                    ResponseWrapper.success(entity.toModel())
                )
                // Runs after setValue, so observers are notified before the entity is serialized
                // to JSON for the debug log; a Gson failure here would follow an update that has
                // already been delivered.
                Logger.logDebug("report : "+ Gson().toJson(entity))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                renderOtmLiveData.setValue(
                    ResponseWrapper.error(null, e.message)
                )
            }
        }, request, 3)
    }
}
