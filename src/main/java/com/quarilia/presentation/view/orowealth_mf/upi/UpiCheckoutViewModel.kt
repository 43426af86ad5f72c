/*
 * Runs four checkout-related requests through injected use cases and publishes each outcome on its
 * own LiveData, either as a success model or as an error carrying the exception message. Lumpsum
 * and SIP checkout both take CheckoutRequest, and both payment URL calls take
 * GetPaymentUrlRequest. Each call still goes to a separate use case and a separate result, so a
 * screen must observe the LiveData that matches the call it made. Every call hands its use case an
 * anonymous StatefulObserver built on this ViewModel, along with the request and the value 3.
 * Results are set with setValue, so the use cases have to deliver their callbacks on the main
 * thread, where LiveData requires setValue to run.
 */
package com.quarilia.presentation.view.orowealth_mf.upi

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.bank.GetPaymentUrlModel
import com.quarilia.presentation.view.orowealth_mf.checkout.CheckoutModel

class UpiCheckoutViewModel(
    private val lumpsumCheckoutUseCase: CheckoutUseCase,
    private val sipCheckoutUseCase: OroCheckoutUseCase,
    private val sipPaymentUrlUseCase: OroPaymentUrlUseCase,
    private val paymentUrlUseCase: PaymentUrlUseCase
) : BaseViewModel() {

    /**
     * Holds only the latest lumpsum checkout outcome, so a new call replaces the earlier value
     * rather than queuing behind it.
     */
    val lumpsumCheckoutResult = MutableLiveData<ResponseWrapper<CheckoutModel>>()
    /**
     * The getter returns the very same LiveData as lumpsumCheckoutResult, so observers of either
     * name see identical updates, and either name can be written to.
     */
    val lumpsumCheckoutStatus: MutableLiveData<ResponseWrapper<CheckoutModel>>
        get() = lumpsumCheckoutResult

    val sipCheckoutResult = MutableLiveData<ResponseWrapper<CheckoutModel>>()
    /**
     * This property aliases sipCheckoutResult in the same way, so both names refer to one object.
     */
    val sipCheckoutStatus: MutableLiveData<ResponseWrapper<CheckoutModel>>
        get() = sipCheckoutResult

    val paymentUrlResult = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()
    val paymentUrlStatus: MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>
        get() = paymentUrlResult

    val sipPaymentUrlResult = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()
    val sipPaymentUrlStatus: MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>
        get() = sipPaymentUrlResult

    /**
     * The outcome never comes back as a return value; it is delivered only through
     * lumpsumCheckoutResult.
     */
    fun checkoutLumpsum(request: CheckoutRequest) {
        lumpsumCheckoutUseCase.execute(object : StatefulObserver<CheckoutEntity>(this) {
            override fun onError(e: Throwable) {
                // super.onError runs before the error is published, so whatever StatefulObserver
                // does with this ViewModel happens first.
                super.onError(e)
                // On failure the data is null and the message is Throwable.message, which can
                // itself be null, so observers must handle an error that carries neither.
                lumpsumCheckoutResult.setValue(
                    ResponseWrapper.Companion.error<CheckoutModel>(
                        null,
                        e.message
                    )
                )
            }

            override fun onNext(checkoutEntity: CheckoutEntity) {
                val model = checkoutEntity.toMfCheckoutModel()
                // The backend CheckoutEntity is mapped to the presentation CheckoutModel before it
                // reaches observers.
                lumpsumCheckoutResult.setValue(
                    ResponseWrapper.Companion.success(
                        checkoutEntity.toMfCheckoutModel()
                    )
                )
            }
        }, request, 3)
    }

    /**
     * This follows the same flow as checkoutLumpsum but uses the SIP use case and writes to
     * sipCheckoutResult, so neither method ever touches the other's LiveData.
     */
    fun checkoutSip(request: CheckoutRequest) {
        sipCheckoutUseCase.execute(object : StatefulObserver<CheckoutEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                sipCheckoutResult.setValue(
                    ResponseWrapper.Companion.error<CheckoutModel>(
                        null,
                        e.message
                    )
                )
            }

            override fun onNext(checkoutEntity: CheckoutEntity) {
                val model = checkoutEntity.toMfCheckoutModel()
                sipCheckoutResult.setValue(
                    ResponseWrapper.Companion.success(
                        checkoutEntity.toMfCheckoutModel()
                    )
                )
            }
        }, request, 3)
    }

    /**
     * On success this publishes entity.toPresentationModel() to paymentUrlResult; on failure it
     * publishes an error with null data to that same LiveData.
     */
    fun fetchPaymentUrl(request: GetPaymentUrlRequest) {
        paymentUrlUseCase.execute(object : StatefulObserver<GetPaymentUrlEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                paymentUrlResult.setValue(
                    ResponseWrapper.Companion.error<GetPaymentUrlModel>(
                        null,
                        e.message
                    )
                )
            }

            override fun onNext(entity: GetPaymentUrlEntity) {
                val model = entity.toPresentationModel()
                paymentUrlResult.setValue(ResponseWrapper.Companion.success(entity.toPresentationModel()))
            }
        }, request, 3)
    }

    /**
     * This is the SIP counterpart of fetchPaymentUrl: it takes the same request type but runs a
     * separate use case and writes only to sipPaymentUrlResult.
     */
    fun fetchSipPaymentUrl(request: GetPaymentUrlRequest) {
        sipPaymentUrlUseCase.execute(object : StatefulObserver<GetPaymentUrlEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                sipPaymentUrlResult.setValue(
                    ResponseWrapper.Companion.error<GetPaymentUrlModel>(
                        null,
                        e.message
                    )
                )
            }

            override fun onNext(entity: GetPaymentUrlEntity) {
                val model = entity.toPresentationModel()
                sipPaymentUrlResult.setValue(
                    ResponseWrapper.Companion.success(
                        entity.toPresentationModel()
                    )
                )
            }
        }, request, 3)
    }
}
