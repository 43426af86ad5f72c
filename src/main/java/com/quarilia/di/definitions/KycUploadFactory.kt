/*
 * Builds a KycUploadViewModel for Koin, pulling its single dependency from the scope passed to
 * invoke.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.viewmodel.KycUploadViewModel
import org.koin.core.scope.Scope

/** Dependency Injection */


object KycUploadFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KycUploadViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KycUploadViewModel {
        // The requested type is inferred from the constructor signature.
        return KycUploadViewModel(p1.get())
    }
}
