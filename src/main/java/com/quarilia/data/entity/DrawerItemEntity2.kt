/*
 * toDrawerItem copies the nullable title into a new DataItem's text, and the subtitle into its
 * hint.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.model.DataItem

class DrawerItemEntity2 {
    var title: String? = null
    var subtitle: String? = null

    fun toDrawerItem() = DataItem().apply {
        text = title
        hint = subtitle
    }
}
