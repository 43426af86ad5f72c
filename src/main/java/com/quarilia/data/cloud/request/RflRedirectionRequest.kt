/*
 * Mutable holder of personal and contact details, each a nullable string that stays null until
 * assigned.
 */
package com.quarilia.data.cloud.request

class RflRedirectionRequest {
    var dob: String? = null
    var email: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var middle_name: String? = null
    var mint_user_id: String? = null
    var phone_number: String? = null
    var theme_id: String? = null
}
