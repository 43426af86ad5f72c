package com.quarilia.presentation.view.listener

/**
 * A long press on a list card (or a tap while the list selects): obj is the pressed card, listItem
 * the card's data.
 */
interface OnItemLongClickListener {
    fun onItemLongClicked(obj: Any, listItem: Any)
}
