/*
 * Callbacks for a list item's click, check toggle and removal, by position.
 */
package com.quarilia.presentation.view.base

interface ItemActionListener {
    fun onItemClicked(position: Int)
    fun onItemToggled(position: Int, isChecked: Boolean)
    fun onItemRemoved(position: Int)
}
