/*
 * Holds the parts of a social login response and wraps them in a SocialLoginResult.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.presentation.view.onboarding.welcome.SocialLoginResult

class SocialLoginDraft {
    var success: Boolean? = null
    var token: String? = null
    var message: SocialLoginResponse.Message? = null
    var data: SocialLoginResponse.Data? = null

    /**
     * token goes last in the argument list, after data, rather than in declaration order.
     */
    fun toViewState(): SocialLoginResult {
        return SocialLoginResult(
            success,
            message,
            data,
            token
        )
    }
}
