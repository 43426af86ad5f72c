/*
 * Builds a DashBoardWrapper from a dashboard draft and converts the nested summary through its own
 * mapper.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.DashBoardWrapper

class DashboardDraft {
    var itemId: Int = 0

    var title: String? = null

    var entry: DashboardSummaryMapper? = null

    var text: String? = null

    fun toDashboardItem(): DashBoardWrapper {
        return DashBoardWrapper().apply {
            setIndex(itemId)
            this.setTitle(this@DashboardDraft.title)
            // A null entry leaves info null instead of failing; itemId is never null and defaults
            // to 0.
            info=entry?.toViewModel()
            setSubtitle(text)

        }
    }
}
