/*
 * Shows a bottom sheet with two choices, adding stocks or adding mutual funds, and reports the
 * tapped choice to a MessageDialogListener. The factory create writes the origin string, context
 * and listener straight onto the instance, so they exist only in memory and are not saved in
 * arguments. onViewCreated closes the sheet when the origin is missing, and hides the mutual-fund
 * row when the origin is "TagArenaPortfolio". A tap sends "Stocks" or "MutualFunds" through
 * onMessageSelected and then hands the sheet itself to onSheetShown.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.text.makeViewsGone
import kotlinx.android.synthetic.main.fragment_add_to_portfolio.*

class AddToPortfolioSheet: BottomSheetDialogFragment(), View.OnClickListener {
    // Must be set through create before onViewCreated runs; a sheet built any other way closes.
    // Because it is lateinit, reading it earlier throws.
    private lateinit var from: String
    // Set only by create and cleared in onDetach, so taps after detach report nothing.
    private var listener: MessageDialogListener? = null
    private var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_to_portfolio
            , container, false)
    }


    override fun onDetach() {
        // Dropping the listener here stops the sheet from holding on to its host after detach.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or origin, so it closes.
        if (!::from.isInitialized) {
            dismiss()
            return
        }
        ll_add_stocks.setOnClickListener(this)
        ll_add_mfs.setOnClickListener(this)
        // The match is exact and case-sensitive. Any other origin keeps both rows visible.
        if(from== "TagArenaPortfolio")
        {
            makeViewsGone(
                ll_add_mfs,
                mf_separator
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each branch first reports the choice and then passes this sheet to onSheetShown.
            // What happens to the sheet afterwards is left to the listener.
            R.id.ll_add_stocks -> {
                listener?.let {
                    it.onMessageSelected("Stocks")
                    it.onSheetShown(this)
                }
            }

            R.id.ll_add_mfs -> {
                listener?.let {
                    it.onMessageSelected("MutualFunds")
                    it.onSheetShown(this)
                }
            }
        }
    }
    companion object Factory {
        /**
         * This is the only path that sets from. Every caller must use it, or onViewCreated
         * dismisses the sheet.
         */
        fun create(from:String,context: Context,listener:MessageDialogListener): AddToPortfolioSheet {
            val fragment = AddToPortfolioSheet()
            fragment.from=from
            fragment.context = context
            fragment.listener = listener
            return fragment
        }
    }
}
