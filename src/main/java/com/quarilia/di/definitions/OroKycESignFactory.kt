/*
 * Builds a KycESignViewModel for Koin from two dependencies resolved through the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.KycESignViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object OroKycESignFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KycESignViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KycESignViewModel {
        // If either inferred type has no Koin definition reachable from this scope, resolution
        // throws and the view model is not created.
        return KycESignViewModel(p1.get(), p1.get())
    }
}
