package com.quarilia.presentation.view.onboarding.login.email.resetpassword

import com.quarilia.data.cloud.response.UpdatePasswordResponse

/**
 * The outcome of a password update as the server sent it.
 */
data class UpdatePasswordResult(
    val success: Boolean? = null,
    val message: UpdatePasswordResponse.Message? = null,
    val data: UpdatePasswordResponse.Data? = null
)
