/*
 * Carries the applicant details returned for a new CAN application and copies each one into an
 * ApplyNewCanResponseDataEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.ApplyNewCanResponseDataEntity

/**
 * Every field defaults to an empty string rather than null. Only gender is declared var, so it is
 * the one field that can be reassigned after construction.
 */
class ApplyNewCanResponseData (
    val fName : String ="",
    val name : String ="",
    val pan : String ="",
    val dob : String ="",
    val mobile : String ="",
    var gender : String ="",
    val address1 : String ="",
    val city : String ="",
    val pincode : String ="",
    val state : String ="",
    val occupation : String ="",
    val income : String = ""
) {
    fun toEntity(): ApplyNewCanResponseDataEntity {
        return ApplyNewCanResponseDataEntity().also {
            it.fName = fName
            it.name = name
            it.pan = pan
            it.dob = dob
            it.gender = gender
            it.mobile = mobile
            it.address1 = address1
            it.city = city
            it.pincode = pincode
            it.state = state
            it.occupation = occupation
            it.income = income
        }
    }
}
