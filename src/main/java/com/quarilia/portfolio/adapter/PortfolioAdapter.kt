/*
 * Shows a list of RiskToleranceModel entries as rows, each labelled with its investment text, and
 * highlights a row when its model is selected. Callers fill the list through updateItems. Tapping
 * a row hands that model to the constructor's callback and then redraws every row, so a selection
 * change made in the callback shows at once.
 */
package com.quarilia.portfolio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.profile.dto.RiskToleranceModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.setTextColorIfTextView
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioAdapter(
    private val mContext: Context,
    val mListener: (RiskToleranceModel) -> Unit,
) : RecyclerView.Adapter<PortfolioAdapter.PortfolioViewHolder>(), KoinComponent {

    /**
     * Holds the adapter's own copy of the list; updateItems replaces it wholesale and getItemCount
     * reports its size.
     */
    private val items = ArrayList<RiskToleranceModel>()
    private var appContext: Context = mContext

    private val preferenceHelper: PreferenceHelper by inject()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        holder.bind(items[position], position)
        // Selected rows swap the two colours: a montserrat_bold background tint with white text,
        // while unselected rows get a white background with montserrat_bold text.
        if (items[position].isSelected) {
            holder.itemLayout.backgroundTintList = ContextCompat.getColorStateList(appContext, R.color.montserrat_bold)
            setTextColorIfTextView(holder.titleView, R.color.colorWhite)
        }
        else {

            holder.itemLayout.backgroundTintList = ContextCompat.getColorStateList(appContext, R.color.colorWhite)
            setTextColorIfTextView(holder.titleView, R.color.montserrat_bold)
        }
        holder.itemView.setOnClickListener {
            mListener.invoke(items[position])
            // Rebinds all rows after the callback so the selected styling is reapplied to every
            // row, not only the tapped one.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.flex_box_genie_item, parent, false)
        return PortfolioViewHolder(view)
    }

    /**
     * Clears before adding, so the shown rows are exactly the given list, including an empty one,
     * and then redraws everything.
     */
    fun updateItems(list: List<RiskToleranceModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    inner class PortfolioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView =
            itemView.findViewById(R.id.text_flex)
        val itemLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_item)

        init {
            val layout: LinearLayout = itemView.findViewById(R.id.ll_parent)
        }

        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: RiskToleranceModel, position: Int) {
          titleView.text = portfolioModel.investment

        }
    }
}
