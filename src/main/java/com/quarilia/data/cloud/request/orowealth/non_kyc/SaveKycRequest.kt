/*
 * Holds one request's values in a plain mutable class of string properties. Each starts as an
 * empty string, so a caller sets only the fields it needs and the rest stay empty.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

/**
 * This is not a data class, so two instances are equal only when they are the same object.
 */
class SaveKycRequest {
	var accessToken: String = ""
	var pan: String = ""
	var email:String = ""
	var dob:String = ""
	var gender:String = ""
	var nationality:String = ""
	var cob: String = ""
	var indianTaxRes:String = ""
	var residentialStatus:String = ""
	var politicallyExposed:String = ""
	var income:String = ""
	var occupation:String = ""
	var martialStatus:String = ""
	var name:String = ""
	var fName:String = ""
	var pob:String = ""
	var mobile:String = ""
	var address1:String = ""
	var address2:String = ""
	var addressProof:String = ""
	var city:String = ""
	var state:String = ""
	var pincode:String = ""
	var country:String = ""
	var isAjax:String = ""
	var source:String = ""
	var Platform:String = ""
}
