/*
 * Holds five mutable string properties, each starting as an empty string.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class StoreDataRequest {
	var accessToken: String = ""
	var pan: String = ""
	var latitude:String = ""
	var longitude:String = ""
	var ip:String = ""
}
