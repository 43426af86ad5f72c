/*
 * Creates a MandateViewModel from eight bank, payment, checkout and mandate use cases taken from a
 * Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.oro.requests.MandateStatusUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Implementing Function2 makes the object usable as a Scope.(DefinitionParameters) ->
 * MandateViewModel value.
 */
internal object MandateDefinition : Function2<Scope, DefinitionParameters, MandateViewModel> {
    /**
     * Only the scope is used; the parameters are never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MandateViewModel {
        // PaymentUrlUseCase and OroPaymentUrlUseCase come from different packages and fill
        // separate constructor slots, as do CheckoutUseCase and OroCheckoutUseCase, so both
        // members of each pair must be defined in the scope.
        return MandateViewModel(
            scope.get<OroBankUseCase>(),
            scope.get<PaymentUrlUseCase>(),
            scope.get<CheckoutUseCase>(),
            scope.get<OroPaymentUrlUseCase>(),
            scope.get<SaveOrderTransactionUseCase>(),
            scope.get<OroCheckoutUseCase>(),
            scope.get<GetBankMandatesAltUseCase>(),
            scope.get<MandateStatusUseCase>()
        )
    }
}
