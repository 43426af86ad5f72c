/*
 * Sign-up form values: every string starts empty and newsletterConsent starts false, and password
 * and repeatPassword are carried side by side.
 */
package com.quarilia.data.cloud.request

class SignUpRequest {
    var newsletterConsent: Boolean = false
    var name: String = ""
    var email: String = ""
    var source: String = ""
    var referrer: String = ""
    var password: String = ""
    var repeatPassword: String = ""
    var mobileNumber: String = ""
    var type: String = ""
    var os: String = ""
}
