/*
 * Presents the selected portfolio's settings as a bottom sheet and turns user actions into numeric
 * codes on an ItemActionListener. Two rows share onClick, which dismisses the sheet and reports
 * code 4 or 6 through onItemClicked. The switch reports through onItemToggled, and every dismissal
 * reports code 5 through onItemRemoved. The listener exists only when set by newInstance, and it
 * is cleared in onDetach, after which every callback becomes a no-op.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ItemActionListener

/**
 * Bottom sheet with the settings of the selected portfolio.
 */
class SelectedPortfolioSettingsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ItemActionListener? = null
    private var items = ArrayList<Any>()

    companion object {
        // The listener is set directly on the instance rather than through fragment arguments;
        // every use is null-safe.
        fun newInstance(listener: ItemActionListener): SelectedPortfolioSettingsSheet {
            val sheet = SelectedPortfolioSettingsSheet()
            sheet.listener = listener
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it sits in onCreate rather than in
        // the view callbacks.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottomsheet_selected_portfolio_settings, container, false)
    }

    override fun onDetach() {
        // Clearing the listener here means no action or dismissal code reaches the caller once the
        // sheet is detached.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both rows use this class as their click handler, and onClick tells them apart by view
        // id.
        requireView().findViewById<ConstraintLayout>(ViewIds.buyInLiveRow).setOnClickListener(this)
        // Action 5 is the switch; the listener gets whether it was switched off
        requireView().findViewById<SwitchCompat>(ViewIds.competitionSwitch).setOnCheckedChangeListener { compoundButton, isChecked ->
            if(!isChecked)listener?.onItemToggled(5, true) else listener?.onItemToggled(5,false)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.deleteFolioRow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Ids other than the two matched here are ignored.
        when (v?.id) {
            R.id.ll_delete_folio -> {
                // In each matched branch the sheet dismisses itself before reporting the code.
                dismiss()
                listener?.onItemClicked(4)
            }
            R.id.ll_buy_in_live->{
                dismiss()
                listener?.onItemClicked(6)
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs for every dismissal, including after a row click.
        listener?.onItemRemoved(5)
        super.onDismiss(dialog)
    }
}
