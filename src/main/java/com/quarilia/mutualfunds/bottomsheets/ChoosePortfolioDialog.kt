/*
 * A bottom sheet that lists the portfolios passed to newInstance and reports the user's choice to
 * a DialogDataListener. It also watches the units LiveData of MfUnitsViewModel. newInstance must
 * fill the listener, list, scheme name and ticker before the sheet is shown. onViewCreated then
 * sets the header, builds the adapter with this sheet as its select listener, and starts observing
 * units. A tapped row forwards its trade count and Portfolio to the listener. A units success with
 * a positive total forwards the available and total units and closes the sheet. Zero units only
 * shows a toast, while an error shows a toast and closes the sheet.
 */
package com.quarilia.mutualfunds.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.mutualfunds.bottomsheets.PortfolioDropdownAdapter.PortfolioSelectListener
import com.quarilia.presentation.view.base.DialogDataListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChoosePortfolioDialog : BottomSheetDialogFragment(),
    View.OnClickListener,
    PortfolioSelectListener {
    /**
     * This is built in onViewCreated, so it is null until the view exists.
     */
    private var adapter: PortfolioDropdownAdapter? = null

    /**
     * This becomes true only after a successful response reports total units above zero, and
     * nothing here sets it back to false.
     */
    var isUnitAvailable: Boolean = false
    var mfName: String = ""
    var mfTicker: String = ""
    /**
     * The adapter receives this list reference in onViewCreated, so the list must be assigned
     * before then; an empty list gives an empty dropdown.
     */
    var items: ArrayList<Portfolio> = ArrayList()
    private val preferenceHelper: PreferenceHelper by inject()
    val viewModel: MfUnitsViewModel by viewModel()
    /**
     * Only newInstance sets this; when it is null, every listener callback below is skipped by the
     * safe calls.
     */
    private var listener: DialogDataListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.GenieManifestoBottomDialogTheme);
    }

    private fun hideProgressBar() {
        // The safe calls make this a no-op when the view is gone or has no progress bar.
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }



    private fun observeUnits() {
        // The fragment itself is the lifecycle owner, so updates arrive only while it is at least
        // started. Statuses other than SUCCESS and ERROR fall to the empty branch and leave the
        // progress bar visible.
        viewModel.getMFUnitsData().observe(this, object : Observer<ResponseWrapper<MfUnitsPassbookModel?>> {
            override fun onChanged(response: ResponseWrapper<MfUnitsPassbookModel?>) {
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        hideProgressBar()
                        // Units are treated as available when the total parses to a number above zero
                        if ((response.data?.totalUnits?.toString()?.toDoubleOrNull() ?: 0.0) > 0.0) {
                            // For example, "12.5" passes the check, while null, "" or "abc" fall
                            // back to 0.0 and take the toast branch.
                            isUnitAvailable = true
                            listener?.let {
                                // Kotlin's toString on a null String gives the text "null", so the
                                // listener can receive that literal for either value.
                                it.onDataSelected(response.data?.availableUnits.toString(), response.data?.totalUnits.toString())
                                it.onSheetShown(this@ChoosePortfolioDialog)
                            }
                            // The sheet closes even when there is no listener.
                            dialog?.dismiss()
                        } else {
                            this@ChoosePortfolioDialog.showToast("Unit not available for this MF")
                        }
                    }
                    ResourceStatus.ERROR -> {
                        hideProgressBar()
                        this@ChoosePortfolioDialog.showToast(response.message)
                        // An error always closes the sheet after its toast, unlike the zero-units
                        // case, which leaves it open.
                        dialog?.dismiss()
                    }
                    else -> {}
                }
            }

        })
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.genie_choose_portfolio, viewGroup, false)
    }

    /**
     * The adapter calls this when a row's folio area is tapped. The listener gets tradeCount as
     * text plus the whole Portfolio, then onSheetShown, and the sheet stays open.
     */
    override fun onPortfolioSelected(position: Portfolio) {
        super.onPortfolioSelected(position)
        listener?.let {
            val tradeCount = position.tradeCount
            position.currency.toString()
            it.onDataSelected(tradeCount.toString(), position)
            it.onSheetShown(this)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // When the name is empty, the header keeps the layout's own text.
        if (mfName.isEmpty().not()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tv_mfName).text = mfName
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv_myportfolios_dropdown).also {
            it.adapter = adapter

            // A FlexboxLayoutManager wraps items onto new lines as space runs out, instead of
            // using a single column.
            val layoutManager = FlexboxLayoutManager(requireContext())
            it.layoutManager = layoutManager
            // The adapter keeps the same items list as visibleItems, so later edits to items show
            // only after a notify call.
            adapter = PortfolioDropdownAdapter(preferenceHelper, requireContext(), items, this)
            it.adapter = adapter
            // This tells RecyclerView that its own size does not depend on the adapter's contents.
            it.setHasFixedSize(true)
            adapter!!.notifyDataSetChanged()

        }
        // If the LiveData already holds a value, it is delivered once the fragment reaches the
        // started state.
        observeUnits()
    }

    companion object Factory {
        /**
         * The values are set as fields, not through an arguments Bundle, so sheets should be
         * created through this method.
         */
        fun newInstance(
            listenerData: DialogDataListener,
            list: ArrayList<Portfolio>,
            mfName: String,
            tickerId: String
        ): ChoosePortfolioDialog {
            val dialog = ChoosePortfolioDialog()
            dialog.listener = listenerData
            dialog.items = list
            dialog.mfName = mfName
            dialog.mfTicker = tickerId
            return dialog
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }
}
