/*
 * Lets the user reorder WatchlistEditAdapter rows by long-pressing and dragging them up or down,
 * and reports each move and each drag's start and end to a Listener. The listener can be set only
 * through create(), so an instance made any other way reports nothing. isDragging is shared by
 * onSelectedChanged and clearView, and whichever of them reports a drag's end also clears it, so
 * that end is reported once.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.WatchlistEditAdapter

class StockSwipeCallback :
ItemTouchHelper.Callback() {

    /**
     * Set only in create(), and every call on it is null-safe.
     */
    private var listener: Listener? = null
    /**
     * True from a DRAG selection until some path reports the drag's end.
     */
    private var isDragging = false

    interface Listener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onDragStarted(viewHolder: WatchlistEditAdapter.EditHolder)
        fun onDragEnded(viewHolder: WatchlistEditAdapter.EditHolder)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Allows vertical drag only, and swipe flags of 0 leave no row swipeable.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Called each time the dragged row passes another, for example 3 then 2 when a row moves
        // up one place. ItemTouchHelper does not reorder data itself, so the listener has to move
        // the item in the adapter, and every move is accepted.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * The blocks run in sequence, and later checks see isDragging as earlier blocks left it.
     * Listener calls only fire for EditHolder, so the idle call, where the ViewHolder is null,
     * fires nothing. Drag end is reported from clearView.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Trace: a long press gives DRAG with the flag false, so onDragStarted fires and the last
        // block sets the flag. A further DRAG selection while the flag is set first reports an
        // end, then sets the flag again.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (!isDragging){
                if (viewHolder is WatchlistEditAdapter.EditHolder) {
                    listener?.onDragStarted(viewHolder)
                }
            } else{
                if (viewHolder is WatchlistEditAdapter.EditHolder) {
                    listener?.onDragEnded(viewHolder)
                    isDragging = false
                }
            }

        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder is WatchlistEditAdapter.EditHolder) {
                listener?.onDragEnded(viewHolder)
                isDragging = false
            }
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            isDragging = true
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The listener hears of the drag's end before super.clearView resets the row's view.
        if (isDragging && viewHolder is WatchlistEditAdapter.EditHolder) {
            listener?.onDragEnded(viewHolder)
            isDragging = false
        }
        super.clearView(recyclerView, viewHolder)
    }
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Drags start on long press, so callers need not call startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * The given Listener, named adapter here, becomes the only listener this callback reports
         * to.
         */
        fun create(adapter: Listener): StockSwipeCallback {
            val callback = StockSwipeCallback()
            callback.listener = adapter
            return callback
        }
    }
}
