/*
 * Shows a bottom sheet that lists portfolios and reports the user's choice back through an
 * ObjectDialogListener. newInstance stores the listener and list on the instance, onViewCreated
 * wires a click view and builds the RecyclerView, and PortfolioListAdapter hands tapped rows back
 * to the lambda built in initRecyclerView. Both the row path and onClick report a value and a tag
 * through onObjectSelected, then call onSheetShown with this sheet; onDestroy clears the listener
 * so later events do nothing.
 */
package com.quarilia.portfolio.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse

class PortfolioChooserSheet : BottomSheetDialogFragment(), View.OnClickListener {

    companion object{

        /**
         * Listener and list are set as plain fields, not through an arguments Bundle, so a sheet
         * built through the no-argument constructor starts with a null listener and an empty list.
         */
        fun newInstance(listener: ObjectDialogListener, portfolioLists: ArrayList<PortfolioListResponse.Portfolio>): PortfolioChooserSheet {

            val sheet = PortfolioChooserSheet()
            sheet.listener = listener
            sheet.portfolioLists = portfolioLists
            return sheet
        }
    }

    private var listener: ObjectDialogListener? = null

    /**
     * The adapter receives this same list object, so later changes to it appear only after a
     * notifyDataSetChanged call.
     */
    var portfolioLists:ArrayList<PortfolioListResponse.Portfolio> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView or onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_live_portfolio, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(ViewIds.clGotoLivePortfolio).setOnClickListener(this)
        initRecyclerView()
    }

    private fun initRecyclerView(){

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rvPfList)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // On a row tap every row is redrawn first, then pf.tradeCount is reported with the tag
        // "existing_pf", then onSheetShown receives this sheet; each call is skipped while
        // listener is null, for example after onDestroy.
        val moduleAdapter = PortfolioListAdapter(portfolioLists, recyclerView.context,  { pf ->
            recyclerView.adapter?.notifyDataSetChanged()
            // row clicked
                if(listener != null){
                    listener?.onObjectSelected(pf.tradeCount, "existing_pf")
                }
                if(listener != null){
                    listener?.onSheetShown(this)
                }


        })
        recyclerView.adapter = moduleAdapter
    }

    override fun onClick(view: View?) {
        when(view?.id){
            // The "create_live_pf" path always reports the fixed value 1; a click whose view id
            // differs from R.id.ll_folio_goto falls through the when and does nothing.
            R.id.ll_folio_goto -> {
                if(listener != null){
                    listener?.onObjectSelected(1, "create_live_pf")
                }
                if(listener != null){
                    listener?.onSheetShown(this)
                }


            }
        }
    }

    override fun onDestroy() {
        // Dropping the listener here means the sheet no longer refers to it once destroyed, and
        // any late click becomes a no-op through the null checks above.
        listener = null
        super.onDestroy()
    }

}
