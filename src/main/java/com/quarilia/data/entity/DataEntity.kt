/*
 * Converts a nullable list of drawer item entities into a presentation DataModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.model.DataModel

data class DataEntity(
    var dataEntity: MutableList<DrawerItemEntity2>? = null,
) {
    fun toPresentation(): DataModel {
        val item = this.dataEntity?.map {
            it.toDrawerItem()
        }
        val model  = DataModel()
        // A null source list leaves dataModel null.
        model.dataModel = item?.let { ArrayList(it) }
        return model

    }
}
