/*
 * Names the ways a user can enter the app, including skipping. toString returns each constant name
 * upper-cased with the root locale.
 */
package com.quarilia.presentation.view.utils

import java.util.Locale

enum class SignInOption {
    MOBILE,
    EMAIL,
    GOOGLE_SIGNUP,
    FACEBOOK_SIGNUP,
    SKIP,
    SIGN_IN;

    override fun toString(): String {
        return super.toString().uppercase(Locale.ROOT)
    }
}
