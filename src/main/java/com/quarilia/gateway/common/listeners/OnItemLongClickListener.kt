package com.quarilia.gateway.common.listeners

import android.view.View

/**
 * A long press on a list item: the card view that was pressed and the item bound to it.
 */
interface OnItemLongClickListener {
    fun onItemLongClick(view: View, item: Any)
}
