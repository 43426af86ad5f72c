/*
 * Holds the KYC form fields as non-null strings and copies them one-to-one into a new
 * SaveKYCFormDataModel. SaveKYCFormEntity calls toRequest to convert its nested data, so both
 * layers carry the same field values.
 */
package com.quarilia.data.entity.onboarding

import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormDataModel

/**
 * Every property defaults to an empty string, so constructing this with no arguments gives an
 * all-empty form rather than nulls.
 */
data class SaveKYCFormDataEntity(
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
) {
    /**
     * Copies all 27 properties by name into a fresh model. Each value is already a String, so no
     * conversion or null handling is needed. A property added to the class has to be added here as
     * well to reach the model.
     */
    fun toRequest(): SaveKYCFormDataModel {
        val model = SaveKYCFormDataModel()
        model.accessToken = accessToken
        model.pan = pan
        model.email = email
        model.dob = dob
        model.gender = gender
        model.nationality = nationality
        model.cob = cob
        model.indianTaxRes = indianTaxRes
        model.residentialStatus = residentialStatus
        model.politicallyExposed = politicallyExposed
        model.income = income
        model.occupation = occupation
        model.martialStatus = martialStatus
        model.name = name
        model.fName = fName
        model.pob = pob
        model.mobile = mobile
        model.address1 = address1
        model.address2 = address2
        model.addressProof = addressProof
        model.city = city
        model.state = state
        model.pincode = pincode
        model.country = country
        model.isAjax = isAjax
        model.source = source
        // The model uses the same property names, including martialStatus and the capitalised
        // Platform.
        model.Platform = Platform
        return model
    }
}
