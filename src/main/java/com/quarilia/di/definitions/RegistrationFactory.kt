/*
 * Koin definition that builds a SignUpViewModel from one argument resolved from the scope by its
 * type. The passed parameters are ignored.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.registration.SignUpViewModel
import org.koin.core.scope.Scope

object RegistrationFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SignUpViewModel> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SignUpViewModel {
        return SignUpViewModel(p1.get())
    }
}
