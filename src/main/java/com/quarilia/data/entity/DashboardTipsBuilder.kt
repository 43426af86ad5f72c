/*
 * Converts two optional lists of tip entities into one TipsJsonModel: multi-level items go through
 * toTipsModel and single-level items through toViewModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.MultiLevelModel
import com.quarilia.presentation.view.dashboard.tips.model.SingleLevelModel
import com.quarilia.presentation.view.dashboard.tips.model.TipsJsonModel

class DashboardTipsBuilder(var multiLevelItems: ArrayList<MultiLevelEntity>? = null,
                                var singleLevelItems: ArrayList<SingleLevelEntity>? = null) {
  fun toModel(): TipsJsonModel {
    return TipsJsonModel().apply {
      // A null list skips the map through ?. and the nullable cast assigns null, so a missing
      // section stays null rather than empty.
      this.multiLevel = this@DashboardTipsBuilder.multiLevelItems?.map { item -> item.toTipsModel() } as ArrayList<MultiLevelModel>?
      this.singleLevel = this@DashboardTipsBuilder.singleLevelItems?.map { it.toViewModel() } as ArrayList<SingleLevelModel>?
    }
  }
}
