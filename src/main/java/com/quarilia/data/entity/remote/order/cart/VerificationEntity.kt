/*
 * Carries a single status string and copies it into a VerificationModel for the presentation
 * layer.
 */
package com.quarilia.data.entity.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.bank.VerificationModel

data class VerificationEntity (
    var status: String? = null
) {
    fun toBankRequest(): VerificationModel {

        return VerificationModel().apply {
            this.status = this@VerificationEntity.status
        }

    }
}
