/*
 * Koin definition that builds a KycBankViewModel from two arguments, both resolved from the scope
 * by inferred type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankViewModel
import org.koin.core.scope.Scope

object KycBankFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KycBankViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KycBankViewModel {
        // The passed parameters are ignored.
        return KycBankViewModel(p1.get(),p1.get())
    }
}
