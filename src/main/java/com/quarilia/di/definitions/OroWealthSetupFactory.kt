/*
 * Supplies Koin with an OroWealthSetupViewModel built from CheckPanUseCase and the
 * ApplyNewCanUseCase that both multiflow factories also resolve.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.presentation.view.orowealth_setup.model2.OroWealthSetupViewModel
import kotlin.jvm.internal.Lambda

internal object OroWealthSetupFactory : Lambda<OroWealthSetupViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OroWealthSetupViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): OroWealthSetupViewModel {
        // CheckPanUseCase is passed first. Each lookup has a null qualifier and null parameters,
        // so the default binding for each class is used.
        return OroWealthSetupViewModel(
            p1.get(CheckPanUseCase::class, null, null), p1.get(ApplyNewCanUseCase::class, null, null)
        )
    }
}
