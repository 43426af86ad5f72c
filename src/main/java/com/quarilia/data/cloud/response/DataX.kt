/*
 * Converts a page entry into a drawer item: the details become its title and the name its
 * subtitle.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItemEntity2

data class DataX(
    val pageDetails: String,
    val pageName: String
) {

    fun toEntity(): DrawerItemEntity2 {

        val item = DrawerItemEntity2()
        item.title = this.pageDetails
        item.subtitle = this.pageName

        return item
    }
}
