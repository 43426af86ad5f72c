/*
 * Describes one BSE user as a flat set of nullable string fields and turns it into the
 * presentation layer's BseUserModel. toViewModel creates a fresh model and copies fields across
 * unchanged, with no parsing, validation or defaults applied, so a null in the entity stays null
 * in the model. The two objects share nothing beyond the copied string references.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.BseUserModel

/**
 * Every parameter is a var defaulting to null, so the entity can be built empty and filled in
 * field by field. As a data class, its equality, hashCode and copy cover all of the fields,
 * including createdOn and lastUpdatedOn.
 */
data class BseUserEntity(
    var userId: String? = null,

    var createdOn: String? = null,

    var lastUpdatedOn: String? = null,

    var clientCode: String? = null,

    var accessToken: String? = null,

    var accountDefault1: String? = null,

    var accountIFSCCode1: String? = null,

    var accountMICR1: String? = null,

    var accountNumber1: String? = null,

    var accountType1: String? = null,

    var addressCity: String? = null,

    var addressLine1: String? = null,

    var addressPINCode: String? = null,

    var addressState: String? = null,

    var clientType: String? = null,

    var communicationMode: String? = null,

    var disableCheck: String? = null,

    var dividendPaymentMode: String? = null,

    var dob: String? = null,

    var gender: String? = null,

    var mobile: String? = null,

    var name: String? = null,

    var occupationCode: String? = null,

    var pan: String? = null,

    var holding: String? = null,

    var taxStatus: String? = null,

    var name2: String? = null,

    var name3: String? = null,

    var guardian: String? = null,

    var nominee: String? = null,

    var nomineeRelationship: String? = null,

    var addressCountry: String? = null,

    var pan2: String? = null,

    var pan3: String? = null,

    var email: String? = null,

    var password: String? = null,

    var responseCode: String? = null,

    var responseMessage: String? = null,

    var partner: String? = null
) {
    // createdOn and lastUpdatedOn are not carried over to the model
    fun toViewModel(): BseUserModel = BseUserModel().apply {
        // Inside apply the receiver is the new model, and its properties share these names. The
        // this@BseUserEntity qualifier is what reads from the entity; without it each line would
        // assign a model field to itself.
        userId = this@BseUserEntity.userId
        clientCode = this@BseUserEntity.clientCode
        partner = this@BseUserEntity.partner
        responseMessage = this@BseUserEntity.responseMessage
        responseCode = this@BseUserEntity.responseCode
        password = this@BseUserEntity.password
        email = this@BseUserEntity.email
        pan3 = this@BseUserEntity.pan3
        pan2 = this@BseUserEntity.pan2
        addressCountry = this@BseUserEntity.addressCountry
        nomineeRelationship = this@BseUserEntity.nomineeRelationship
        nominee = this@BseUserEntity.nominee
        guardian = this@BseUserEntity.guardian
        name3 = this@BseUserEntity.name3
        name2 = this@BseUserEntity.name2
        taxStatus = this@BseUserEntity.taxStatus
        holding = this@BseUserEntity.holding
        pan = this@BseUserEntity.pan
        occupationCode = this@BseUserEntity.occupationCode
        name = this@BseUserEntity.name
        mobile = this@BseUserEntity.mobile
        gender = this@BseUserEntity.gender
        dob = this@BseUserEntity.dob
        dividendPaymentMode = this@BseUserEntity.dividendPaymentMode
        disableCheck = this@BseUserEntity.disableCheck
        communicationMode = this@BseUserEntity.communicationMode
        clientType = this@BseUserEntity.clientType
        addressState = this@BseUserEntity.addressState
        addressPINCode = this@BseUserEntity.addressPINCode
        addressLine1 = this@BseUserEntity.addressLine1
        addressCity = this@BseUserEntity.addressCity
        accountType1 = this@BseUserEntity.accountType1
        accountNumber1 = this@BseUserEntity.accountNumber1
        accountMICR1 = this@BseUserEntity.accountMICR1
        accountIFSCCode1 = this@BseUserEntity.accountIFSCCode1
        accountDefault1 = this@BseUserEntity.accountDefault1
        // The assignments are independent, so their order does not matter. A field added to the
        // entity must also get a line here, or the model keeps its own initial value for it.
        accessToken = this@BseUserEntity.accessToken
    }
}
