/*
 * Shows a RecyclerView list of alert rules. Each row has an HTML sentence built from a UserProfile
 * and a switch bound to its verified flag. setItems fills the list. onBindViewHolder passes each
 * model to AlertViewHolder.bind, which picks the sentence from the model's phone value and wires
 * the switch. User toggles reach ItemToggleListener, with the model's lastName as the id. The
 * bulkUpdating flag is shared by the bulk mutators and the switch listeners, so changes made in
 * code are kept from being reported as user toggles. Positions and lookups all use visibleItems;
 * allItems only keeps a copy of the last setItems input.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.drawer.model.UserProfile
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ViewUtils2

class AlertSettingsAdapter(
    context: Context,
    val mListener: ItemToggleListener
) : RecyclerView.Adapter<AlertSettingsAdapter.AlertViewHolder>() {

    /**
     * Receives a row's lastName and the switch's new state each time the user flips a switch
     * outside a bulk update. The default body is empty, so implementers may leave it out.
     */
    interface ItemToggleListener {
        fun onItemToggled(alertId: String, isChecked: Boolean) {}
    }

    /**
     * While true, switch touches are swallowed and checked-state changes are not passed to the
     * listener. setAllChecked and toggleItemById raise it while they change models, and setItems
     * clears it.
     */
    private var bulkUpdating = false

    /**
     * Only setItems writes this list. Nothing shown reads it, so clearItems and removeItem leave
     * it unchanged.
     */
    private var allItems: ArrayList<UserProfile> = ArrayList()
    private var visibleItems: ArrayList<UserProfile> = ArrayList()

    /**
     * While true, the next row click is swallowed and the flag is cleared instead of refreshing
     * the list.
     */
    private var suppressClicks: Boolean = false

    private var pendingToggle: Boolean? = null

    /**
     * Each position gets its own view type, so RecyclerView only hands a recycled holder back to
     * the same position. A row's views never carry another row's label text, at the cost of one
     * inflation per position.
     */
    override fun getItemViewType(position: Int): Int = position
    /**
     * Sends no notification, so the rows already on screen stay until a later notify call.
     */
    fun clearItems() {
        this.visibleItems.clear()
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside visibleItems.
     */
    fun getItem(position: Int): UserProfile = visibleItems[position]

    /**
     * A null verified counts as unchecked.
     */
    fun countChecked(): Int = visibleItems.count { it.verified == true }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =
            inflater.inflate(R.layout.alert_notifications_settings_items, parent, false)
        return AlertViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        // Any exception in bind stops binding at that step, so the switch and listeners for this
        // row may not be set.
        try {

            val itemModel: UserProfile = visibleItems[position]
            holder.bind(itemModel)
        } catch (e: Exception) {
            Logger.logInfo(e.message ?: "")
        }
    }

    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val labelView: TextView = itemView.findViewById(R.id.text_on_off_label)
        val switchView: SwitchCompat = itemView.findViewById(R.id.switch_type_single)

        @SuppressLint("SetTextI18n")
        fun bind(itemModel: UserProfile) {


            // The phone field selects the sentence template. Any value not listed here leaves the
            // label's existing text in place, but the switch is still wired below.
            when (itemModel.phone) {
                "52 Weeks High/Low" -> {
                    // A null address makes both flags false, which falls through every branch
                    // below and leaves the label unchanged.
                    val addressExists = itemModel.address?.enabled ?: false
                    val visibleAddress = itemModel.address?.visible ?: false
                    if (addressExists && visibleAddress) {
                        labelView.text = HtmlCompat.fromHtml("<b>${itemModel.firstName}</b> crosses <b>52 weeks high or low</b>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                    } else if (addressExists) {
                        labelView.text = HtmlCompat.fromHtml("<b>${itemModel.firstName}</b> crosses <b>52 weeks high</b>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                    } else if (visibleAddress) {
                        labelView.text = HtmlCompat.fromHtml("<b>${itemModel.firstName}</b> crosses <b>52 weeks low</b>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }

                }
                "Price/Percentage Movement" -> {

                    // Empty, null or "-" read as 0.0; any other non-numeric text also reads as
                    // 0.0.
                    var value: Double = if (!TextUtils.isEmpty(itemModel.address?.code)) {
                        (if (itemModel.address?.code.equals("-") || itemModel.address?.code == null) 0.00 else (itemModel.address?.code!!.toDoubleOrNull() ?: 0.00))
                    } else {
                        0.00
                    }
                    // The percentage is parsed from address.label by the same rules as the price.
                    var value1: Double =
                        if (!TextUtils.isEmpty(itemModel.address?.label)) {
                            (if (itemModel.address?.label.equals("-") || itemModel.address?.label == null) 0.00 else (itemModel.address?.label!!.toDoubleOrNull() ?: 0.00))
                        } else {
                            0.00
                        }

                    // True only when both the price and the percentage parse to non-zero numbers.
                    // For example, code "100" with label "-" gives value 100.0 and value1 0.0, so
                    // isPrice is false.
                    val isPrice =
                        ((!TextUtils.isEmpty(itemModel.address?.code) && value != 0.0 && value != -0.0) && ((!TextUtils.isEmpty(itemModel.address?.label) && value1 != 0.0 && value1 != -0.0)))
                    // In the combined form the direction follows the price's sign alone. Code
                    // "-150" with label "2.5" reads "moves below" with both numbers formatted and
                    // any minus sign removed. The percentage is formatted from the raw label
                    // string, not from value1.
                    var data: String = if (isPrice) {
                        //Both visible
                        if (value < 0) {
                            "<b>${itemModel.firstName}</b> stock price moves below <b>${
                                NumberFormatUtils.formatNumberUs(value).replace("-", "")
                            } or ${NumberFormatUtils.formatRupeesOrZero(itemModel.address?.label)?.replace("-", "")}%</b>"
                        } else {
                            "<b>${itemModel.firstName}</b> stock price moves above <b>${
                                NumberFormatUtils.formatNumberUs(value)
                            } or ${NumberFormatUtils.formatRupeesOrZero(itemModel.address?.label)}%</b>"
                        }
                    } else {
                        //Either
                        if (value != 0.0 && value != -0.0) {
                            //Show price
                            if (value < 0) {
                                "<b>${itemModel.firstName}</b> stock price moves below <b>${
                                    NumberFormatUtils.formatNumberUs(value).replace("-", "")
                                }"
                            } else {
                                "<b>${itemModel.firstName}</b> stock price moves above <b>${
                                    NumberFormatUtils.formatNumberUs(value)
                                }"
                            }
                        } else {
                            // Reached when the price is zero. If both are zero, value1 is 0.0 and
                            // the text reads "moves above" with a formatted 0%.
                            if (value1 < 0) {
                                "<b>${itemModel.firstName}</b> stock price moves below <b>${
                                    NumberFormatUtils.formatNumberUs(value1).replace("-", "")
                                }%"
                            } else {
                                "<b>${itemModel.firstName}</b> stock price moves above <b>${
                                    NumberFormatUtils.formatNumberUs(value1)
                                }%"
                            }

                        }
                    }

                    ViewUtils2.TextViewUtils.setHtmlString(labelView, data)
                }
                "Portfolio Change In Value" -> {

                    // As with the percentage below, a non-numeric value here reads as 0.0.
                    var value: Double = if (!TextUtils.isEmpty(itemModel.address?.phone)) {
                        // The !! is reached only after the emptiness check has shown address.phone
                        // is non-null.
                        itemModel.address?.phone!!.toDoubleOrNull() ?: 0.00
                    } else {
                        0.00
                    }
                    var value1: Double = if (!TextUtils.isEmpty(itemModel.address?.address)) {
                        try {
                            (itemModel.address?.address!!.toDouble())
                        } catch (e: Exception) {
                            Logger.logInfo(e.message ?: "")
                            0.00
                        }
                    } else {
                        0.00
                    }

                    // True only when both the amount in address.phone and the percentage in
                    // address.address are non-zero.
                    val isPrice = ((!TextUtils.isEmpty(itemModel.address?.phone) && value != 0.0 && value != -0.0) &&
                            ((!TextUtils.isEmpty(itemModel.address?.address) && value1 != 0.0 && value1 != -0.0)))

                    // As in the price case, the sign of value picks below or above. Both numbers
                    // are re-formatted from their Double string form.
                    var data: String = if (isPrice) {
                        //Both visible
                        if (value < 0) {
                            "<b>${itemModel.firstName}</b> portfolio price moves below <b>${
                                NumberFormatUtils.formatRupeesOrZero(value.toString())
                                    ?.replace("-", "")
                            } or ${
                                NumberFormatUtils.formatRupeesOrZero(value1.toString())
                                    ?.replace("-", "")
                            }%</b>"
                        } else {
                            "<b>${itemModel.firstName}</b> portfolio price moves above <b>${
                                NumberFormatUtils.formatRupeesOrZero(
                                    value.toString()
                                )?.replace(
                                    "-",
                                    ""
                                )
                            } or ${NumberFormatUtils.formatRupeesOrZero(value1.toString())}%</b>"
                        }
                    } else {
                        //Either
                        if (value != 0.0 && value != -0.0) {
                            //Show price
                            if (value < 0) {
                                "<b>${itemModel.firstName}</b> portfolio price moves below <b>${
                                    NumberFormatUtils.formatRupeesOrZero(value.toString())
                                        ?.replace("-", "")
                                }"
                            } else {
                                "<b>${itemModel.firstName}</b> portfolio price moves above <b>${
                                    NumberFormatUtils.formatRupeesOrZero(value.toString())
                                }"
                            }
                        } else {
                            if (value1 < 0) {
                                "<b>${itemModel.firstName}</b> portfolio price moves below <b>${
                                    NumberFormatUtils.formatRupeesOrZero(value1.toString())
                                        ?.replace("-", "")
                                }%"
                            } else {
                                "<b>${itemModel.firstName}</b> portfolio price moves above <b>${NumberFormatUtils.formatRupeesOrZero(value1.toString())}%"
                            }
                        }
                    }
                    ViewUtils2.TextViewUtils.setHtmlString(labelView, data)

                }
                "NAV Movement" -> {
                    // Only the exact strings "BELOW" and "ABOVE" produce text. Any other name,
                    // including null, sets an empty label.
                    val data =
                        if (itemModel.address?.name == "BELOW"
                        ) "<b>${itemModel.firstName}</b> MF price moves below <b>${
                            NumberFormatUtils.formatRupeesOrZero(itemModel.address?.email)?.replace(
                                "-",
                                ""
                            )
                        }</b>"
                        else if (itemModel.address?.name == "ABOVE"
                        ) "<b>${itemModel.firstName}</b> MF price moves above <b>${
                            NumberFormatUtils.formatRupeesOrZero(itemModel.address?.email)
                        }</b>"
                        else ""
                    ViewUtils2.TextViewUtils.setHtmlString(labelView, data)
                }
                "Volume Exceed" -> {
                    val data =
                        "<b>${itemModel.firstName}</b> volume exceeds by <b>${
                            NumberFormatUtils.formatRupeesOrZero(itemModel.address?.note)
                        }%</b> of previous 20 days average"
                    // The note value is shown as a percentage of the 20-day average volume. This
                    // branch sets the label through HtmlCompat directly rather than through
                    // ViewUtils2.
                    labelView.text = HtmlCompat.fromHtml(data, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }

            }

            // The listener from the previous bind of this holder is detached first, so this
            // model-driven assignment is never reported.
            switchView.setOnCheckedChangeListener(null)
            // A null verified shows the switch as off.
            switchView.isChecked = itemModel.verified == true
            if (!switchView.isChecked) {
                pendingToggle = false
            }
            // A null lastName means nothing is reported, but the id is still logged. The adapter
            // never writes the new state back into verified, so only the listener learns of it.
            switchView.setOnCheckedChangeListener { _, isChecked ->
                if (!bulkUpdating) {
                    itemModel.lastName?.let { mListener.onItemToggled(it, isChecked) }
                    Logger.logInfo("Item Id ${itemModel.lastName}")
                }

            }
            // Returning true consumes every touch, so the switch never toggles itself on tap or
            // drag. On ACTION_UP the flip is done here instead, and that assignment fires the
            // change listener above. During a bulk update the touch is swallowed with no change.
            switchView.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP && !bulkUpdating) {
                    // Only toggle when no bulk update is in progress

                    switchView.isChecked = !switchView.isChecked
                }
                true
            }
            // Set the click listener only on itemView (for general item click)
            itemView.setOnClickListener {
                // When clicks are not suppressed, a row click rebinds the whole list, which resets
                // every switch from its model.
                if (!suppressClicks) {
                    // Handle the click event if not suppressed
                   notifyChanged(adapterPosition)
                } else {
                    // Reset the suppression flag after click event
                    suppressClicks = false
                }
            }


        }
    }



    /**
     * Removes the row from visibleItems only. It throws IndexOutOfBoundsException if the position
     * is out of range.
     */
    fun removeItem(position: Int) {
        visibleItems.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The position argument is ignored, and every row is rebound.
     */
    private fun notifyChanged(adapterPosition: Int) {
        notifyDataSetChanged()
    }

    /**
     * allItems is replaced, but visibleItems is appended to. Calling this twice without clearItems
     * between the calls shows each earlier row again.
     */
    fun setItems(actionItems: ArrayList<UserProfile>) {
        allItems.clear()
        allItems.addAll(actionItems)
        this.visibleItems.addAll(actionItems)
        notifyDataSetChanged()
        bulkUpdating = false // Reset the flag after bulk update
    }

    /**
     * For example, setAllChecked(true) on three rows sets verified on all three and schedules
     * three row rebinds. The bind detaches the change listener before setting the switch, so the
     * new states are not reported to the listener.
     */
    fun setAllChecked(isChecked: Boolean) {
        for ((index, item) in visibleItems.withIndex()) {
            // The flag is cleared after the loop, so switch touches work again.
            bulkUpdating = true // Set the flag before modifying the data
            item.verified = isChecked
            notifyItemChanged(index)
        }
        bulkUpdating = false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleItemById(alertId: String) {
        // single throws if no row, or more than one row, has this lastName. It is the first match
        // that gets flipped.
        val item = visibleItems.single { it.lastName == alertId }
        val position = visibleItems.indexOf(item)
        bulkUpdating = true // Set the flag before modifying the data
        // A null verified flips to true. The change is not passed to ItemToggleListener.
        visibleItems[position].verified = !(item.verified == true)
        notifyDataSetChanged()
        bulkUpdating = false // Reset the flag after modifying the data

    }
}
