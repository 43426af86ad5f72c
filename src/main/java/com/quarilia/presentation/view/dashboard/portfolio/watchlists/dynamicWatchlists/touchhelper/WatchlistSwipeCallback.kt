/*
 * Supports reordering DynamicWatchlistAdapter rows by long-press drag, up or down only, and
 * forwards moves plus drag start and end to a Listener. create() is the only place a listener is
 * attached, and without it every report is skipped. The isDragging flag links onSelectedChanged,
 * which raises it on a DRAG selection, with clearView, which reports the end and lowers it once
 * the row is released.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.DynamicWatchlistAdapter

class WatchlistSwipeCallback :
    ItemTouchHelper.Callback() {
    /**
     * Assigned only in create(), and all calls on it are null-safe.
     */
    private var listener: Listener? = null
    /**
     * Raised by a DRAG selection and lowered whenever a drag end is reported.
     */
    private var isDragging = false

    interface Listener  {
        fun onItemMoved(from: Int, to: Int)
        fun onDragStarted(viewHolder: DynamicWatchlistAdapter.EditViewHolder)
        fun onDragEnded(viewHolder: DynamicWatchlistAdapter.EditViewHolder)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Only up and down movement is allowed, and a swipe mask of 0 disables swiping for every
        // row.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Fires on each step a dragged row passes, for example from 0 to 1 when it moves down one
        // place. The listener must update the adapter's data, because ItemTouchHelper only moves
        // views, and returning true accepts every step.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * The three blocks run in order on every call, and each can change isDragging before the next
     * one checks it. When the state returns to idle, the ViewHolder is null, so no listener call
     * fires here; clearView reports the drag end and clears the flag.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Trace: the first DRAG selection with the flag down calls onDragStarted, then the final
        // block raises the flag. If another DRAG selection comes while it is up, an end is
        // reported first and the flag is raised again.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (!isDragging){
                if (viewHolder is DynamicWatchlistAdapter.EditViewHolder) {
                    listener?.onDragStarted(viewHolder)
                }
            } else{
                if (viewHolder is DynamicWatchlistAdapter.EditViewHolder) {
                    listener?.onDragEnded(viewHolder)
                    isDragging = false
                }
            }

        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder is DynamicWatchlistAdapter.EditViewHolder) {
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
        super.clearView(recyclerView, viewHolder)
        // Runs after super.clearView, so the row's view is already reset when the listener learns
        // the drag ended.
        if (isDragging && viewHolder is DynamicWatchlistAdapter.EditViewHolder) {
            listener?.onDragEnded(viewHolder)
            isDragging = false
        }
    }
    /**
     * A long press starts the drag without any explicit startDrag call.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * The Listener passed as adapter is stored and is the only one this callback ever calls.
         */
        fun create(adapter: Listener): WatchlistSwipeCallback {
            val callback = WatchlistSwipeCallback()
            callback.listener = adapter
            return callback
        }
    }
}
