/*
 * Pairs a title and subtitle with a FundDetailsModel held under the name category. Equality is by
 * identity, since equals defers to Any.
 */
package com.quarilia.presentation.view.dashboard.home.investments

class SectionModel {
    var title: String? = null
    var subtitle: String? = null
    var category: FundDetailsModel? = null
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun setIcon(icon: String?) {}
    fun setBadge(badge: String?) {}
    fun setUrl(url: String?) {}
}
