/*
 * A view model for the login activity whose only behaviour is returning a fixed debug description.
 */
package com.quarilia.presentation.view.onboarding.login

import com.quarilia.presentation.view.base.BaseViewModel

open class LoginViewModel : BaseViewModel() {
    fun getDescription(): String {
        return "login view model"
    }
}
