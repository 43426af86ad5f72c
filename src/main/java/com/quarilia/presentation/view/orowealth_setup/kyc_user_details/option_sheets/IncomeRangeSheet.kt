/*
 * Shows a bottom sheet with six fixed income bands in a vertical list and reports the tapped
 * band's text to a MessageDialogListener. The bands are built in onViewCreated and handed to
 * DropdownAdapter. Its click lambda refreshes the recycler, sends the string through
 * onMessageSelected and then passes the sheet to onSheetShown. Only newInstance sets the listener,
 * and onDetach clears it.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.market.indices.dropdown.DropdownAdapter

class IncomeRangeSheet: BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null
    private var options: List<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.personal_details_picker, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The strings go out exactly as written: a tap on the fourth row sends "10-25 LAC". Any
        // code that matches on them must use the same spelling, spacing and case.
        options = listOf("BELOW 1 LAC","1-5 LAC","5-10 LAC","10-25 LAC","25 LAC - 1 CR", ">1 CR")
        val recycler: RecyclerView = view.findViewById(ViewIds.rv_picker)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val adapter = DropdownAdapter(options, recycler.context) {
                item: String ->
            recycler.adapter?.notifyDataSetChanged()
            // The listener is read once so that both calls use the same instance. If it is null,
            // neither call runs, but the refresh above still does.
            val current = listener
            current?.onMessageSelected(item)
            current?.onSheetShown(this)
        }
        recycler.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> ""

        }
    }

    companion object Factory {
        fun newInstance(listenerData: MessageDialogListener): IncomeRangeSheet {
            val fragment = IncomeRangeSheet()
            fragment.listener = listenerData
            return fragment
        }
    }

}
