/*
 * Shows a bottom sheet with ten fixed occupation labels in a vertical list and reports the tapped
 * label to a MessageDialogListener. onViewCreated builds the labels and gives them to
 * DropdownAdapter. Its click lambda refreshes the recycler, sends the string through
 * onMessageSelected and then passes the sheet to onSheetShown. Only newInstance sets the listener,
 * and onDetach clears it, so a tap on a detached sheet sends nothing.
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

class OccupationSheet: BottomSheetDialogFragment(), View.OnClickListener {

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
        // Labels go out verbatim, in upper case: the third row sends "BUSINESS". Any receiver that
        // compares them must use the same text.
        options = listOf("PRIVATE SECTOR SERVICE","PUBLIC SECTOR","BUSINESS","PROFESSIONAL",
            "AGRICULTURIST","RETIRED","HOUSEWIFE","STUDENT","FOREX DEALER","GOVERNMENT SERVICE")
        val recycler: RecyclerView = view.findViewById(ViewIds.rv_picker)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val adapter = DropdownAdapter(options, recycler.context) {
                item: String ->
            recycler.adapter?.notifyDataSetChanged()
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
        fun newInstance(listenerData: MessageDialogListener): OccupationSheet {
            val fragment = OccupationSheet()
            fragment.listener = listenerData
            return fragment
        }
    }

}
