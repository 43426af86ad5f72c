/*
 * Shows fund categories with one selected row, in the same way as the duration list, but picks the
 * text style from preferenceHelper.themeName. For DarkTheme, LightTheme and GameTheme, the
 * selected row gets MontserratBold with a colour that depends on the theme, and the other rows get
 * MontserratRegular. Any other theme name leaves the text style unchanged, while the background
 * still switches between bg_selected_mf and transparent. The selected item is passed to the
 * listener when its row is bound. A tap stores the position and rebinds every row.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.category.fund.GetFundCategoryModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.setTextColorIfTextView
import org.koin.core.KoinComponent
import org.koin.core.inject

class MutualFundCategoryAdapter(
    private val context: Context,
   private  val listener: (GetFundCategoryModel) -> Unit
) : RecyclerView.Adapter<MutualFundCategoryAdapter.CategoryViewHolder>(), KoinComponent {
    /**
     * Starts at 0, so the first category is reported as soon as it is bound.
     */
    private var selectedPosition = 0
    private val themeContext= context
    private val items = ArrayList<GetFundCategoryModel>()
    /**
     * Read on every bind, so a change of theme name takes effect on the next rebind.
     */
    val preferenceHelper by inject<PreferenceHelper>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        holder.bind(context,items[position])
        if (selectedPosition == position) {
            // The match is case-sensitive: "darktheme" matches no branch. LightTheme gives white
            // selected text, while DarkTheme and GameTheme use montserrat_bold.
            if (preferenceHelper.themeName.equals("DarkTheme")) {
                holder.titleView?.setTextAppearance(
                    context, R.style.MontserratBold
                )
                holder.titleView?.setTextColorIfTextView( R.color.montserrat_bold)
            } else if (preferenceHelper.themeName.equals("LightTheme")) {
                holder.titleView?.setTextAppearance(
                    context, R.style.MontserratBold
                )
                holder.titleView?.setTextColorIfTextView( R.color.colorWhite)
            } else if (preferenceHelper.themeName.equals("GameTheme")) {
                holder.titleView?.setTextAppearance(
                context, R.style.MontserratBold)
                holder.titleView?.setTextColorIfTextView(R.color.montserrat_bold)
            }
            // Set in every case, including unknown theme names, so the highlight always shows even
            // when the text style does not change.
            holder.categoryLayout?.background = ContextCompat.getDrawable(themeContext, R.drawable.bg_selected_mf)
            // Called during binding, so it can fire again whenever the selected row is rebound.
            listener.invoke(items[position])
        } else {
            // Only LightTheme sets a colour for unselected rows. DarkTheme and GameTheme change
            // only the text appearance.
            if (preferenceHelper.themeName.equals("DarkTheme")) {
                holder.titleView?.setTextAppearance(
                    context, R.style.MontserratRegular
                )
            } else if (preferenceHelper.themeName.equals("LightTheme")) {
                holder.titleView?.setTextAppearance(
                    context, R.style.MontserratRegular
                )
                holder.titleView?.setTextColorIfTextView( R.color.montserrat_bold)
            } else if (preferenceHelper.themeName.equals("GameTheme")) {
                holder.titleView?.setTextAppearance(
                    context, R.style.MontserratRegular
                )
            }

            holder.categoryLayout?.background = ContextCompat.getDrawable(themeContext, R.drawable.transparent_drawable)
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. The full refresh below keeps it correct and
            // returns the old row to the unselected style.
            setSelectedPosition(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater, parent)
    }

    inner class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.mf_category_item, parent, false)) {

        val titleView: TextView? = itemView.findViewById(R.id.rd_equity)
        val categoryLayout: RelativeLayout? = itemView.findViewById(R.id.category)
        fun bind(context: Context, marketMutualFundModel: GetFundCategoryModel) {
            titleView?.setText(marketMutualFundModel.name)
        }
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
    }

    /**
     * Replaces the list, keeps the selection index and rebinds every row.
     */
    fun updateItems(lists: ArrayList<GetFundCategoryModel>) {
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }
}
