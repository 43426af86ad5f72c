/*
 * Holds only a mutable text string; each show method takes a nullable string and returns without
 * touching text or any other state.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

class ProfileDetail {
    var text: String? = null

    // The following setters do not store their value.
    fun showTitle(value: String?) {
    }

    fun showSubtitle(value: String?) {
    }

    fun showValue(value: String?) {
    }

    fun showHint(value: String?) {
    }

    fun showFooter(value: String?) {
    }

    fun showBadge(value: String?) {
    }

    fun showNote(value: String?) {
    }
}
