/*
 * Mutable set of user account fields that starts as empty strings, zero and false. It is filled by
 * assigning properties after construction and has no logic.
 */
package com.quarilia.data.cloud.request

class CreateUserRequest {

    var avatar = 0
    var clientId = ""
    var dob: String = ""
    var email = ""
    var firstName = ""
    var googleId = ""
    var lastMode = ""

    var mediaLocationId = 0
    var lastName = ""
    var mobileIsd = ""
    var mobileNo: String = ""
    var password = ""
    var registered = false
    var registrationType = ""
    var themeMode = 0
    var token = ""
    var userId: String = ""
    var isVerified: String = ""
}
