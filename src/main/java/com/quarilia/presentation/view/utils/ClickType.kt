/*
 * Click kinds, each carrying a distinct integer code from 1 to 5.
 */
package com.quarilia.presentation.view.utils

enum class ClickType(val value: Int) {
    NO_CLICK(1), LONG_CLICK(2),SINGLE_CLICK(3),SELECT_ALL(4),CLEAR_ALL(5)
}
