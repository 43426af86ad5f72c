/*
 * Shows a bottom sheet listing portfolios and reports the user's choice to an
 * ObjectDialogListener. Factory.create supplies the listener and the list before the sheet is
 * shown. onViewCreated then installs the full-height expand listener and wires two paths. Tapping
 * a portfolio row reports that portfolio. Tapping the separate click target reports an empty
 * Portfolio(). Both paths call onObjectSelected with id 0 and then onSheetShown.
 */
package com.quarilia.presentation.view.geniecollections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.portfolio.adapter.PortfolioLiveAdapter
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio

/**
 * Build through Factory.create: portfolioList is lateinit and is only set there, so it must be
 * assigned before onViewCreated reads it; a sheet built any other way closes.
 */
class SelectPortfolioSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object Factory {
        fun create(listener: ObjectDialogListener,
                   portfolioList: ArrayList<Portfolio>, selectedIndex:Int): SelectPortfolioSheet {
            return SelectPortfolioSheet().apply {
                this.listener = listener
                this.portfolioList = portfolioList
                setSelectedIndex(selectedIndex)
            }
        }
    }

    private var listener: ObjectDialogListener? = null
    private lateinit var portfolioList: ArrayList<Portfolio>

    fun setSelectedIndex(selectedPortfolio: Int) {

    }

    private fun configureDialog() {
        // Set here, before the dialog is shown, so the expand logic runs when it appears. The
        // dialog exists at this point for a sheet shown as a dialog.
        dialog!!.setOnShowListener(ExpandOnShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate because the dialog is built from it afterwards.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.collection_bottomsheet_select_portfolio, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or portfolios, so it closes.
        if (!::portfolioList.isInitialized) {
            dismiss()
            return
        }
        configureDialog()

        (requireView().findViewById(ViewIds.recyclerView) as RecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The callback refreshes all rows so the selection is redrawn, then passes the chosen
            // portfolio on. `this@SelectPortfolioSheet` is needed because inside run, `this` is
            // the RecyclerView.
            adapter = PortfolioLiveAdapter(portfolioList, context) { selectedPortfolio ->
                adapter?.notifyDataSetChanged()
                listener?.onObjectSelected(0, selectedPortfolio)
                listener?.onSheetShown(this@SelectPortfolioSheet)
            }
        }

        (requireView().findViewById(ViewIds.layoutClickTarget) as ConstraintLayout).setOnClickListener {
            // A default-constructed Portfolio stands for choosing none of the listed portfolios.
            // Inside this plain lambda, `this` below is the sheet itself.
            listener?.onObjectSelected(0, Portfolio())
            listener?.onSheetShown(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
