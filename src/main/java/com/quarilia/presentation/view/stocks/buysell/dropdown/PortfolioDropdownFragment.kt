/*
 * Presents the user's portfolios in a bottom sheet and forwards the chosen one to an
 * ObjectDialogListener. newInstance stores the listener and the list in fields, and onCreate
 * applies the sheet theme and turns the host's status bar white. onViewCreated closes the sheet if
 * no listener is set; otherwise it installs the show listener and an AllPortfolioAdapter under a
 * Flexbox layout. A tap in the adapter comes back through onPortfolioSelected. onDestroy drops the
 * listener and restores the status bar color.
 */
package com.quarilia.presentation.view.stocks.buysell.dropdown

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject
import java.util.ArrayList

class PortfolioDropdownFragment : BottomSheetDialogFragment(),  View.OnClickListener, AllPortfolioAdapter.AllPortfolioListener {
    private var linkedPortfolios = arrayListOf<Portfolio>()
    var portfolios = arrayListOf<Portfolio>()
    /**
     * Injected by Koin on first access; the adapter reads the stored selected portfolio id from
     * it.
     */
    val preferenceHelperLazy: PreferenceHelper by inject()

    private var listener: ObjectDialogListener? = null

    private var adapter: AllPortfolioAdapter? = null

    /**
     * Stays null until onCreate records it, so onDestroy restores a color only if one was saved.
     */
    private var previousStatusBarColor: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the bottom sheet theme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // This changes the host activity's window; the previous color is restored in onDestroy.
        previousStatusBarColor = requireActivity().window.statusBarColor
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }


    companion object Factory {
        /**
         * Listener and list are held in fields, not the arguments Bundle, so a system-recreated
         * fragment starts with an empty list and no listener, and closes. The adapter shares the
         * passed list rather than a copy.
         */
        fun newInstance(listenerData: ObjectDialogListener, list: ArrayList<Portfolio>, linkedPortfolios: ArrayList<Portfolio>? = null): PortfolioDropdownFragment {
            val fragment = PortfolioDropdownFragment()
            fragment.listener = listenerData
            fragment.portfolios = list
            fragment.setLinkedPortfolios(linkedPortfolios)
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_portfolio, container, false)
    }


    // Opens the sheet at the full height of its content
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's laid-out height makes the collapsed state
            // show the whole sheet. Requesting layout on the coordinator's parent applies the
            // change.
            behaviour.setPeekHeight(bottomSheet.height)
            parent.parent.requestLayout()
        }

    }

    private fun setupDialog() {
        // Runs from onViewCreated, before the dialog is shown in onStart, so the show listener is
        // in place for the first show.
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }


    override fun onDestroy() {
        // Cleared first so that no selection can reach the listener after the fragment is
        // destroyed.
        listener = null
        previousStatusBarColor?.let { activity?.window?.statusBarColor = it }
        super.onDestroy()
    }

    override fun onPortfolioSelected(portfolioData: Portfolio) {
        super.onPortfolioSelected(portfolioData)
        // tradeCount is sent as the id, the same field the adapter matches against the stored
        // selected id. The selection is reported first, and onSheetShown receives this sheet
        // afterwards.
        listener?.onObjectSelected(portfolioData.tradeCount, portfolioData)
        listener?.onSheetShown(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or portfolios, so it closes.
        if (listener == null) {
            dismiss()
            return
        }

        setupDialog()


        requireView().findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).adapter = adapter


        // Flexbox places rows along a line and wraps them, instead of stacking them in one
        // vertical column.
        val layoutManager1 = FlexboxLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).layoutManager = layoutManager1

        adapter = context?.let {
            // The adapter gets this fragment as its listener and the portfolios list itself rather
            // than a copy, so taps come back to onPortfolioSelected.
            AllPortfolioAdapter(preferenceHelperLazy, it, portfolios, this)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).adapter = adapter

        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size, so it can skip re-measuring itself on updates.
        requireView().findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).setHasFixedSize(true)


        adapter!!.notifyDataSetChanged()

    }

    override fun onClick(view: View?) {

        when (view?.id) {

        }
    }

    fun setLinkedPortfolios(list: ArrayList<Portfolio>?) {
    }


}
