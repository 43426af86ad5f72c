/*
 * Runs an allocation list as a RecyclerView adapter in one of two modes: basket mode, where each
 * row nests another instance of this adapter over that basket's details, and detail mode, where
 * each row shows one holding's percent, price, quantity and value. In detail mode the edit icon
 * unlocks the percent field and the save label commits it, recomputes quantity and value with
 * computeAllocation and fires allocationChangedListener. A nested adapter's callback re-sums its
 * basket's percent, redraws that basket row and passes the change upward. mContext is captured in
 * onCreateViewHolder, so binding relies on holders being created first.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.profile.dto.ClientProfile.Option as BasketDetail
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.ViewUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * basketMode picks which list is read (basketItems when true, subSectorItems otherwise), and the
 * list for the chosen mode must be non-null, because getItemCount unwraps it with !!.
 */
class HybridEditAllocationAdapter(
    val cashInHand: String,
    val isEditable: Boolean,
    val basketMode: Boolean,
    private val subSectorItems: List<Detail?>?,
    private val basketItems: List<BasketDetail?>?,
    val stockMfNameClickListener: (name: String, code: String, type: String) -> Unit,
    val nestingLevel: Int,
    val parentPosition: Int?,
    val allocationChangedListener: ((parentPosition: Int?, nestingLevel: Int) -> Unit)
): RecyclerView.Adapter<HybridEditAllocationAdapter.AllocationViewHolder>() {

    inner class AllocationViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * Exactly one of subSectorItem or basketItem is passed, matching basketMode. isLast hides
         * the bottom divider on the final detail row.
         */
        fun bind(subSectorItem: Detail?, basketItem: BasketDetail?, isLast: Boolean) {
            // Rows are recycled, so the RangeInputFilter(0, 100) is set again on every bind rather
            // than once per view.
            itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent)?.filters = arrayOf<InputFilter>(RangeInputFilter(0, 100))
            if (!basketMode) {
                itemView.findViewById<AppCompatTextView>(R.id.text_sub_sector_name).text = subSectorItem?.category
                subSectorItem?.unit?.let {
                    itemView.findViewById<AppCompatTextView>(R.id.text_ltp_figure).text =
                        NumberFormatUtils.formatRupees(it)

                }

                subSectorItem?.weight?.let {
                    itemView.findViewById<AppCompatTextView>(R.id.text_value_figure).text =
                        NumberFormatUtils.formatRupeeWholeFromDouble(it)
                }

                // The quantity label shows sortOrder as text. A null item or field is shown as the
                // literal "null".
                itemView.findViewById<AppCompatTextView>(R.id.text_qty_figure).text =
                    subSectorItem?.sortOrder.toString()
                // The percent field holds code run through formatRupees with a "%" suffix. Setting
                // inputType to 0 (TYPE_NULL) and removing the background below makes it look and
                // act as read-only until the edit icon is tapped.
                itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent)
                    .setText("${NumberFormatUtils.formatRupees(subSectorItem?.code)}%")
                itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).inputType = 0
                itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).background = null

                // Rows whose status is "MF" hide the quantity block and label the price "NAV".
                // Every other status keeps quantity and labels the price "LTP".
                if (subSectorItem?.status == "MF") {
                    ViewUtils.makeViewsGone(
                        itemView.findViewById<LinearLayoutCompat>(R.id.ll_qty)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.text_ltp).text = "NAV"
                } else {
                    ViewUtils.makeViewsVisible(
                        itemView.findViewById<LinearLayoutCompat>(R.id.ll_qty)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.text_ltp).text = "LTP"
                }

                // Passes name, category and a type of "MF" or "STOCK" to the outer listener. A
                // null name or category makes the click throw.
                itemView.findViewById<AppCompatTextView>(R.id.text_sub_sector_name).setOnClickListener {
                    stockMfNameClickListener(
                        subSectorItem!!.name!!,
                        subSectorItem.category!!,
                        if (subSectorItem.status == "MF") "MF" else "STOCK"
                    )
                }

                // The edit icon appears only when isEditable. A non-editable row is locked and has
                // both the icon and the save label hidden.
                if (isEditable){
                    ViewUtils.makeViewsVisible(
                        itemView.findViewById<ImageView>(R.id.image_edit)
                    )
                    // Rows are recycled, so a row that was mid-edit (save showing) is reset to
                    // read-only after rebinding.
                    if (itemView.findViewById<AppCompatTextView>(R.id.text_save).visibility == View.VISIBLE){
                        ViewUtils.makeViewsGone(itemView.findViewById<AppCompatTextView>(R.id.text_save))
                        itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).isClickable = false
                        itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).isFocusable = false
                    }
                } else {
                    itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).isClickable = false
                    itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent).isFocusable = false
                    ViewUtils.makeViewsGone(
                        itemView.findViewById<ImageView>(R.id.image_edit)
                    )
                    ViewUtils.makeViewsGone(
                        itemView.findViewById<AppCompatTextView>(R.id.text_save)
                    )
                }

                // Entering edit mode strips the "%" so only the number is edited, swaps the edit
                // icon for the save label, and restores an editable input type through
                // onlyNumbers.
                itemView.findViewById<ImageView>(R.id.image_edit).setOnClickListener {
                    with(itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent)) {
                        isClickable = true
                        isFocusable = true
                        ViewUtils.makeViewsGone(
                            itemView.findViewById<ImageView>(R.id.image_edit)
                        )
                        ViewUtils.makeViewsVisible(
                            itemView.findViewById<AppCompatTextView>(R.id.text_save)
                        )
                        setText(text.toString().replace("%", ""))
                        background = ContextCompat.getDrawable(mContext, R.drawable.bg_new_edittext)
                        this.onlyNumbers()
                    }
                }

                // Saving rejects any text with "." with a toast, so only whole percents are
                // accepted even though the keyboard allows decimals. Empty text shows a toast and
                // leaves the row in edit mode.
                itemView.findViewById<AppCompatTextView>(R.id.text_save).setOnClickListener {
                    with(itemView.findViewById<AppCompatEditText>(R.id.text_sub_sector_percent)) {
                        val allocationString = text.toString()
                        if (allocationString.contains(".")) {
                            Toast.makeText(mContext, "Invalid Number", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        if (TextUtils.isEmpty(allocationString)) {
                            Toast.makeText(mContext, "Allocation value cannot be empty", Toast.LENGTH_SHORT).show()
                        } else {
                            isClickable = false
                            isFocusable = false
                            background = null
                            inputType = 0
                            ViewUtils.makeViewsGone(itemView.findViewById<AppCompatTextView>(R.id.text_save))
                            ViewUtils.makeViewsVisible(itemView.findViewById<ImageView>(R.id.image_edit))
                            // code is run through formatRupees and then removeCommas, so it holds
                            // the formatted number without separators. The field then shows it
                            // again with "%".
                            subSectorItem?.code = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(allocationString))
                            subSectorItem?.code?.let { setText("$it%") }
                            // Quantity and value are recomputed only for items that already had a
                            // weight. The result is written back into sortOrder and weight so
                            // later binds show the new figures. cashInHand must parse as a number
                            // and is truncated to an Int, so "10000.75" becomes 10000.
                            if (subSectorItem?.weight != null) {
                                val allocation = computeAllocation(subSectorItem.code?.toString(), subSectorItem.unit?.toString(), subSectorItem.hint?.toString(), subSectorItem.status?.toString(), cashInHand.toDouble().toInt())
                                subSectorItem.sortOrder = allocation.index
                                subSectorItem.weight = allocation.score
                                itemView.findViewById<AppCompatTextView>(R.id.text_qty_figure).text = allocation.index.toString()
                                itemView.findViewById<AppCompatTextView>(R.id.text_value_figure).text = NumberFormatUtils.formatRupeeWholeFromDouble(allocation.score)
                            }
                            // Notify that allocation has changed
                            allocationChangedListener.invoke(parentPosition,nestingLevel)
                        }
                    }
                }

                // The image at footer is loaded into the avatar with a placeholder shown until it
                // loads or if it fails.
                Glide.with(mContext).asDrawable().placeholder(R.drawable.ic_avatar_1)
                    .load(subSectorItem?.footer)
                    .into(itemView.findViewById<CircleImageView>(R.id.circularImageView))

                if (isLast) {
                    itemView.findViewById<View>(R.id.divider_item).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.divider_item).visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.text_basket_type).text = basketItem?.label
                basketItem?.value?.let {
                    itemView.findViewById<AppCompatTextView>(R.id.text_percent).text =
                        "${NumberFormatUtils.formatRupees(it)}%"
                }

                // Each bind builds a fresh child adapter over this basket's details, in detail
                // mode, with the same nestingLevel and this row's adapterPosition as its
                // parentPosition.
                val adapter = HybridEditAllocationAdapter(
                    cashInHand,
                    isEditable,
                    false,
                    basketItem?.details,
                    null,
                    stockMfNameClickListener,
                    nestingLevel,
                    adapterPosition // Pass the position of the parent item
                ) { parentPos, nestLevel ->
                    // This is the callback to handle changes from child items
                    if (parentPos != null) {
                        // Update the parent item directly
                        var totalAllocation = 0.0
                        // Sums every child's code as a double, for example "40" and "60" give
                        // "100.0". A child with a null code throws here.
                        basketItem?.details?.forEach {
                            totalAllocation += it?.code!!.toDouble()
                        }
                        basketItem?.value = totalAllocation.toString()
                        // notifyItemChanged resolves to this outer adapter, so the basket row is
                        // rebound with the new total. Rebinding also replaces the nested adapter.
                        notifyItemChanged(parentPos)

                        // Pass the notification up the chain
                        allocationChangedListener.invoke(parentPos, nestLevel)
                    }
                }

                itemView.findViewById<RecyclerView>(R.id.recycler_basket_subcategory).layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                itemView.findViewById<RecyclerView>(R.id.recycler_basket_subcategory).adapter = adapter
            }
        }
    }

    /**
     * Gives the field the edit background and a numeric keyboard that also allows a decimal point
     * and a sign.
     */
    fun EditText.onlyNumbers() {
        background =
            ContextCompat.getDrawable(context, R.drawable.bg_new_edittext)
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
    }
    /**
     * Set on every onCreateViewHolder and read by toasts, drawables and Glide during binding and
     * clicks.
     */
    lateinit var mContext:Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllocationViewHolder {
        mContext = parent.context
        // View type 1 (basket mode) inflates item_sub_sectorx. Type 2 inflates item_sub_sector.
        if (viewType==1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_sectorx,parent,false)
            return AllocationViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_sector,parent,false)
            return AllocationViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
       return if (!basketMode) subSectorItems!!.size else basketItems!!.size
    }

    /**
     * A null entry is not bound, so its row keeps whatever a recycled view last showed.
     */
    override fun onBindViewHolder(holder: AllocationViewHolder, position: Int) {
        if (basketMode) {
            val basketItem = basketItems?.get(position)
            if (basketItem != null) {
                val isLastItem = position == basketItems?.size?.minus(1)
                holder.bind(null, basketItem, isLastItem)
            }
        } else {
            val subSectorItem = subSectorItems?.get(position)
            if (subSectorItem != null) {
                val isLastItem = position == subSectorItems?.size?.minus(1)
                holder.bind(subSectorItem, null, isLastItem)
            }
        }
    }

    /**
     * The type depends only on the mode, so every row in one adapter shares a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (basketMode)1 else 2
    }

    /**
     * Returns a fresh RiskProfileState that is left untouched when the amount or LTP parses to
     * zero. score starts as cashInHand × allocAmt / 100. For non-MF items the unit count is then
     * floored to a multiple of allocType. Example: cash 10000, allocAmt "25", ltp "150", allocType
     * "10" gives score 2500 and 16 units. That rounds down to 10, so, if the formatted LTP parses
     * back to 150, score becomes 1500 and index 10.
     */
    fun computeAllocation(allocAmt: String?, ltp: String?, allocType: String?, type: String?, cashInHand: Int): RiskProfileState {
        val profileState = RiskProfileState()
        if (allocAmt?.toDouble() != 0.0 && ltp?.toDouble() != 0.0) {
            profileState.score = ((cashInHand * allocAmt!!.toDouble()) / 100)
            if (type != "MF") {
                val microDouble = profileState.score.toDouble()
                if (ltp != null && ltp.toDouble() > 0) {
                    var value = microDouble.div(ltp.toDouble()).toInt()
                    val allocDouble = allocType ?: "0.0"
                    if (value >= 1 && allocDouble.toDouble().toInt() > 0) {
                        // This is integer division, so the floor has no further effect. 16 / 10
                        // gives 1.
                        val diff = ((value / allocDouble.toDouble().toInt())).let { kotlin.math.floor(it.toDouble()) }
                        val multi = allocDouble.toDouble().toInt() * diff.toInt()
                        value = multi
                    }
                    profileState.score = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(ltp)).toDouble() * value
                    profileState.index = value
                } else profileState.index = 0
            } else {
                // MF items keep the plain percentage of cash as their score and leave index at its
                // default.
                profileState.score = (cashInHand * allocAmt!!.toDouble()) / 100
            }
        }
        return profileState
    }
}
