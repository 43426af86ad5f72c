/*
 * Shows a bottom sheet listing seven document names in a RecyclerView and forwards the choice to a
 * MessageDialogListener supplied through newInstance. onViewCreated builds the list and the
 * adapter. The adapter's callback refreshes the list, sends the chosen value through
 * onMessageSelected and then passes the sheet to onSheetShown. No numeric code is sent, only the
 * value the adapter hands back.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.dashboard.market.indices.dropdown.DropdownAdapter

class PersonalDetailsPickerSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: MessageDialogListener? = null

    private var codes = ArrayList<String>()

    companion object Factory {
        fun newInstance(listenerData: MessageDialogListener): PersonalDetailsPickerSheet {
            val i = PersonalDetailsPickerSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.personal_details_picker, container, false)
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This list is reassigned on every view creation, so a recreated view starts with the same
        // seven labels. They are handed to DropdownAdapter in this order.
        codes = arrayListOf(
            "Passport",
            "Driving License",
            "Latest Bank Account Statement",
            "Voter Identity Card",
            "Latest Electricity Bill",
            "Proof Of Address Issued By Any Government / Statutory Authority",
            "Id Card With Address Issued By Statutory / Regulatory Authorities"
            )
        getView()!!.findViewById<RecyclerView>(ViewIds.rv_documents).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, adapter means the RecyclerView's own adapter and this means the
            // RecyclerView, so the sheet must be named with this@PersonalDetailsPickerSheet. Here
            // listener resolves to the sheet's field, which is null after onDetach.
            adapter = DropdownAdapter(codes, context, listener = {
                adapter?.notifyDataSetChanged()
                listener?.onMessageSelected(it)
                listener?.onSheetShown(this@PersonalDetailsPickerSheet)
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) { }
    }

    override fun onDestroy() {
        super.onDestroy()
    } }
