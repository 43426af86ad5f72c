/*
 * Plain holder of an optional label string, which stays null until set.
 */
package com.quarilia.presentation.view.dashboard

public class DashBoardInfo {

    var label: String? = null


    fun setNote(note: String?) {
    }

    fun setLevel(level: Int) {
    }
}
