package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DrawerItemEntity2

data class DataX(
    val pageDetails: String,
    val pageName: String
) {

    /**
     * pageDetails becomes the title and pageName the subtitle.
     */
    fun toEntity(): DrawerItemEntity2 {

        val item = DrawerItemEntity2()
        item.setTitle(this.pageDetails)
        item.setSubtitle(this.pageName)

        return item
    }
}
