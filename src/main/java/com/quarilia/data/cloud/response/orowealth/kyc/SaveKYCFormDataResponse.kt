/*
 * Holds the KYC form fields of a save reply as plain strings and copies them into the data-layer
 * SaveKYCFormDataEntity. SaveKYCFormResponse calls toEntity on its nested data when it is present.
 * The mapping creates a new entity on each call and performs no conversion or checks.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.SaveKYCFormDataEntity

/**
 * All 27 properties are non-null Strings that default to an empty string, so a field left out of
 * the constructor call reads as "" and never as null.
 */
data class SaveKYCFormDataResponse(

    val accessToken: String = "",

    val pan: String = "",

    val email: String = "",

    val dob: String = "",

    val gender: String = "",

    val nationality: String = "",

    val cob: String = "",

    val indianTaxRes: String = "",

    val residentialStatus: String = "",

    val politicallyExposed: String = "",

    val income: String = "",

    val occupation: String = "",

    val martialStatus: String = "",

    val name: String = "",

    val fName: String = "",

    val pob: String = "",

    val mobile: String = "",

    val address1: String = "",

    val address2: String = "",

    val addressProof: String = "",

    val city: String = "",

    val state: String = "",

    val pincode: String = "",

    val country: String = "",

    val isAjax: String = "",

    val source: String = "",

    val Platform: String = ""
) {
    /**
     * Copies each property one-to-one under the same name, so an empty string stays empty in the
     * entity and no field is parsed or validated.
     */
    fun toEntity(): SaveKYCFormDataEntity {
        // apply runs the block on the new entity and returns that entity, and the
        // this@SaveKYCFormDataResponse label is needed because the unqualified names inside the
        // block refer to the entity's own properties.
        return SaveKYCFormDataEntity().apply {
            this.accessToken = this@SaveKYCFormDataResponse.accessToken
            this.pan = this@SaveKYCFormDataResponse.pan
            this.email = this@SaveKYCFormDataResponse.email
            this.dob = this@SaveKYCFormDataResponse.dob
            this.gender = this@SaveKYCFormDataResponse.gender
            this.nationality = this@SaveKYCFormDataResponse.nationality
            this.cob = this@SaveKYCFormDataResponse.cob
            this.indianTaxRes = this@SaveKYCFormDataResponse.indianTaxRes
            this.residentialStatus = this@SaveKYCFormDataResponse.residentialStatus
            this.politicallyExposed = this@SaveKYCFormDataResponse.politicallyExposed
            this.income = this@SaveKYCFormDataResponse.income
            this.occupation = this@SaveKYCFormDataResponse.occupation
            this.martialStatus = this@SaveKYCFormDataResponse.martialStatus
            this.name = this@SaveKYCFormDataResponse.name
            this.fName = this@SaveKYCFormDataResponse.fName
            this.pob = this@SaveKYCFormDataResponse.pob
            this.mobile = this@SaveKYCFormDataResponse.mobile
            this.address1 = this@SaveKYCFormDataResponse.address1
            this.address2 = this@SaveKYCFormDataResponse.address2
            this.addressProof = this@SaveKYCFormDataResponse.addressProof
            this.city = this@SaveKYCFormDataResponse.city
            this.state = this@SaveKYCFormDataResponse.state
            this.pincode = this@SaveKYCFormDataResponse.pincode
            this.country = this@SaveKYCFormDataResponse.country
            this.isAjax = this@SaveKYCFormDataResponse.isAjax
            this.source = this@SaveKYCFormDataResponse.source
            // A property added to this class must also be copied here, or the entity will not
            // receive its value.
            this.Platform = this@SaveKYCFormDataResponse.Platform
        }
    }
}
