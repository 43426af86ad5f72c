/*
 * Collects password check results and the entered passwords, then packs them into a
 * CreatePasswordState.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordState

class CreatePasswordMapper {
    var hasLetter: Boolean? = null
    var hasDigit: Boolean? = null
    var error: HtErrorResponse? = null
    var valid: Boolean? = null
    var password: String = ""
    var confirmPassword: String = ""

    /**
     * Arguments are passed by position, so their order must match the CreatePasswordState
     * constructor.
     */
    fun toState(): CreatePasswordState =
       CreatePasswordState(
            valid,
            hasLetter,
            hasDigit,
            error,
            password,
            confirmPassword
        )
}
