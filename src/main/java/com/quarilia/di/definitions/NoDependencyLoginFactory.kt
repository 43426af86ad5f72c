/*
 * Gives Koin a factory function that builds a LoginViewModel through its no-argument constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.onboarding.login.LoginViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [LoginViewModel]; it needs nothing from the scope.
 */
internal object NoDependencyLoginFactory : Lambda<LoginViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LoginViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): LoginViewModel {
    // Every call constructs a fresh instance without touching the scope, so no lookup can throw.
    return LoginViewModel()
    }
}
