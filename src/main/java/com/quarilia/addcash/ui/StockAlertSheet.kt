/*
 * Bottom sheet offering three kinds of stock alert. Tapping a row sends the matching
 * WatchlistActionType's string to the listener through onMessageSelected, then calls onSheetShown
 * with this sheet. The listener comes only from create() and is cleared on detach; every call on
 * it goes through ?., so an instance without one ignores taps.
 */
package com.quarilia.addcash.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.WatchlistActionType

class StockAlertSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Null for any instance not built by create(), in which case the rows do nothing when tapped.
     */
    private var listener: MessageDialogListener? = null;

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val viewHierarchy = inflater.inflate(R.layout.fragment_stock_show_alerts, container, false)

        return viewHierarchy
    }

    /**
     * Drops the listener on detach; any tap after that reaches no listener.
     */
    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_price_percent_alert).setOnClickListener(this)
        this.requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_volume_alert).setOnClickListener(this)
        this.requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_52week_alert).setOnClickListener(this)
    }
    override fun onClick(view: View?) {

        // Ids other than the three registered rows fall to the empty else branch and are ignored.
        when(view?.id){
            R.id.ll_price_percent_alert -> {
                // The choice is sent first, then onSheetShown receives this sheet; the sheet never
                // calls dismiss itself.
                this.listener?.onMessageSelected(
                    WatchlistActionType.PRICE_PERCENTAGE_MOVEMENT.toString()
                );
                this.listener?.onSheetShown(this);
            }
            R.id.ll_volume_alert -> {
                this.listener?.onMessageSelected(
                    WatchlistActionType.VOLUME_EXCEED.toString()
                );
                this.listener?.onSheetShown(this);
            }
            R.id.ll_52week_alert -> {
                this.listener?.onMessageSelected(
                    WatchlistActionType._52_WEEK_HIGH_LOW.toString()
                );
                this.listener?.onSheetShown(this);
            }
            else -> {}
        }
    }
    companion object {
        /**
         * The only place the listener is set; the sheet needs no other arguments.
         */
        fun create(listener: MessageDialogListener) : StockAlertSheet {
            var sheet = StockAlertSheet();
            sheet.listener = listener
            return sheet;
        }
    }
}
