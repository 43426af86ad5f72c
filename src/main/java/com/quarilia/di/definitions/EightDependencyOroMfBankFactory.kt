/*
 * Gives Koin a two-argument function that turns a scope into a BankViewModel by resolving eight
 * use cases and passing them straight to its constructor. The function keeps no state of its own,
 * so every call builds a separate view model from whatever the scope resolves at that moment.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.oro.requests.MandateStatusUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.presentation.view.orowealth_mf.bank.BankViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [BankViewModel] from the dependencies held by the given scope.
 */
internal object EightDependencyOroMfBankFactory : Lambda<BankViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BankViewModel> {
    /**
     * The scope is the receiver that every lookup goes through, and the 2 passed to Lambda matches
     * the two parameters of this invoke.
     */
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): BankViewModel {
    // Arguments are evaluated left to right, so the use cases are resolved in constructor order;
    // if a lookup fails, the later ones are never resolved and no view model is built.
    return BankViewModel(receiver.get(OroBankUseCase::class, null, null) as OroBankUseCase, receiver.get(PaymentUrlUseCase::class, null, null) as PaymentUrlUseCase, receiver.get(CheckoutUseCase::class, null, null) as CheckoutUseCase, receiver.get(OroPaymentUrlUseCase::class, null, null) as OroPaymentUrlUseCase, receiver.get(SaveOrderTransactionUseCase::class, null, null) as SaveOrderTransactionUseCase, receiver.get(OroCheckoutUseCase::class, null, null) as OroCheckoutUseCase, receiver.get(GetBankMandatesAltUseCase::class, null, null) as GetBankMandatesAltUseCase, receiver.get(MandateStatusUseCase::class, null, null) as MandateStatusUseCase)
    }
}
