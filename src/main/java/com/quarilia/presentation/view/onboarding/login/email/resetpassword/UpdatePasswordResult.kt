package com.quarilia.presentation.view.onboarding.login.email.resetpassword

import com.quarilia.data.cloud.response.UpdatePasswordResponse

/**
 * Outcome of a password update or creation as ResetPasswordMapper hands it over: the success flag,
 * the server's message and the account data, each null when the response left it out.
 */
class UpdatePasswordResult(
    val success: Boolean?,
    val message: UpdatePasswordResponse.Message?,
    val data: UpdatePasswordResponse.Data?
)
