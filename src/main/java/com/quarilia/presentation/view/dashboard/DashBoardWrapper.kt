/*
 * Holds an optional DashBoardInfo; MediaPost refers to it through its status field.
 */
package com.quarilia.presentation.view.dashboard

public class DashBoardWrapper {
    var info: DashBoardInfo? = null
    fun setIndex(index: Int) {
    }

    fun setTitle(title: String?) {
    }

    fun setSubtitle(title: String?) {
    }
}
