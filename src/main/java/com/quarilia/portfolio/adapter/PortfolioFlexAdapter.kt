/*
 * Lays out InvestmentHorizonModel items as tappable chips whose text is investmentHorizonCol.
 * setItems copies a new list in and redraws. On each bind, the chip's background tint and text
 * colour are swapped according to the model's isSelected flag. A tap reports the item to the
 * listener and then redraws every chip.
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
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.profile.dto.InvestmentHorizonModel
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioFlexAdapter(mContext: Context, genieItem: String, val mListener: (InvestmentHorizonModel) -> Unit) :
    RecyclerView.Adapter<PortfolioFlexAdapter.FlexViewHolder>() , KoinComponent{

    /**
     * The list holds the same model objects the caller passed, so an isSelected value changed on
     * them elsewhere is read on the next bind.
     */
    private val items = ArrayList<InvestmentHorizonModel>()
    private var itemContext: Context
    private val context: Context
    private var genieItem: String
    private val preferenceHelper: Lazy<PreferenceHelper> = inject()
    init {
        this.itemContext = mContext
        context = mContext
        this.genieItem = genieItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlexViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.flex_box_genie_item, parent, false)
        return FlexViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlexViewHolder, position: Int) {
        val portfolio = items[position]
        holder.bind(portfolio)

        // A selected chip gets the montserrat_bold colour as its fill with white text, and an
        // unselected one is white with montserrat_bold text. Both branches set both colours, so a
        // recycled chip never keeps the previous row's look.
        if (portfolio.isSelected) {
            holder.container.backgroundTintList =
                ContextCompat.getColorStateList(itemContext, R.color.montserrat_bold)
            ViewUtils.setTextColorIfTextView(holder.label, R.color.colorWhite)
        } else {
            holder.container.backgroundTintList =
                ContextCompat.getColorStateList(itemContext, R.color.colorWhite)
            ViewUtils.setTextColorIfTextView(holder.label, R.color.montserrat_bold)
        }

        holder.itemView.setOnClickListener {
            // Every row is rebound after the listener returns, which re-reads each isSelected so
            // that a change made in the listener shows at once.
            mListener(items[position])
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    fun setItems(list: ArrayList<InvestmentHorizonModel>){
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    inner class FlexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.text_flex)
        val container: LinearLayoutCompat = itemView.findViewById(R.id.ll_item)

        init {
            val parent: LinearLayout = itemView.findViewById(R.id.ll_parent)
        }


        @SuppressLint("SetTextI18n")
        fun bind(portfolioModel: InvestmentHorizonModel) {
            label.text = portfolioModel.investmentHorizonCol
        }
    }
}
