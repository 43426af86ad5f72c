package com.quarilia.domain.entity

/**
 * Whether an email is known: the flag, the email and whether it is registered.
 */
class HomeEmailLoginEntity {
    var success: Boolean? = null
    var email: String? = null
    var registered: Boolean? = null
}
