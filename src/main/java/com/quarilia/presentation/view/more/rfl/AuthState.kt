/*
 * Holds a nullable AuthToken, which in turn stores a nullable token string.
 */
package com.quarilia.presentation.view.more.rfl

class AuthState {

    var authData: AuthToken? = null

    fun reportError(s: String?) {

    }

    class AuthToken {


        fun validateToken(access_token: String?) {

        }

        var token: String? = null
    }
}
