/*
 * Mutable holder of personal, tax, address and contact string fields; each starts as an empty
 * string, so an unset field reads as empty rather than null.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class ApplyNewCan2Request {
    var accessToken: String = ""

    var pan: String = ""

    var email: String = ""

    var dob: String = ""

    var gender: String = ""

    var nationality: String = ""

    var cob: String = ""

    var indianTaxRes: String = ""

    var residentialStatus: String = ""

    var politicallyExposed: String = ""

    var income: String = ""

    var occupation: String = ""

    var martialStatus: String = ""

    var name: String = ""

    var fName: String = ""

    var pob: String = ""

    var mobile: String = ""

    var address1: String = ""

    var address2: String = ""

    var addressProof: String = ""

    var city: String = ""

    var state: String = ""

    var pincode: String = ""

    var country: String = ""

    /**
     * isAjax is a string here, while ApplyNewCanRequest holds it as a nullable Boolean.
     */
    var isAjax: String = ""

    var source: String = ""

    var Platform: String = ""
}
