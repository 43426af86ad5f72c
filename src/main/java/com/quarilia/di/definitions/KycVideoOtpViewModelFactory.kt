/*
 * Koin definition that builds a KycVideoOtpViewModel, resolving its single constructor argument
 * from the scope by type and ignoring the passed parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.orowealth_setup.videokyc.KycVideoOtpViewModel
import org.koin.core.scope.Scope

object KycVideoOtpViewModelFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KycVideoOtpViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KycVideoOtpViewModel {
        return KycVideoOtpViewModel(p1.get())
    }
}
