/*
 * Holds one LiveData per bank, mandate, checkout, payment-URL and order-save call of the
 * mutual-fund flow, and fills each one from a matching use case. A screen starts a call with
 * checkout, sipCheckout, a fetch method or saveOroWealthOrder, passing a request object. The use
 * case reports back through an anonymous StatefulObserver bound to this view model. On success the
 * entity is mapped to a presentation model, wrapped in ResponseWrapper.success and posted, and on
 * failure every method except fetchBank posts ResponseWrapper.error with the exception message.
 * The lump-sum and SIP variants take the same request and entity types but run through different
 * use cases and write to separate LiveData, so observers of one never see the other's results.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.request.orowealth.mandates.MandateStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.oro.requests.MandateStatusUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.checkout.CheckoutModel
import com.quarilia.presentation.view.orowealth_mf.mandate.BankMandatesModel
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateStatusModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.utils.Logger

/**
 * The constructor is internal, so instances can only be built inside this module; each method
 * below runs its use case once per call.
 */
class BankViewModel internal constructor(
    private val bankUC: OroBankUseCase,
    private val paymentUrlUC: PaymentUrlUseCase,
    private val checkoutUC: CheckoutUseCase,
    private val sipPaymentUrlUC: OroPaymentUrlUseCase,
    private val saveOroWealthTransactionUC: SaveOrderTransactionUseCase,
    private val sipCheckoutUC: OroCheckoutUseCase,
    private val getBankMandatesUC: GetBankMandatesAltUseCase,
    private val mandateStatusUC: MandateStatusUseCase
) : BaseViewModel() {

    /**
     * Written only by fetchBank, and only after a successful mapping; no error wrapper is ever
     * posted here, so a failed bank fetch leaves any earlier value in place.
     */
    val bankLiveData = MutableLiveData<ResponseWrapper<GetBankModel>>()
    /**
     * paymentUrlLiveData and sipPaymentUrlLiveData share a model type but are filled by different
     * use cases, through fetchPaymentUrl and fetchSipPaymentUrl.
     */
    val paymentUrlLiveData = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()
    val checkoutLiveData = MutableLiveData<ResponseWrapper<CheckoutModel>>()
    val sipPaymentUrlLiveData = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()
    val sipCheckoutLiveData = MutableLiveData<ResponseWrapper<CheckoutModel>>()
    /**
     * Filled only by saveOroWealthOrder, whose token entity is mapped to MessageResponse2.
     */
    val setupLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val mandateLiveData = MutableLiveData<ResponseWrapper<BankMandatesModel>>()
    val mandateStatusLiveData = MutableLiveData<ResponseWrapper<MandateStatusModel>>()

    init {
        // Logs the simple class name, BankViewModel, once for each instance created.
        Logger.logDebug("vm_debug_tag: ${BankViewModel::class.java.simpleName}")
    }

    /**
     * Returns the same mutable instance as the public field, not a read-only view, so a caller
     * holding it can also post values.
     */
    fun getBank(): MutableLiveData<ResponseWrapper<GetBankModel>> {
        return bankLiveData
    }

    fun getCheckout(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
        return checkoutLiveData
    }

    fun getMandate(): MutableLiveData<ResponseWrapper<BankMandatesModel>> {
        return mandateLiveData
    }

    fun getPaymentUrl(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
        return paymentUrlLiveData
    }

    fun getSipPaymentUrl(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
        return sipPaymentUrlLiveData
    }

    fun getSipCheckout(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
        return sipCheckoutLiveData
    }

    fun getMandateStatus(): MutableLiveData<ResponseWrapper<MandateStatusModel>> {
        return mandateStatusLiveData
    }

    fun getSetup(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return setupLiveData
    }


    /**
     * Runs the lump-sum checkout and reports into checkoutLiveData; sipCheckout takes the same
     * request type but uses its own use case and LiveData.
     */
    fun checkout(request: CheckoutRequest) {
        checkoutUC.execute(
            object : StatefulObserver<CheckoutEntity>(this) {

                // The inherited onError is called before posting, so its behaviour is kept; the
                // posted wrapper has no data and carries e.message, which may be null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    checkoutLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                // If the mapping gives null, the chain stops and nothing is posted, so observers
                // keep the previous value; postValue hands the value to the main thread, and if
                // several posts come before it runs, only the last is delivered.
                override fun onSuccess(t: CheckoutEntity) {
                    t.toMfCheckoutModel()?.let { ResponseWrapper.success(it) }
                        ?.let { checkoutLiveData.postValue(it) }
                }

            },
            param = request
        )
    }

    /**
     * Same flow as checkout, but through the SIP checkout use case and into sipCheckoutLiveData.
     */
    fun sipCheckout(request: CheckoutRequest) {
        sipCheckoutUC.execute(
            object : StatefulObserver<CheckoutEntity>(this) {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    sipCheckoutLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onSuccess(t: CheckoutEntity) {
                    t.toMfCheckoutModel()?.let { ResponseWrapper.success(it) }
                        ?.let { sipCheckoutLiveData.postValue(it) }
                }

            },
            request
        )
    }

    /**
     * Only onSuccess is overridden here, so a failure reaches the inherited onError alone and
     * observers of bankLiveData get no error wrapper.
     */
    fun fetchBank(request: BankRequest) {
        bankUC.execute(
            object : StatefulObserver<GetBankEntity>(this) {
                override fun onSuccess(t: GetBankEntity) {
                    t.toPresentationModel()?.let {
                        ResponseWrapper.success(it)
                    }?.let { bankLiveData.postValue(it) }
                }
            },
            request
        )
    }

    /**
     * Loads the bank mandates for the request and posts the mapped model or an error wrapper to
     * mandateLiveData.
     */
    fun fetchBankMandates(request: GetBankMandatesRequest) {
        getBankMandatesUC.execute(object : StatefulObserver<BankMandatesEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                mandateLiveData.postValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: BankMandatesEntity) {
                t.toBankMandates()?.let { ResponseWrapper.success(it) }
                    ?.let { mandateLiveData.postValue(it) }
            }
        }, request)
    }

    /**
     * Non-SIP payment URL: the result goes only to paymentUrlLiveData, never to the SIP LiveData.
     */
    fun fetchPaymentUrl(request: GetPaymentUrlRequest) {
        paymentUrlUC.execute(
            object : StatefulObserver<GetPaymentUrlEntity>(this) {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    paymentUrlLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onSuccess(t: GetPaymentUrlEntity) {
                    t.toPresentationModel()?.let { resp -> ResponseWrapper.success(resp) }
                        ?.let { paymentUrlLiveData.postValue(it) }
                }
            },
            request
        )
    }

    /**
     * SIP payment URL: same request and entity types as fetchPaymentUrl, but a different use case
     * and sipPaymentUrlLiveData.
     */
    fun fetchSipPaymentUrl(request: GetPaymentUrlRequest) {
        sipPaymentUrlUC.execute(
            object : StatefulObserver<GetPaymentUrlEntity>(this) {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    sipPaymentUrlLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onSuccess(t: GetPaymentUrlEntity) {
                    t.toPresentationModel()?.let { resp -> ResponseWrapper.success(resp) }
                        ?.let { sipPaymentUrlLiveData.postValue(it) }
                }
            },
            request
        )
    }

    /**
     * Checks a mandate's status and posts the mapped result or an error wrapper to
     * mandateStatusLiveData.
     */
    fun fetchMandateStatus(request: MandateStatusRequest) {
        mandateStatusUC.execute(object : StatefulObserver<MandateStatusEntity>(this) {

            override fun onError(e: Throwable) {
                super.onError(e)
                mandateStatusLiveData.postValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: MandateStatusEntity) {
                t.toMandateStatus()?.let { ResponseWrapper.success(it) }
                    ?.let { mandateStatusLiveData.postValue(it) }
            }
        }, request)
    }

    /**
     * Saves the order transaction and posts to setupLiveData; the named param argument is the same
     * as the positional request used in the other methods.
     */
    fun saveOroWealthOrder(request: SaveOroWealthOrderTransactionRequest) {
        saveOroWealthTransactionUC.execute(
            object : StatefulObserver<OroSetupTokenEntity>(this) {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setupLiveData.postValue(ResponseWrapper.error(null, e.message))
                }

                override fun onSuccess(t: OroSetupTokenEntity) {
                    t.toModel()?.let { ResponseWrapper.success(it) }
                        ?.let { setupLiveData.postValue(it) }
                }
            },
            param = request
        )
    }
}
