/*
 * Holds one flag telling whether e-signing is done, false by default.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

data class ESignDroppedOffData (
    var eSigningDone : Boolean = false
) {

    override fun toString(): String = "KYCIsESigningDroppedOffDataModel(eSigningDone=$eSigningDone)"
}
