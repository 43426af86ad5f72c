/*
 * Copies the three fields into a new DashBoardInfo: count becomes its level, title its note and
 * subtitle its label.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.DashBoardInfo

class DashboardSummaryMapper {
    var count: Int = 0
    var title: String? = null
    var subtitle: String? = null

    fun toViewModel(): DashBoardInfo {
        val info = DashBoardInfo()
        info.setLevel(count)
        info.setNote(title)
        info.label = subtitle
        return info
    }
}
