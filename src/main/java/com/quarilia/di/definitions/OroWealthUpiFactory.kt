/*
 * Builds the UPI checkout view model from four scope lookups and ignores its parameters. The two
 * checkout use cases and the two payment URL use cases are distinct types, so each one needs its
 * own binding.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.presentation.view.orowealth_mf.upi.UpiCheckoutViewModel
import org.koin.core.definition.Definition

/**
 * CheckoutUseCase goes to lumpsumCheckoutUseCase and OroCheckoutUseCase to sipCheckoutUseCase, so
 * the constructor takes those types there.
 */
val OroWealthUpiFactory: Definition<UpiCheckoutViewModel> =
{ _ ->
    val checkoutUseCase = get<CheckoutUseCase>()
    val oroCheckoutUseCase = get<OroCheckoutUseCase>()
    val oroPaymentUrlUseCase = get<OroPaymentUrlUseCase>()
    val paymentUrlUseCase = get<PaymentUrlUseCase>()
    UpiCheckoutViewModel(
        lumpsumCheckoutUseCase = checkoutUseCase,
        sipCheckoutUseCase = oroCheckoutUseCase,
        sipPaymentUrlUseCase = oroPaymentUrlUseCase,
        paymentUrlUseCase = paymentUrlUseCase

    )
}
