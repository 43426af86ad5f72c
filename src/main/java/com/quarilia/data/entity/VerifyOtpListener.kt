/*
 * Groups four OTP verification callbacks for data, message, boolean result and error text.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.VerifyOtpResponse

class VerifyOtpListener {
     fun onData(data: VerifyOtpResponse.Data?){}
     fun onMessage(msg: VerifyOtpResponse.Message?){}
     fun onResult(result: Boolean?){}
     fun onError(errpr : String?){}
}
