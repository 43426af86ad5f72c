/*
 * Collects the outcome of a create-password request, including any error response, and packs it
 * into a CreatePasswordResult for the view.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordResult

class CreatePasswordDraft {
    var isNewUser: Boolean? = null
    var isSocialLinked: Boolean? = null
    /**
     * Starts as false rather than null, unlike the other two flags.
     */
    var isVerified: Boolean? = false
    var error: HtErrorResponse? = null
    var email: String = ""
    var password: String = ""
    fun toViewState(): CreatePasswordResult {
        return CreatePasswordResult(isNewUser, isSocialLinked, isVerified, error, email, password)

    }
}
