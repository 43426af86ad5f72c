/*
 * Maps active, name and code onto a BankVerifyResponse's success, error and status, in that order.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.pennydrop.BankVerifyResponse

class OroSetupFormEntity {
    var active: Boolean = false
    var name: String? = null
    var code: String? = null

    fun toModel(): BankVerifyResponse {
        val m = BankVerifyResponse()
        m.success = active
        m.error = name
        m.status = code
        return m
    }
}
