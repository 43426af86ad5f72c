/*
 * Holds one user record as a flat set of nullable strings and turns it into a BseUserEntity. Every
 * property defaults to null, so a BseUser can be built from any subset of the fields. toEntity is
 * the only behaviour: it builds a new entity and copies values field by field, passing nulls
 * through unchanged.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.BseUserEntity

/**
 * The 39 properties are all String? and none is checked or converted here, so dates, codes and
 * numbers such as dob or addressPINCode stay in whatever text form they were given.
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
     * Returns a new entity on each call and leaves this object unchanged. 37 of the 39 properties
     * are copied. createdOn and lastUpdatedOn are not assigned, so the entity keeps whatever
     * values its no-argument constructor gives them.
     */
    fun toEntity(): BseUserEntity {
        // Inside apply the entity is the innermost receiver, so a bare name such as userId refers
        // to the entity's property.
        return BseUserEntity().apply {
            // The this@BseUser label is needed because a plain userId = userId would resolve both
            // sides to the entity and assign the property to itself.
            userId = this@BseUser.userId
            clientCode = this@BseUser.clientCode
            partner = this@BseUser.partner
            responseMessage = this@BseUser.responseMessage
            responseCode = this@BseUser.responseCode
            password = this@BseUser.password
            email = this@BseUser.email
            pan3 = this@BseUser.pan3
            pan2 = this@BseUser.pan2
            addressCountry = this@BseUser.addressCountry
            nomineeRelationship = this@BseUser.nomineeRelationship
            nominee = this@BseUser.nominee
            guardian = this@BseUser.guardian
            name3 = this@BseUser.name3
            name2 = this@BseUser.name2
            taxStatus = this@BseUser.taxStatus
            holding = this@BseUser.holding
            pan = this@BseUser.pan
            occupationCode = this@BseUser.occupationCode
            name = this@BseUser.name
            mobile = this@BseUser.mobile
            gender = this@BseUser.gender
            dob = this@BseUser.dob
            dividendPaymentMode = this@BseUser.dividendPaymentMode
            disableCheck = this@BseUser.disableCheck
            communicationMode = this@BseUser.communicationMode
            clientType = this@BseUser.clientType
            addressState = this@BseUser.addressState
            addressPINCode = this@BseUser.addressPINCode
            addressLine1 = this@BseUser.addressLine1
            addressCity = this@BseUser.addressCity
            accountType1 = this@BseUser.accountType1
            accountNumber1 = this@BseUser.accountNumber1
            accountMICR1 = this@BseUser.accountMICR1
            accountIFSCCode1 = this@BseUser.accountIFSCCode1
            accountDefault1 = this@BseUser.accountDefault1
            accessToken = this@BseUser.accessToken
        }
    }
}
