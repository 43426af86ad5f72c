/*
 * Presents a bottom sheet with chart range rows (NAV, 1Y, 3Y, 5Y) and reports the tapped row to an
 * ObjectDialogListener as a numeric code. Callers build it through newInstance, which stores the
 * listener and the NAV flag as plain fields. onViewCreated wires the four rows to onClick and
 * shows or hides the NAV row with its separator. onClick dismisses the sheet before passing the
 * code on.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.ViewUtils2

class ChartRangeSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Receives the selection. It is set only by newInstance and cleared in onDetach, so callbacks
     * stop once the fragment leaves its activity.
     */
    private var listener: ObjectDialogListener?= null
    /**
     * When false, onViewCreated hides the NAV row and the separator next to it, so codes 2 to 4
     * are the only ones a user can produce.
     */
    private var navVisible = true

    companion object RangeSheetFactory {
        fun newInstance(listener: ObjectDialogListener, navVisible:Boolean): ChartRangeSheet {
            val sheet = ChartRangeSheet()
            sheet.listener = listener
            sheet.navVisible = navVisible
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onViewCreated.
        setStyle(STYLE_NORMAL,R.style.AppBottomSheetDialogTheme)
        // Changes the status bar color of the hosting activity's window, not just the sheet's, and
        // nothing in this class restores it on dismiss.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mf_returns_nav_bottom,container,false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayoutCompat>(ViewIds.LL_NAV).setOnClickListener(this)
        view.findViewById<LinearLayoutCompat>(ViewIds.LL_1Y).setOnClickListener(this)
        view.findViewById<LinearLayoutCompat>(ViewIds.LL_3Y).setOnClickListener(this)
        view.findViewById<LinearLayoutCompat>(ViewIds.LL_5Y).setOnClickListener(this)

        if(navVisible){
            ViewUtils2.makeViewsVisible(view.findViewById<LinearLayoutCompat>(ViewIds.LL_NAV))
            ViewUtils2.makeViewsVisible(view.findViewById<View>(ViewIds.VIEW_SEPARATOR3))
        }
        else{
            ViewUtils2.makeViewsGone(view.findViewById<LinearLayoutCompat>(ViewIds.LL_NAV))
            ViewUtils2.makeViewsGone(view.findViewById<View>(ViewIds.VIEW_SEPARATOR3))
        }

    }

    /**
     * When no listener is set, including after onDetach has cleared it, a tap only dismisses
     * the sheet.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Codes follow row order: NAV is 1, 1Y is 2, 3Y is 3 and 5Y is 4. The string argument
            // is always empty.
            R.id.ll_nav->{
                dismiss()
                listener?.onObjectSelected(1, "")
            }

            R.id.ll_1y->{
                dismiss()
                listener?.onObjectSelected(2, "")
            }

            R.id.ll_3y->{
                dismiss()
                listener?.onObjectSelected(3, "")
            }

            R.id.ll_5y->{
                dismiss()
                listener?.onObjectSelected(4, "")
            }
        }
    }
}
