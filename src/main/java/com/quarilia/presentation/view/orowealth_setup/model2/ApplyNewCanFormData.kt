/*
 * Holds nine required non-null strings for a new CAN application form, with no checks or defaults.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

class ApplyNewCanFormData(
    val mobileNo: String,
    val panNo: String,
    val dob: String,
    val gender: String,
    val address1: String,
    val city: String,
    val state: String,
    val pincode: String,
    val status: String,
)
