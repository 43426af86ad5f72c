package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.PayloadEntity

data class PayloadResponse(

    val code: String? = null,

    val state: String? = null
){
    /**
     * Copies code and state unchanged; either may be null.
     */
    fun toEntity(): PayloadEntity{
        return PayloadEntity().apply {
            code = this@PayloadResponse.code
            state = this@PayloadResponse.state
        }
    }
}
