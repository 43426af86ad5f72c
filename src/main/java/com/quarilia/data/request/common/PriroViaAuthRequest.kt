/*
 * Holds an optional auth id and passes it to MessageResponse2's constructor in toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.prirovia.model.MessageResponse2

class PriroViaAuthRequest {
    var authId: String? = null

    fun toEntity():MessageResponse2{
       return MessageResponse2(authId)
    }
}
