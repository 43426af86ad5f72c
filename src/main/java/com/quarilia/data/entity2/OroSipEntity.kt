/*
 * Copies name, code and count into an OroPartnerTokenModel's accessToken, tokenType and expiresIn,
 * in that order; count is nullable, so expiresIn can be null.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.model.OroPartnerTokenModel

class OroSipEntity {
    var name: String? = null
    var code: String? = null
    var count: Int? = null

    fun toModel(): OroPartnerTokenModel {
        val m = OroPartnerTokenModel()
        m.accessToken = name
        m.tokenType = code
        m.expiresIn = count
        return m
    }
}
