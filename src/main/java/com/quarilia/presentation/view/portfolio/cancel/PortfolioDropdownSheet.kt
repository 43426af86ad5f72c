/*
 * Shows a list of PortfolioItem in a bottom sheet, reports the tapped item, and sizes the sheet so
 * its content opens at full height. create sets the list and the listener. Because the list is
 * lateinit, a sheet built any other way, including one recreated by the system, throws when
 * onViewCreated reads it. On a tap, the adapter callback redraws the list, calls onObjectSelected
 * with position 0 and the item, then calls onSheetShown with the sheet. onViewCreated also
 * installs ExpandOnShowListener, which sets the peek height to the sheet's measured height.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.portfolio.adapter.YearDropdownAdapter2
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import kotlinx.android.synthetic.main.myportfolios_dropdown_bottomlayout.*

class PortfolioDropdownSheet : BottomSheetDialogFragment(),
    View.OnClickListener {

    private var listener: ObjectDialogListener? = null
    // create assigns this list by reference, and reading it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var mPortfolioLists : ArrayList<PortfolioItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
            adapter = YearDropdownAdapter2(mPortfolioLists,context){
                // The list is redrawn before the selection is reported to the listener.
                adapter?.notifyDataSetChanged()
                listener?.let {
                    listener->
                    listener.onObjectSelected(0,it)
                    listener!!.onSheetShown(this@PortfolioDropdownSheet)
                }

            }
        }
        // The dialog already exists by the time the view is created, so its show listener can be
        // set here.
        configureBottomSheet()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    private fun configureBottomSheet() {
        // dialog is non-null only while the fragment is shown as a dialog, so using it as a plain
        // embedded fragment would throw here. Setting this listener also replaces any earlier show
        // listener on the dialog.
        dialog!!.setOnShowListener(ExpandOnShowListener);
    }

    // Sizes the sheet to the full height of its content once the dialog is shown
    object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // The casts expect a BottomSheetDialog whose sheet sits inside a CoordinatorLayout.
            // Any other dialog or parent throws ClassCastException.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = bottomSheet.parent as CoordinatorLayout
            val behaviour: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            // This is the sheet's own laid-out height, not the screen's. For example, content
            // measured at 900 px gives a 900 px peek, so the sheet opens fully.
            val screenHeight: Int = bottomSheet.height
            behaviour.setPeekHeight(screenHeight)
            val group : ViewParent = parent.parent
            // The container is asked to lay out again so the new peek height takes effect.
            group.requestLayout()
        }
    }


    companion object Factory {
        fun create(listener:ObjectDialogListener,mPortfolioLists:ArrayList<PortfolioItem>): PortfolioDropdownSheet {
            val fragment = PortfolioDropdownSheet()
            fragment.listener = listener
            fragment.mPortfolioLists = mPortfolioLists
            return fragment
        }
    }
}
