package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.PayloadE

data class PayloadR(

    val code: String? = null,

    val state: String? = null
){
    /**
     * Copies code and state unchanged; either may be null.
     */
    fun toEntity(): PayloadE{
        return PayloadE().apply {
            code = this@PayloadR.code
            state = this@PayloadR.state
        }
    }
}
