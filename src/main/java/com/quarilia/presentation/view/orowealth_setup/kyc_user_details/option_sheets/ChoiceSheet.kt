/*
 * Shows a bottom sheet with a list of State entries, laid out by FlexboxLayoutManager in the
 * shared picker layout, and lets the user pick one. The sheet is the ItemAdapter's
 * SelectionListener. A tap in the adapter calls onItemSelected, which sends the item's name with
 * key 1 to the ObjectDialogListener and then passes the sheet itself to onSheetShown. Only
 * newInstance sets the listener, and onDetach clears it, so taps after detaching reach nobody.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

/**
 * The options come from State.getAllStates(1). FlexboxLayoutManager wraps them
 * across rows instead of one per line.
 */
class ChoiceSheet: BottomSheetDialogFragment(), View.OnClickListener, ItemAdapter.SelectionListener {

    private var listener: ObjectDialogListener? = null
    private var adapter: ItemAdapter? = null
    private var items: ArrayList<State> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, or the bottom sheet theme
        // would not be applied.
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
        val recycler: RecyclerView = view.findViewById(ViewIds.rv_picker)
        recycler.adapter = adapter
        val layoutManager = FlexboxLayoutManager(requireContext())
        recycler.layoutManager = layoutManager
        // The list is fetched again each time the view is created, so a rebuilt sheet shows what
        // State.getAllStates(1) returns at that moment.
        val faqs = State.getAllStates(1)

        items = faqs
        adapter =
            ItemAdapter(
                items, this
            )
        recycler.adapter = adapter
        recycler.setHasFixedSize(true)
        adapter!!.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> ""

        }
    }

    override fun onItemSelected(item: State) {
        super.onItemSelected(item)
        // Only the name goes to the listener, so two State entries with the same name look the
        // same to it.
        listener?.let { it.onObjectSelected(1, item.name)
            it.onSheetShown(this)}
    }

    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): ChoiceSheet {
            val fragment = ChoiceSheet()
            fragment.listener = listenerData
            return fragment
        }
    }

}
