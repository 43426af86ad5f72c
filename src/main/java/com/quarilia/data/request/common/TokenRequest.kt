/*
 * Holds an optional token and wraps it in a new ResponseMessage via toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.prirovia.model.ResponseMessage

class TokenRequest {
    var token: String? =null

    fun toEntity(): ResponseMessage {
        return ResponseMessage(token)
    }
}
