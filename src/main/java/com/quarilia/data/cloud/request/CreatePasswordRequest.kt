/*
 * Holds the old password, the new one and its repeat, each empty by default.
 */
package com.quarilia.data.cloud.request

class CreatePasswordRequest(
        var oldPassword: String = "",
        var password: String = "",
        var repeatPassword: String = ""
)
