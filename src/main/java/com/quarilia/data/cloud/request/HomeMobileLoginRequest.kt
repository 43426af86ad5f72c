/*
 * Request body carrying cellNumber, otpFor and referrer; each is nullable but defaults to an empty
 * string rather than null.
 */
package com.quarilia.data.cloud.request

data class HomeMobileLoginRequest(var cellNumber: String? = "",

        var otpFor: String? = "",

        var referrer: String? = "")
