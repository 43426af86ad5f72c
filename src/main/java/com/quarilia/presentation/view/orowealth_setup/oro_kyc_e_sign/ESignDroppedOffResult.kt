/*
 * Wraps a drop-off reply: a success flag, an optional message and an optional ESignDroppedOffData
 * payload, all with defaults.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

data class ESignDroppedOffResult (
    var success : Boolean = false,
    var msg : String?=null,
    var data : ESignDroppedOffData? = null
) {

    override fun toString(): String = "KYCIsESigningDroppedOfflModel(success=$success, msg=$msg, data=$data)"
}
