package com.quarilia.domain.entity.orowealth.mutualfunds.results.sip

import com.quarilia.presentation.view.orowealth_mf.systematic.StatusModel

/**
 * The status block of a debit date reply: response, message and userMessage as received.
 */
class StatusEntity {
    private var response: String? = null
    private var message: String? = null
    private var userMessage: String? = null

    fun setResponse(response: String?) {
        this.response = response
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setUserMessage(userMessage: String?) {
        this.userMessage = userMessage
    }

    fun toModel(): StatusModel = StatusModel(response, message, userMessage)
}
