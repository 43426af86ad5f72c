/*
 * Holds social sign-in fields as mutable properties. Each string defaults to empty text, and
 * newsletterConsent stays false until it is set.
 */
package com.quarilia.data.cloud.request

class SocialLoginRequest {
    var type: String = ""
    var os: String = ""
    var accesstoken: String = ""
    var referrer: String = ""
    var source: String = ""
    var subscription: String = ""
    var image: String = ""
    var userId: String = ""
    var name: String = ""
    var email: String = ""
    var newsletterConsent: Boolean = false
}
