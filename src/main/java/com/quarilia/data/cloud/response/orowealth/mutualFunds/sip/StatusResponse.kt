/*
 * Copies response, message and userMessage of the status block carried by GetDebitListsResponse
 * into a new StatusEntity, one setter per field; nulls pass through.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.StatusEntity

data class StatusResponse(
    val response: String? = null,
    val message: String? = null,
    val userMessage: String? = null
){
    fun toEntity() = StatusEntity().apply {
        setResponse(this@StatusResponse.response)
        setMessage(this@StatusResponse.message)
        setUserMessage(this@StatusResponse.userMessage)
    }
}
