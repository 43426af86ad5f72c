/*
 * Holds three non-null strings that default to empty, unlike the nullable fields of the OTP
 * request classes.
 */
package com.quarilia.data.cloud.request

class HomeEmailLoginRequest(var email:String = "", var otpFor:String = "", var referrer:String = "")
