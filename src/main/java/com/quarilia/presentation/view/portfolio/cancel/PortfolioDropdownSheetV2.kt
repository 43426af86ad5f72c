/*
 * Shows the same kind of portfolio dropdown as PortfolioDropdownSheet, but fills it through
 * YearDropdownAdapter and does not enlarge the sheet on show. A tapped item is reported through
 * onObjectSelected with the item's sortOrder as the position, and then onSheetShown receives the
 * sheet. create must set the lateinit list before the view is created, or reading it throws. The
 * listener is cleared on detach.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.portfolio.adapter.YearDropdownAdapter
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import kotlinx.android.synthetic.main.myportfolios_dropdown_bottomlayout.*

class PortfolioDropdownSheetV2 : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null
    // The caller's list is shared by reference, not copied.
    lateinit var mPortfolioLists : ArrayList<PortfolioItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.myportfolios_dropdown_bottomlayout, container, false)
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_portfolio.apply {
            layoutManager = LinearLayoutManager(context)
            // The callback receives the tapped PortfolioItem as it.
            adapter = YearDropdownAdapter(mPortfolioLists,context){
                adapter?.notifyDataSetChanged()
                listener?.let {
                        listener->
                    listener.onObjectSelected(it.sortOrder,it)
                    listener.onSheetShown(this@PortfolioDropdownSheetV2)
                }

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    companion object Factory {
        fun create(listener:ObjectDialogListener,mPortfolioLists:ArrayList<PortfolioItem>): PortfolioDropdownSheetV2 {
            val fragment = PortfolioDropdownSheetV2()
            fragment.listener = listener
            fragment.mPortfolioLists = mPortfolioLists
            return fragment
        }
    }
}
