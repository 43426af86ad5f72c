/*
 * Mutable payload for creating a client from a PAN, personal details, one address and one bank
 * account, plus dividend, communication and disableCheck settings.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class CreateClientRequest {

    /**
     * Every field is a non-null String that starts empty, so an unset field stays an empty string
     * rather than null.
     */
    var accessToken: String = ""

    var pan: String = ""

    var clientType: String = ""

    var occupationCode: String = ""

    var name: String = ""

    var dob: String = ""

    var gender: String = ""

    var mobile: String = ""

    var addressLine1: String = ""

    var addressCity: String = ""

    var addressState: String = ""

    var addressPINCode: String = ""

    /**
     * The fields ending in 1 describe a single bank account; accountDefault1 is text, not a
     * Boolean.
     */
    var accountType1: String = ""

    var accountNumber1: String = ""

    var accountMICR1: String = ""

    var accountIFSCCode1: String = ""

    var accountDefault1: String = ""

    var dividendPaymentMode: String = ""

    var communicationMode: String = ""

    var disableCheck: String = ""

}
