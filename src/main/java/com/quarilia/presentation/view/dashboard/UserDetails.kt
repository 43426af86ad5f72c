/*
 * Serializable holder of a user's name, surname and address, so it can be put in a Bundle or an
 * Intent extra.
 */
package com.quarilia.presentation.view.dashboard

import java.io.Serializable

public class UserDetails : Serializable {
    var name: String? = null
    var surname: String? = null
    var address: String? = null

    fun setEmail(email: String?) {
    }
}
