/*
 * Builds a KycViewModel from two dependencies resolved from the Koin scope, getSavedKycFormUseCase
 * and applyNewCan2UseCase, each looked up by its parameter type.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OroWealthRegistrationFactory : (Scope, DefinitionParameters) -> KycViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): KycViewModel {
        return KycViewModel(
            getSavedKycFormUseCase = p1.get(),
            applyNewCan2UseCase = p1.get(),
        )
    }

}
