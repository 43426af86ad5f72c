/*
 * Maps an e-sign form reply onto ESignDroppedOffResult: success and message copy across as success
 * and msg, and the holder, when present, becomes data through KycESignHolder.toRequest.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.ESignDroppedOffResult

class KycESignFormEntity {
    var success = false
    var message: String? = null
    var esignHolder: KycESignHolder? = null

    fun toEntity(): ESignDroppedOffResult {
        val esignDroppedOffResult = ESignDroppedOffResult()
        esignDroppedOffResult.success = success
        esignDroppedOffResult.msg = message
        esignDroppedOffResult.data = esignHolder?.toRequest()
        return esignDroppedOffResult
    }
}
