/*
 * Carries the loading, finished and success flags, an error response and a message for one result;
 * details is taken by the constructor but not stored as a property.
 */
package com.quarilia.presentation.view.onboarding.login.createPassword

import com.quarilia.data.cloud.response.HtErrorResponse

class CreatePasswordResult(
    val loading: Boolean?,
    val finished: Boolean?,
    val success: Boolean?,
    val errorResponse: HtErrorResponse?,
    val message: String?,
    details: String?
)
