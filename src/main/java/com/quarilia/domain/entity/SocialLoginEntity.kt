package com.quarilia.domain.entity

import com.quarilia.data.cloud.response.SocialLoginResponse

/**
 * A social sign-in: the user data, the Authorization header as token, and the body's flag and
 * message.
 */
class SocialLoginEntity {
    var data: SocialLoginResponse.Data? = null
    var token: String? = null
    var success: Boolean? = null
    var message: SocialLoginResponse.Message? = null
}
