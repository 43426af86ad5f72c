package com.quarilia.data.cloud.request

/**
 * Plain class with three nullable strings that default to empty, so unlike the email variant it
 * has no generated equality.
 */
class GenerateOtpMobileRequest(var cellNumber:String? = "",
                               var otpFor:String? = "",
                               var referrer:String? = "")
