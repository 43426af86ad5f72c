package com.quarilia.presentation.view.stocks.details.companyprofile

/**
 * State lives only in the four properties, and all of them start null.
 */
class ProfileSection {
    var heading: String? = null
    var value: String? = null
    var label: String? = null
    var detail: ProfileDetail? = null

    // The following setters do not store their value.
    fun setCount(value: Int) {
    }

    fun setHint(hint: String?) {
    }

    fun reset(placeholder: String?) {
    }
}
