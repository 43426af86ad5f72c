/*
 * Lists portfolios in a bottom sheet with the selected one at the top, and reports the tapped
 * portfolio to an ObjectDialogListener. create stores the caller's ArrayList by reference, so the
 * reordering and the locked flags written here change the caller's list as well. onViewCreated
 * moves the locked entry to index 0. On a tap, the adapter callback locks only the tapped item,
 * moves it to index 0, redraws the list, and then calls onObjectSelected with position 0 followed
 * by onSheetShown.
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
import com.quarilia.presentation.view.portfolio.adapter.PortfolioListAdapter
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import kotlinx.android.synthetic.main.fragment_choose_portfolio.*

class ChoosePortfolioSheet: BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
// This list is public and starts empty, so a sheet built without create shows no rows.
var mPortfolioLists = ArrayList<PortfolioListResponse.Portfolio>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_portfolio, container, false)
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Move the currently selected portfolio to the top of the list
        var selectedPos =0
        // The last locked entry wins. If none is locked, index 0 is used. An empty list is left
        // as it is.
        mPortfolioLists.forEachIndexed { index, portfolio ->
            if (portfolio.locked)selectedPos = index
        }
        // Example: in [A, B, C, D] with C locked, selectedPos is 2, and removing C and reinserting
        // it gives [C, A, B, D].
        if (mPortfolioLists.isNotEmpty()) {
            val temp = mPortfolioLists[selectedPos]
            mPortfolioLists.removeAt(selectedPos)
            mPortfolioLists.add(0,temp)
        }
        recycler_portfolio_list.apply {
            layoutManager = LinearLayoutManager(context)
            // The callback receives the tapped portfolio as it.
            adapter = PortfolioListAdapter(mPortfolioLists,context){
                // All flags are cleared first so that, after the tap, exactly the tapped portfolio
                // is locked.
                mPortfolioLists.forEach { it->
                    it.locked = false
                }
                it.locked = true
                // remove drops the first entry equal to the tapped one, then add places it at
                // index 0.
                mPortfolioLists.remove(it)
                mPortfolioLists.add(0,it)
                // The whole list is redrawn because both the flags and the order have changed.
                adapter?.notifyDataSetChanged()

                listener?.let { listener ->
                    listener.onObjectSelected(0,it)
                    listener!!.onSheetShown(this@ChoosePortfolioSheet)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }
    companion object Factory {
        fun create(listener:ObjectDialogListener,portfolioLists: ArrayList<PortfolioListResponse.Portfolio>): ChoosePortfolioSheet {
            val fragment = ChoosePortfolioSheet()
            fragment.listener = listener
            fragment.mPortfolioLists = portfolioLists
            return fragment
        }
    }
}
