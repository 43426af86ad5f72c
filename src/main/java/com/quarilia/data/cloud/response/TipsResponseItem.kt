/*
 * Holds multi-level and single-level tip groups from JSON; toEntity turns them into one
 * DashboardTipsBuilder.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.DashboardTipsBuilder

data class TipsResponseItem(

	@field:SerializedName("multiLevel")
	val multiLevel: ArrayList<MultiLevelItem>? = null,

	@field:SerializedName("singleLevel")
	val singleLevel: ArrayList<SingleLevelItem>? = null
){
	fun toEntity(): DashboardTipsBuilder {
		return DashboardTipsBuilder().apply {
			// Each group is converted item by item and copied into a new ArrayList; a missing
			// group stays null.
			this.multiLevelItems = this@TipsResponseItem.multiLevel?.map {
				it.toEntity()
			}?.let { ArrayList(it) }
			this.singleLevelItems = this@TipsResponseItem.singleLevel?.map {
				it.toEntity()
			}?.let { ArrayList(it) }
		}
	}
}
