/*
 * Carries a single signed flag and copies it into a new ESignDroppedOffData as eSigningDone;
 * KycESignFormEntity uses this for its data field.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.ESignDroppedOffData

class KycESignHolder {
    var signed = false
    fun toRequest(): ESignDroppedOffData {
        val esignDroppedOffData = ESignDroppedOffData()
        esignDroppedOffData.eSigningDone = signed
        return esignDroppedOffData
    }
}
