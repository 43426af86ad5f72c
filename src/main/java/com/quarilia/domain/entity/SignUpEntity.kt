package com.quarilia.domain.entity

import com.quarilia.data.cloud.response.SignUpResponse

/**
 * A sign-up reply: the new user's data, the success flag and the message.
 */
class SignUpEntity {
    var data: SignUpResponse.Data? = null
    var success: Boolean? = null
    var message: SignUpResponse.Message? = null
}
