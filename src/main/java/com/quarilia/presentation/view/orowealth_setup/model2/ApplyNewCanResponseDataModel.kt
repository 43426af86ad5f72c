/*
 * Mutable data class of twelve applicant strings, each defaulting to empty text, so it can be
 * built with no arguments and filled later.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

data class ApplyNewCanResponseDataModel(
    var fName: String = "",
    var name: String = "",
    var pan: String = "",
    var dob: String = "",
    var gender: String = "",
    var mobile: String = "",
    var address1: String = "",
    var city: String = "",
    var pincode: String = "",
    var state: String = "",
    var occupation: String = "",
    var income: String = ""
)
