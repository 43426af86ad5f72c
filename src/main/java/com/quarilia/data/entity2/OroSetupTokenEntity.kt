/*
 * Wraps one nullable token and passes it unchanged into a new MessageResponse2 on each toModel
 * call.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.MessageResponse2

class OroSetupTokenEntity {
    var token: String? = null
    fun toModel(): MessageResponse2 {
        val m= MessageResponse2(

            token
        )
        return m
    }
}
