/*
 * Mobile password login request; as a data class it gets value equality and copy, and its strings
 * default to empty rather than null.
 */
package com.quarilia.data.cloud.request

data class LoginMobilePasswordRequest (

    var cellNumber: String? = "",

    var newsletterConsent: Boolean? = false,

    var password: String? = "",

    var referrer: String? = ""
)
