/*
 * Builds a KycFormViewModel from two Koin-resolved dependencies, one that saves the KYC form and
 * one that reads a saved form back.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycFormViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KycFormFactory : (Scope, DefinitionParameters) -> KycFormViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): KycFormViewModel {
        return KycFormViewModel(
            saveKycFormUC = p1.get(),
            getSavedKYCorm = p1.get(),
        )
    }

}
