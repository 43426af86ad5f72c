package com.quarilia.data.entity2

/**
 * The status block of a KYC registration check: response, message and userMessage as received,
 * nulls included.
 */
class KycUserRegistrationCheckStatusEntity {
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
}
