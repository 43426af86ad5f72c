/*
 * Holds twelve nullable string fields, each defaulting to null, and converts them into an
 * OroSetupListener. toEntity builds one listener, hands each field to its own method from onEventA
 * to onEventL in declaration order, from pan through martialStatus, and returns that listener.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupListener

data class KYCUserRegistrationCheckDataResponse(
    val pan: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val cob: String? = null,
    val nationality: String? = null,
    val indianTaxRes: String? = null,
    val residentialStatus: String? = null,
    val country: String? = null,
    val income: String? = null,
    val occupation: String? = null,
    val politicallyExposed: String? = null,
    val martialStatus: String? = null
) {

    /**
     * Every call receives its field even when it is null, so a missing value reaches the listener
     * as null rather than being skipped. Reordering the calls changes the order in which the
     * listener receives the values.
     */
    fun toEntity(): OroSetupListener {
        val kycUserRegistrationCheckData = OroSetupListener()
        kycUserRegistrationCheckData.onEventA(pan)
        kycUserRegistrationCheckData.onEventB(dob)
        kycUserRegistrationCheckData.onEventC(gender)
        kycUserRegistrationCheckData.onEventD(cob)
        kycUserRegistrationCheckData.onEventE(nationality)
        kycUserRegistrationCheckData.onEventF(indianTaxRes)
        kycUserRegistrationCheckData.onEventG(residentialStatus)
        kycUserRegistrationCheckData.onEventH(country)
        kycUserRegistrationCheckData.onEventI(income)
        kycUserRegistrationCheckData.onEventJ(occupation)
        kycUserRegistrationCheckData.onEventK(politicallyExposed)
        kycUserRegistrationCheckData.onEventL(martialStatus)

        return kycUserRegistrationCheckData
    }
}
