/*
 * Shows a bottom sheet with two rows and reports the tapped row to a MessageDialogListener as a
 * ValueDisplayType converted to a string. The ll_portfolio_two row sends VALUE_PERCENT and the
 * ll_all_portfolio row sends _52_WEEK_HIGH_LOW, and each is followed by onSheetShown with the
 * sheet. The listener comes only from create and is cleared on detach, so a sheet recreated by the
 * system, or one already detached, reports nothing.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.ValueDisplayType
import kotlinx.android.synthetic.main.fragment_portfolio_alerts.*

class PortfolioAlertsSheet: BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: MessageDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_portfolio_alerts
            , container, false)
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet handles both rows itself, and onClick tells them apart by view id.
        ll_portfolio_two.setOnClickListener(this)
        ll_all_portfolio.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_portfolio_two -> {
                listener?.let {
                    // Receivers get whatever VALUE_PERCENT.toString() yields, so they must compare
                    // against that same string.
                    it.onMessageSelected(ValueDisplayType.VALUE_PERCENT.toString())
                    it.onSheetShown(this)
                }
            }

            R.id.ll_all_portfolio -> {
                listener?.let {
                    it.onMessageSelected(ValueDisplayType._52_WEEK_HIGH_LOW.toString())
                   it!!.onSheetShown(this)
                }
            }
        }
    }
    companion object Factory {
        /**
         * create is the only place the listener is set.
         */
        fun create(listener:MessageDialogListener): PortfolioAlertsSheet {
            val fragment = PortfolioAlertsSheet()
            fragment.listener = listener
            return fragment
        }
    }
}
