/*
 * Builds a KycDocumentViewModel for Koin from three dependencies resolved in the given scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycDocumentViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object KycDocumentFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KycDocumentViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KycDocumentViewModel {
        // Each get() resolves the type of the constructor parameter in that position.
        return KycDocumentViewModel(p1.get(), p1.get(), p1.get())
    }
}
