/*
 * Shows risk profiles as horizontal cards, binding each profile's name, type and image, and
 * showing the "your profile" marker only on the card whose type equals the selected risk.
 * onCreateViewHolder inflates a card, and its holder saves the container's inflated layout params.
 * onBindViewHolder then either sets new margin params for the last position or restores the saved
 * ones, and after that calls bind. selectedRisk is set once, from the constructor, and can't be
 * changed from outside.
 */
package com.quarilia.presentation.view.new_onboarding.risk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.new_onboarding.RiskProfile
import com.quarilia.presentation.view.utils.text.ViewUtils

class RiskAdapter(
    mItems: ArrayList<RiskProfile>,
    private val listener: RiskItemListener,
    private val risk: String?,
    private val context: Context
) :
    RecyclerView.Adapter<RiskAdapter.RiskViewHolder>() {

    /**
     * This is the same list object passed in as mItems, not a copy, so changes the caller makes to
     * that list show here after a notify call.
     */
    private var items: ArrayList<RiskProfile>
    private val originalItems: ArrayList<RiskProfile> = mItems

    /**
     * Every holder's bind reads this to pick the card that shows the profile marker; only the init
     * block assigns it.
     */
    var selectedRisk: String?
        private set

    init {
        this.items = mItems
        this.selectedRisk = risk
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holders are recycled, so both branches must set layout params; otherwise a holder that once
     * showed the last card would keep its margins at other positions.
     */
    override fun onBindViewHolder(holder: RiskViewHolder, position: Int) {
        // The last card gets its own margins
        if (position == items.size - 1) {
            val portfolioLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            val size = 2
            // Dip values turn into pixels through the screen density; for example 16dp at density
            // 2.0 gives 32px, and toInt drops any fraction.
            val marginLeft = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f,
                context.resources.displayMetrics
            ).toInt()

            val marginRight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                context.resources.displayMetrics
            ).toInt()

            // The resulting margins are 16dp left and right, 2dp on top from size, and 8dp at the
            // bottom, because marginRight is passed in the bottom slot.
            portfolioLayoutParams.setMargins(
                marginLeft,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, size.toFloat(),
                    context.resources.displayMetrics
                ).toInt(),
                marginLeft,
                marginRight
            )
            holder.portfolioView.layoutParams = portfolioLayoutParams
        } else {
            holder.portfolioView.layoutParams = holder.originalLayoutParams
        }
        holder.bind(items[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiskViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_new_onboarding_risk_item, parent, false)
        return RiskViewHolder(view)
    }

    inner class RiskViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        private val descriptionView: TextView = view.findViewById(R.id.text_description)
        private val titleView: TextView = view.findViewById(R.id.text_title)
        private val profileView: TextView = view.findViewById(R.id.text_your_profile)
        val portfolioView: RelativeLayout = view.findViewById(R.id.genie_portfolio)
        /**
         * This is captured at creation, before any bind. The last-card branch assigns a fresh
         * object rather than editing this one, so these params stay as inflated and can be put
         * back.
         */
        val originalLayoutParams: ViewGroup.LayoutParams = portfolioView.layoutParams
        private val imageView: ImageView = view.findViewById(R.id.arena_info_image)

        @SuppressLint("SetTextI18n")
        fun bind(position: RiskProfile) {
            descriptionView.text = position.name
            titleView.text = position.type
            imageView.setImageResource(position.drawableRes)

            if (position.type == selectedRisk) {
                ViewUtils.makeViewsVisible(profileView)
            } else {
                ViewUtils.makeViewsGone(profileView)
            }

        }
    }

    interface RiskItemListener {

    }
}
