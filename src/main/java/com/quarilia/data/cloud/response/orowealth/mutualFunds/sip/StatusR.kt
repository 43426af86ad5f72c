package com.quarilia.data.cloud.response.orowealth.mutualFunds.sip

import com.quarilia.data.entity.onboarding.StatusEntity

data class StatusR(
    val response: String? = null,
    val message: String? = null,
    val userMessage: String? = null
){
    /**
     * Each field defaults to null, so any absent value reaches its setter as null.
     */
    fun toEntity() = StatusEntity().apply {
        response = this@StatusR.response
        message = this@StatusR.message
        userMessage = this@StatusR.userMessage
    }
}
