/*
 * Copies three strings, response, message and userMessage, into a new StatusModel; each defaults
 * to empty, so a no-argument instance maps to an all-empty model.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model2.StatusModel

data class StatusEntity(var response: String = "",
                        var message: String = "",
                        var userMessage: String = "") {
    fun toEntity(): StatusModel {
        val model = StatusModel()
        model.response = response
        model.message = message
        model.userMessage = userMessage
        return model
    }
}
