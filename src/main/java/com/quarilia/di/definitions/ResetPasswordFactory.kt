/*
 * Builds UpdatePasswordViewModel for Koin by resolving one UpdatePasswordUseCase from the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UpdatePasswordUseCase
import com.quarilia.presentation.view.onboarding.login.email.resetpassword.UpdatePasswordViewModel
import kotlin.jvm.internal.Lambda

internal object ResetPasswordFactory: Lambda<UpdatePasswordViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UpdatePasswordViewModel> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): UpdatePasswordViewModel {
    // A new view model is constructed on every call. Whether Koin reuses it depends on how this
    // lambda is registered.
    return UpdatePasswordViewModel(p1.get(UpdatePasswordUseCase::class, null, null))
  }
}
