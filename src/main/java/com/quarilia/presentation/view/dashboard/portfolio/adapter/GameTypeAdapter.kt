/*
 * Shows a list of game types, marking the selected one with a visible icon and a different text
 * colour. Selection comes from each model's isSelected flag. The adapter never changes that flag:
 * a tap on a row only hands that row's model to the listener, so the caller updates the flags and
 * the list.
 */
package com.quarilia.presentation.view.dashboard.portfolio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel
import com.quarilia.presentation.view.utils.text.ViewUtils

class GameTypeAdapter(
    list: List<GamesTypeModel>, private val context: Context,
    private val listener: (GamesTypeModel) -> Unit
) :
    RecyclerView.Adapter<GameTypeAdapter.GameTypeViewHolder>() {

    /**
     * Taken from the constructor and never reassigned here, so the rows shown are always the list
     * passed in.
     */
    private var items: List<GamesTypeModel> = list

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: GameTypeViewHolder, position: Int) {
        holder.bind(context, items[position], position, listener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GameTypeViewHolder(inflater, parent)
    }


    class GameTypeViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,

        ) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.game_type_item, parent, false)
    ) {
        private var selectedIcon: ImageView? = null
        private var nameView: TextView? = null

        init {
            itemView.findViewById<View>(R.id.view_separator)
            selectedIcon = itemView.findViewById(R.id.iv_selected)
            nameView = itemView.findViewById(R.id.tv_game_type_name)
        }


        fun bind(context: Context, listItem: GamesTypeModel, position: Int, listener: (GamesTypeModel) -> Unit) {

            nameView?.text = listItem.name
            // Both branches set the icon and the colour because a recycled holder keeps whatever
            // the previous item set. A null flag counts as not selected.
            if (listItem.isSelected == true) {
                selectedIcon?.let { ViewUtils.makeViewsVisible(it) }
                nameView?.setTextColor(ContextCompat.getColor(context, R.color.colorButtonText))
            } else {
                selectedIcon?.let { ViewUtils.makeViewsHidden(it) }
                nameView?.setTextColor(ContextCompat.getColor(context, R.color.colorGetStartedText))

            }
            // Set again on each bind so the click reports the item shown now, not one this holder
            // showed before.
            itemView.setOnClickListener {
                listener(listItem)
            }

        }
    }

}
