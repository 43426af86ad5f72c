/*
 * Converts a list of SystematicEntity items into a SystematicsResponseModel by calling toViewModel
 * on each item.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicsResponseModel

data class OroSipListsEntity(
    var systematics: List<SystematicEntity>? = null


) {
    fun toModel(): SystematicsResponseModel {
        val m = SystematicsResponseModel()
        // A null list stays null rather than becoming empty, and item order is kept.
        val list = systematics?.map { entity: SystematicEntity -> entity.toViewModel() }
        m.systematics = list
        return m
    }
}
