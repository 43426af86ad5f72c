/*
 * Holds one request's values in a mutable data class, where only accessToken is non-nullable.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

/**
 * Every property but accessToken defaults to null, except sipAllowed, which defaults to true;
 * being a data class, equality and copy cover all of them.
 */
data class SIPCartInsertRequest(
	var accessToken:String ="",
	var amount:Int? = null,
	var frequency:String? = null,
	var instaDay:Int? = null,
	var numInsta:Int? = null,
	var startDate:String? =null,
	var endDate:String? = null,
	var folio:String? = null,
	var folioNumber:String? = null,
	var nameAMC:String? = null,
	var codeFUND:String? = null,
	var codeAMC:String? = null,
	var nameRTA:String? = null,
	var codeAMFI:String? = null,
	var nameFUND:String? = null,
	var sipAllowed:Boolean? = true,
	var Div_Opt:String? = null,
	var userMsg:Boolean? = null,

	)
