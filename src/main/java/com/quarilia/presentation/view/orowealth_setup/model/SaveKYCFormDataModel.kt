/*
 * Carries form fields as mutable, non-null strings, so every value is text, and nothing here
 * parses or validates it.
 */
package com.quarilia.presentation.view.orowealth_setup.model

/**
 * As a data class, equals, hashCode, toString and copy cover all 27 properties, so two instances
 * with the same strings compare equal.
 */
data class SaveKYCFormDataModel(
    var accessToken: String = "",
    var pan: String = "",
    var email: String = "",
    var dob: String = "",
    var gender: String = "",
    var nationality: String = "",
    var cob: String = "",
    var indianTaxRes: String = "",
    var residentialStatus: String = "",
    var politicallyExposed: String = "",
    var income: String = "",
    var occupation: String = "",
    var martialStatus: String = "",
    var name: String = "",
    var fName: String = "",
    var pob: String = "",
    var mobile: String = "",
    var address1: String = "",
    var address2: String = "",
    var addressProof: String = "",
    var city: String = "",
    var state: String = "",
    var pincode: String = "",
    var country: String = "",
    var isAjax: String = "",
    var source: String = "",
    var Platform: String = ""
)
