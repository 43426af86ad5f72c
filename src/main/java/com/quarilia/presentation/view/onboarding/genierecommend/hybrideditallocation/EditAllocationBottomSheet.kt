/*
 * Shows a bottom sheet for editing one sector's allocation list, which holds either Detail rows or
 * RevampedGenieAllocationModel rows depending on optionalType. A factory creates the sheet and
 * fills its fields. onViewCreated then binds per-item copies to the matching adapter, and that
 * adapter's change callback re-sums the copies into the header total. The add button writes the
 * copies back into the caller's list, clearing and refilling it in place, and notifies the
 * listener only when a selection exists; otherwise a toast appears and the originals stay
 * unchanged.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.utils.text.showViewToast

class EditAllocationBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * These fields are set by a factory before the sheet is shown; the lateinit lists of the mode
     * not chosen stay uninitialized, and reading them throws.
     */
    var cashInHand = ""
    var sectorTitle:String?  = ""
    var allocationPercent:String? = ""
    lateinit var subSectorDataListAddAdapter : SubSectorAddListAdapter
    lateinit var revampedListAdapter : SubSectorAllocationAdapter
    /**
     * Only "optionalTypeETFHybrid" selects the Detail branch; any other value, including this
     * empty default, takes the revamped branch, which needs revampedOptionalListDuplicate already
     * set.
     */
    var optionalType = ""

    /**
     * Cleared in onDetach, so the sheet keeps no reference after detaching; the null checks below
     * then skip notifying.
     */
    private var listener: ObjectDialogListener? = null
    lateinit var subSectorDataListDuplicate : ArrayList<Detail>
    lateinit var subSectorDataList : ArrayList<Detail>
    lateinit var revampedOptionalList : ArrayList<RevampedGenieAllocationModel>
    lateinit var revampedOptionalListDuplicate : ArrayList<RevampedGenieAllocationModel>

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog, and the style it uses, is created after onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2)
        val window = requireActivity().window
        // Changes the host activity's window, not the sheet's; nothing here restores the previous
        // color.
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sub_sector_list_add_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_sector_title).text = sectorTitle
        // Shows allocationPercent as given at first, so "45" becomes "45%" and null becomes
        // "null%"; after the first edit callback it shows a summed Double instead, such as
        // "45.0%".
        requireView().findViewById<AppCompatTextView>(ViewIds.text_total_allocation_value).text = "$allocationPercent%"
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_sub_sector_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        if (optionalType == "optionalTypeETFHybrid") {
            // Edits are made on copies so they can be discarded unless confirmed
            subSectorDataListDuplicate = subSectorDataList.map { it.copy() } as ArrayList<Detail>
            subSectorDataListAddAdapter = SubSectorAddListAdapter(subSectorDataListDuplicate,cashInHand) {
                // Recompute the total allocation shown in the header
                var total = 0.0
                subSectorDataListDuplicate.forEach {
                    // Codes "40" and "60" sum to 100.0 and show as "100.0%"; a null code throws,
                    // and a non-numeric one throws NumberFormatException.
                    total += it.code!!.toDouble()
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.text_total_allocation_value).text = "$total%"
            }
            recyclerView.adapter = subSectorDataListAddAdapter
        } else {
            revampedListAdapter = SubSectorAllocationAdapter(revampedOptionalListDuplicate, cashInHand ) {
                var total = 0.0
                revampedOptionalListDuplicate.forEach {
                    // Same re-sum as the Detail branch, but over the allocation field of the
                    // copies.
                    total += it.allocation!!.toDouble()
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.text_total_allocation_value).text = "$total%"
            }
            recyclerView.adapter = revampedListAdapter
        }

        requireView().findViewById<AppCompatButton>(ViewIds.button_add).setOnClickListener{
            if(optionalType == "optionalTypeETFHybrid"){
               // The adapter's selected flag decides whether the copies replace the originals.
               if(subSectorDataListAddAdapter.selected){
                   // Refilled in place rather than reassigned, so a caller holding this list
                   // object sees the edits.
                   subSectorDataList.clear()
                   if (subSectorDataListDuplicate != null) {
                       subSectorDataList.addAll(subSectorDataListDuplicate)
                   }
                   if (listener != null) {
                       // The listener gets onObjectSelected first, then onSheetShown with this
                       // sheet.
                       listener!!.onObjectSelected(1,"")
                       listener!!.onSheetShown(this)
                   }

               }
               else showViewToast("Please Select to add.")
            }else {
                var proceed = false
                // The loop does not stop early; with three rows and only the second checked,
                // proceed is still true.
                for (list in revampedOptionalListDuplicate) {
                    // isOptionalSelected is read only when isChecked is false, and a null there
                    // throws.
                    if (list.isChecked || list.isOptionalSelected!!) {
                        proceed = true
                    }
                }
                if (proceed && revampedOptionalListDuplicate != null) {
                    // The copies are written back into the original list only when a selection
                    // exists, so without one the edits are discarded.
                    revampedOptionalList.clear()
                    revampedOptionalList.addAll(revampedOptionalListDuplicate)
                }
                if (proceed && listener != null) {
                    listener!!.onObjectSelected(1,"")
                    listener!!.onSheetShown(this)
                }
                // Without a selection the sheet stays open and the original list is left as it
                // was.
                if(!proceed) showViewToast("Please Select to add.")
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }

    }

    companion object Factory {
        fun newSubSectorInstance(
            cashInHand: String,
            sectorTitle:String?,
            allocationPercent:String?,
            itemList : List<Detail>,
            listener: ObjectDialogListener) =
            EditAllocationBottomSheet().apply {
                this.cashInHand = cashInHand
                this.sectorTitle = sectorTitle
                this.allocationPercent = allocationPercent
                this.listener = listener
                // The list is stored itself, and its copies are made later in onViewCreated.
                this.subSectorDataList = itemList as ArrayList<Detail>
                this.optionalType = "optionalTypeETFHybrid"
            }

        fun newRevampedInstance(
            cashInHand: String,
            sectorTitle:String?,
            allocationPercent:String?,
            itemList: List<RevampedGenieAllocationModel>,
            listener: ObjectDialogListener) =
            EditAllocationBottomSheet().apply {
                this.cashInHand = cashInHand
                this.sectorTitle = sectorTitle
                this.allocationPercent = allocationPercent
                this.listener = listener
                this.revampedOptionalList = itemList as ArrayList<RevampedGenieAllocationModel>
                // Copies are made here at construction, so the duplicate list exists before
                // onViewCreated binds it.
                this.revampedOptionalListDuplicate = itemList.map { it.copy() } as ArrayList<RevampedGenieAllocationModel>
                this.optionalType = "optionalTypeMutualFunds"

            }
    }
}
