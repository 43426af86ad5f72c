/*
 * Wraps a result message and copies it onto a new RegisterSnsTokenEntity.
 */
package com.quarilia.data.cloud.response.pushService

import com.quarilia.data.entity.RegisterSnsTokenEntity

data class RegisterSNSTokenResponse(
    var message: String = ""
) {
    fun toEntity(): RegisterSnsTokenEntity{
        return RegisterSnsTokenEntity().apply {
            message = this@RegisterSNSTokenResponse.message
        }
    }
}
