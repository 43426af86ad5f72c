/*
 * Mutable email and password pair, both starting as empty strings.
 */
package com.quarilia.data.cloud.request

class EmailLoginRequest {
    var email = ""
    var password = ""
}
