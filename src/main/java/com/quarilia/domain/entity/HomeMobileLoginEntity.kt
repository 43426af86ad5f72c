package com.quarilia.domain.entity

/**
 * Whether a mobile number is known: the flag, the number, whether it is registered and the
 * message text.
 */
class HomeMobileLoginEntity {
    var success: Boolean? = null
    var cellNumber: String? = null
    var registered: Boolean? = null
    var message: String? = null
}
