/*
 * Shows an editable list of watchlist entries, each row with a title, a delete control and a drag
 * icon. As a WatchlistSwipeCallback.Listener, it lets a touch helper reorder entries through
 * onItemMoved and shade a row while it is dragged. A tap on the delete control depends on
 * editMode. When editMode is on, the tap reports the entry, flags it deleted and turns its text
 * white. When it is off, the tap only refreshes the rows and turns editMode on. setItems turns
 * editMode on, and each move turns it off.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper.WatchlistSwipeCallback
import java.util.Collections

class DynamicWatchlistAdapter(
    type: String,
    context: Context,
    mListener: ((DynamicWatchlistDataModel) -> Unit),
    updateListListener: ((ArrayList<DynamicWatchlistDataModel>) -> Unit)
) :
    RecyclerView.Adapter<DynamicWatchlistAdapter.EditViewHolder>(), WatchlistSwipeCallback.Listener {
    /**
     * Used to resolve the white colour applied to the delete text of deleted entries.
     */
    val context: Context
    /**
     * Called with the row's model when its delete control is tapped while editMode is on.
     */
    val itemClickListener: ((DynamicWatchlistDataModel) -> Unit)?
    private val listUpdateListener: ((ArrayList<DynamicWatchlistDataModel>) -> Unit)?

    var items: List<DynamicWatchlistDataModel> = ArrayList()
        /**
         * Readable from outside but replaced only through setItems; onItemMoved swaps elements in
         * place, so the list given to setItems must support set, or Collections.swap throws
         * UnsupportedOperationException.
         */
        private set
    /**
     * Chooses what a delete tap does; true after setItems, false after every move, and a tap while
     * false only turns it back on.
     */
    private var editMode: Boolean = false

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): EditViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.stock_strip_item_edit, parent, false)
        return EditViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: EditViewHolder, position: Int) {
        // The listener captures the holder and the position passed to this bind call, and looks up
        // the model by that index when tapped.
        holder.deleteLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (editMode) {
                    if (itemClickListener != null) {
                        itemClickListener.invoke(items.get(position))
                    }
                    holder.deleteText.isSelected = true


                    // Stored on the model so that bind restores the selected, white delete text
                    // after recycling or a full refresh.
                    items.get(position).isDeleted = true
                    holder.deleteText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                } else {
                    // Rebinds every row and enables editMode, so the first tap after a move
                    // deletes nothing and the next tap on a delete control does.
                    notifyDataSetChanged()
                    editMode = true
                }
            }
        })
        holder.bind(items!![position])
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    fun setItems(items: List<DynamicWatchlistDataModel>) {
        this.items = items
        notifyDataSetChanged()
        // Loading a list turns editMode on, so the first delete tap after setItems already flags
        // the entry.
        editMode = true
    }

    /**
     * Moves one entry by adjacent swaps, shifting the entries between. From 1 to 3 in [A,B,C,D],
     * swaps (1,2),(2,3) give [A,C,D,B]; from 3 to 1, swaps (3,2),(2,1) give [A,D,B,C]; equal
     * positions swap nothing.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        editMode = false
    }

    /**
     * Paints the dragged row gray; onDragEnded sets it back to transparent.
     */
    override fun onDragStarted(viewHolder: EditViewHolder) {
        viewHolder?.itemView?.let {
            it.setBackgroundColor(Color.GRAY)
        }
    }

    override fun onDragEnded(viewHolder: EditViewHolder) {
        viewHolder?.itemView?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    inner class EditViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView
        private  val dragIcon: ImageView
        val deleteText: TextView
        private  val dummyView: View
        val deleteLayout: RelativeLayout
        /**
         * Taken from the inflated layout before any bind changes it, so rows that are not deleted
         * can get their original colours back after a recycled holder was turned white.
         */
        private val defaultDeleteColors: ColorStateList
        @SuppressLint("SetTextI18n")
        fun bind(model: DynamicWatchlistDataModel) {
            nameText.setText(model.title)
            deleteText.isSelected = model.isDeleted
            // Both branches are needed because a reused holder may still carry the colour of a
            // previously bound entry.
            if (model.isDeleted) {
                deleteText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                deleteText.setTextColor(defaultDeleteColors)
            }
            val currentPosition = adapterPosition
            dragIcon.setOnClickListener { }
        }


        init {
            nameText = itemView.findViewById(R.id.text_name)
            dragIcon = itemView.findViewById(R.id.image_drag_icon)
            deleteLayout = itemView.findViewById(R.id.rl_delete)
            deleteText = itemView.findViewById(R.id.text_delete)
            dummyView = itemView.findViewById(R.id.view_dummy)
            defaultDeleteColors = deleteText.textColors

        }
    }

    init {
        this.itemClickListener = mListener
        this.listUpdateListener = updateListListener
        this.context = context
    }
}
