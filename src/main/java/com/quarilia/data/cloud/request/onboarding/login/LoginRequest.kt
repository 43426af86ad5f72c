/*
 * Carries a numeric Role with a username and password, defaulting to zero and empty strings.
 */
package com.quarilia.data.cloud.request.onboarding.login

class LoginRequest {

    var Role: Int = 0
    var Username: String = ""
    var Password: String = ""
}
