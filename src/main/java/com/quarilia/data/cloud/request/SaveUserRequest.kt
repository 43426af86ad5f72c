/*
 * Mutable user fields, each a non-null string that starts empty and is set after construction.
 */
package com.quarilia.data.cloud.request

class SaveUserRequest {
    var clientId: String = ""
    var email: String = ""
    var mobileNo: String = ""
    var token: String = ""
    var name: String = ""
    var registrationPlatform: String = ""
}
