/*
 * Holds the password and its repeat, plus isEmail, which defaults to false.
 */
package com.quarilia.data.cloud.request

class UpdatePasswordRequest {
    var password: String = ""
    var isEmail: Boolean = false
    var repeatPassword: String = ""
}
