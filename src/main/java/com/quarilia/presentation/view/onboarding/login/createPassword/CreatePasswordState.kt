/*
 * Same fields as CreatePasswordResult with success listed first; here too details is only a
 * constructor parameter and is not kept.
 */
package com.quarilia.presentation.view.onboarding.login.createPassword

import com.quarilia.data.cloud.response.HtErrorResponse

class CreatePasswordState(
    val success: Boolean?,
    val loading: Boolean?,
    val finished: Boolean?,
    val errorResponse: HtErrorResponse?,
    val message: String?,
    details: String?
)
