/*
 * Runs five order-flow requests through their own use cases: one-time checkout, SIP checkout,
 * one-time payment URL, SIP payment URL and saving an order transaction. Each request passes an
 * anonymous StatefulObserver bound to this view model. On success the entity is mapped to a
 * presentation model and wrapped with ResponseWrapper.success. On failure the throwable's message
 * goes into ResponseWrapper.error with null data. Each flow writes only to its own
 * MutableLiveData, so the one-time and SIP results never overwrite each other. Several getter
 * pairs return the same instance, and each stream holds only the most recent value set.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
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
import com.quarilia.presentation.view.orowealth_mf.bank.GetPaymentUrlModel
import com.quarilia.presentation.view.orowealth_mf.checkout.CheckoutModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.utils.Logger

class MandateViewModel internal constructor(
  bankUC: OroBankUseCase,
  private val paymentUrlUC: PaymentUrlUseCase,
  private val checkoutUC: CheckoutUseCase,
  private val sipPaymentUrlUC: OroPaymentUrlUseCase,
  private val saveOroWealthTransactionUC: SaveOrderTransactionUseCase,
  private val sipCheckoutUC: OroCheckoutUseCase,
  getBankMandatesUC: GetBankMandatesAltUseCase,
  mandateStatusUC: MandateStatusUseCase
) : BaseViewModel() {


  /**
   * Latest one-time payment URL result; getPaymentUrlLiveData and getPaymentUrlData both return
   * this instance.
   */
  private val paymentUrlLiveData = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()

  /**
   * Latest one-time checkout result; getCheckoutData and getCheckoutLiveData both return this
   * instance.
   */
  private val checkoutLiveData = MutableLiveData<ResponseWrapper<CheckoutModel>>()

  /**
   * Latest SIP payment URL result; getSipPaymentUrlLiveData and getSipPaymentUrlData both return
   * this instance.
   */
  private val sipPaymentUrlLiveData = MutableLiveData<ResponseWrapper<GetPaymentUrlModel>>()

  /**
   * Latest SIP checkout result; getSipCheckoutData and getSipCheckoutLiveData both return this
   * instance.
   */
  private val sipCheckoutLiveData = MutableLiveData<ResponseWrapper<CheckoutModel>>()

  /**
   * Latest save-transaction result; getSaveTransactionLiveData and getSaveTransactionData both
   * return this instance.
   */
  private val saveTransactionLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()


  init {

    // Logs the simple class name each time an instance is constructed.
    Logger.logDebug("vm_debug_tag: " + MandateViewModel::class.java.simpleName)
  }

  /**
   * Starts a one-time checkout and returns nothing. The outcome arrives later in checkoutLiveData.
   * LiveData keeps its last value, so an observer attached after the result still receives it.
   */
  fun checkout(request: CheckoutRequest) {
    checkoutUC.execute(object : StatefulObserver<CheckoutEntity>(this) {
      override fun onError(throwable: Throwable) {
        super.onError(throwable)
        // setValue must run on the main thread, so this relies on the observer being called there.
        // The message is null if the throwable carries none.
        checkoutLiveData.setValue(ResponseWrapper.error(null, throwable.message))
      }

      override fun onSuccess(checkoutEntity: CheckoutEntity) {
        checkoutEntity.toMfCheckoutModel()
        checkoutLiveData.setValue(ResponseWrapper.success(checkoutEntity.toMfCheckoutModel()))
      }
    }, request, 3)
  }

  /**
   * Returns the same object as getCheckoutLiveData, so observing either getter gives the same
   * updates.
   */
  fun getCheckoutData(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
    return checkoutLiveData
  }

  /**
   * Same flow as checkout, but it goes through the SIP checkout use case and publishes to
   * sipCheckoutLiveData.
   */
  fun sipCheckout(request: CheckoutRequest) {
    sipCheckoutUC.execute(object : StatefulObserver<CheckoutEntity>(this) {
      override fun onError(throwable: Throwable) {
        super.onError(throwable)
        sipCheckoutLiveData.setValue(ResponseWrapper.error(null, throwable.message))
      }

      override fun onSuccess(checkoutEntity: CheckoutEntity) {
        checkoutEntity.toMfCheckoutModel()
        sipCheckoutLiveData.setValue(ResponseWrapper.success(checkoutEntity.toMfCheckoutModel()))
      }
    }, request, 3)
  }

  /**
   * Returns the same object as getSipCheckoutLiveData.
   */
  fun getSipCheckoutData(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
    return sipCheckoutLiveData
  }

  fun getPaymentUrlLiveData(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
    return paymentUrlLiveData
  }

  fun getSipPaymentUrlLiveData(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
    return sipPaymentUrlLiveData
  }

  fun getCheckoutLiveData(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
    return checkoutLiveData
  }

  fun getSipCheckoutLiveData(): MutableLiveData<ResponseWrapper<CheckoutModel>> {
    return sipCheckoutLiveData
  }

  fun getSaveTransactionLiveData(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
    return saveTransactionLiveData
  }

  /**
   * Requests a one-time payment URL. On success, the entity is mapped with toPresentationModel
   * before it is wrapped and published to paymentUrlLiveData.
   */
  fun fetchPaymentUrl(request: GetPaymentUrlRequest) {
    paymentUrlUC.execute(object : StatefulObserver<GetPaymentUrlEntity>(this) {
      override fun onError(throwable: Throwable) {
        super.onError(throwable)
        paymentUrlLiveData.setValue(ResponseWrapper.error(null, throwable.message))
      }

      override fun onSuccess(paymentUrlEntity: GetPaymentUrlEntity) {
        paymentUrlEntity.toPresentationModel()
        paymentUrlLiveData.setValue(ResponseWrapper.success(paymentUrlEntity.toPresentationModel()))
      }
    }, request, 3)
  }

  fun getPaymentUrlData(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
    return paymentUrlLiveData
  }

  /**
   * SIP counterpart of fetchPaymentUrl, with the results published to sipPaymentUrlLiveData.
   */
  fun fetchSipPaymentUrl(request: GetPaymentUrlRequest) {
    sipPaymentUrlUC.execute(object : StatefulObserver<GetPaymentUrlEntity>(this) {
      override fun onError(throwable: Throwable) {
        super.onError(throwable)
        sipPaymentUrlLiveData.setValue(ResponseWrapper.error(null, throwable.message))
      }

      override fun onSuccess(paymentUrlEntity: GetPaymentUrlEntity) {
        paymentUrlEntity.toPresentationModel()
        sipPaymentUrlLiveData.setValue(ResponseWrapper.success(paymentUrlEntity.toPresentationModel()))
      }
    }, request, 3)
  }

  fun getSipPaymentUrlData(): MutableLiveData<ResponseWrapper<GetPaymentUrlModel>> {
    return sipPaymentUrlLiveData
  }

  fun getSaveTransactionData(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
    return saveTransactionLiveData
  }

  /**
   * Saves the order transaction. The response entity is an OroSetupTokenEntity whose toModel
   * result is published as a MessageResponse2 in saveTransactionLiveData.
   */
  fun saveTransaction(request: SaveOroWealthOrderTransactionRequest) {
    saveOroWealthTransactionUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
      override fun onError(throwable: Throwable) {
        super.onError(throwable)
        // Errors use the same shape as the other flows: null data plus the throwable's message,
        // which may itself be null.
        saveTransactionLiveData.setValue(ResponseWrapper.error(null, throwable.message))
      }

      override fun onSuccess(token: OroSetupTokenEntity) {
        token.toModel()
        saveTransactionLiveData.setValue(ResponseWrapper.success(token.toModel()))
      }
    }, request, 3)
  }

}
