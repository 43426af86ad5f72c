package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.BseUserEntity

/**
 * Every field is nullable and defaults to null, so an instance can be built with any subset of
 * values and unset fields stay null.
 */
data class BseUser(
    val userId: String? = null,
    val createdOn: String? = null,
    val lastUpdatedOn: String? = null,
    val clientCode: String? = null,
    val accessToken: String? = null,
    val accountDefault1: String? = null,
    val accountIFSCCode1: String? = null,
    val accountMICR1: String? = null,
    val accountNumber1: String? = null,
    val accountType1: String? = null,
    val addressCity: String? = null,
    val addressLine1: String? = null,
    val addressPINCode: String? = null,
    val addressState: String? = null,
    val clientType: String? = null,
    val communicationMode: String? = null,
    val disableCheck: String? = null,
    val dividendPaymentMode: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val occupationCode: String? = null,
    val pan: String? = null,
    val holding: String? = null,
    val taxStatus: String? = null,
    val name2: String? = null,
    val name3: String? = null,
    val guardian: String? = null,
    val nominee: String? = null,
    val nomineeRelationship: String? = null,
    val addressCountry: String? = null,
    val pan2: String? = null,
    val pan3: String? = null,
    val email: String? = null,
    val password: String? = null,
    val responseCode: String? = null,
    val responseMessage: String? = null,
    val partner: String? = null,
) {
    /**
     * Copies every field except createdOn and lastUpdatedOn, which never reach the entity. Null
     * values are passed through as-is, with no defaults substituted.
     */
    fun toEntity(): BseUserEntity {
        // Inside apply the receiver is the new entity, so each value is qualified with
        // this@BseUser. Unqualified, a name like userId would resolve to the entity's own property
        // if it has one, copying the entity onto itself.
        return BseUserEntity().apply {
            setUserId(this@BseUser.userId)
            setClientCode(this@BseUser.clientCode)
            setPartner(this@BseUser.partner)
            setResponseMessage(this@BseUser.responseMessage)
            setResponseCode(this@BseUser.responseCode)
            setPassword(this@BseUser.password)
            setEmail(this@BseUser.email)
            setPan3(this@BseUser.pan3)
            setPan2(this@BseUser.pan2)
            setAddressCountry(this@BseUser.addressCountry)
            setNomineeRelationship(this@BseUser.nomineeRelationship)
            setNominee(this@BseUser.nominee)
            setGuardian(this@BseUser.guardian)
            setName3(this@BseUser.name3)
            setName2(this@BseUser.name2)
            setTaxStatus(this@BseUser.taxStatus)
            setHolding(this@BseUser.holding)
            setPan(this@BseUser.pan)
            setOccupationCode(this@BseUser.occupationCode)
            setName(this@BseUser.name)
            setMobile(this@BseUser.mobile)
            setGender(this@BseUser.gender)
            setDob(this@BseUser.dob)
            setDividendPaymentMode(this@BseUser.dividendPaymentMode)
            setDisableCheck(this@BseUser.disableCheck)
            setCommunicationMode(this@BseUser.communicationMode)
            setClientType(this@BseUser.clientType)
            setAddressState(this@BseUser.addressState)
            // The casing differs here: addressPINCode goes into setAddressPinCode.
            setAddressPinCode(this@BseUser.addressPINCode)
            setAddressLine1(this@BseUser.addressLine1)
            setAddressCity(this@BseUser.addressCity)
            setAccountType1(this@BseUser.accountType1)
            setAccountNumber1(this@BseUser.accountNumber1)
            setAccountMICR1(this@BseUser.accountMICR1)
            setAccountIFSCCode1(this@BseUser.accountIFSCCode1)
            setAccountDefault1(this@BseUser.accountDefault1)
            setAccessToken(this@BseUser.accessToken)
        }
    }
}
