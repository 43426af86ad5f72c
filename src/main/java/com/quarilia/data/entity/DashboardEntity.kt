/*
 * Holds one label, empty until set, and wraps it in a new DashBoardText on every conversion.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.DashBoardText

class DashboardEntity {
    private var label: String = ""

    fun setLabel(label: String) {
        this.label = label
    }

    fun toDashboardModel(): DashBoardText {
        return DashBoardText(label)
    }
}
