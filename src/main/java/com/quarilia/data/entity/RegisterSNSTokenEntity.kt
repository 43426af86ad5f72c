/*
 * Copies the message into a new RegisterSnsTokenModel through setMessage; the typealias lets both
 * spellings of the class name refer to the same class.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.service.RegisterSnsTokenModel

data class RegisterSNSTokenEntity(
    var message: String = "",
) {
    fun toViewModel(): RegisterSnsTokenModel {
        return RegisterSnsTokenModel().apply {
            this.setMessage(this@RegisterSNSTokenEntity.message)
        }
    }
}

typealias RegisterSnsTokenEntity = RegisterSNSTokenEntity
