/*
 * A mutable data class for one element. Its categories list is declared in the body, so it stays
 * out of equals, hashCode, toString and copy.
 */
package com.quarilia.presentation.view.dashboard.news2.data

data class ElementsModelItem(
    var id: Long? = null,
    var title: String? = null,
    var design: String? = null,
    var zone: String? = null,
    var externalUrl: String? = null
) {
    var categories: ArrayList<NewsCategoryDataModel> = ArrayList()
}
