/*
 * Shows a bottom sheet with one RecyclerView laid out by a FlexboxLayoutManager, and reports the
 * tapped entry back to the caller. Only newInstance sets the private pickerListener, so a sheet
 * built any other way reports taps to nobody. onViewCreated chooses the adapter by checking
 * options against portfolios. Both selection paths call onObjectSelected and then onSheetShown
 * with this sheet. onDetach drops the listener, so no callback arrives after detachment.
 */
package com.quarilia.presentation.view.stocks.buysell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

/**
 * Picks one of two lists. A non-empty options list is shown through PortfolioListAdapter.
 * Otherwise portfolios is shown through PortfolioSelectAdapter. Either way a selection goes to
 * pickerListener, followed by onSheetShown.
 */
class PortfolioDropdownSheet : BottomSheetDialogFragment(), View.OnClickListener,
    PortfolioSelectAdapter.PortfolioSelectListener {
    var portfolios: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    /**
     * Unlike portfolios this list is nullable, and both null and empty send onViewCreated down the
     * portfolios path.
     */
    var options: ArrayList<PortfolioOption>? = arrayListOf()
    private var pickerListener: ObjectDialogListener? = null
    private var dropdownAdapter: PortfolioSelectAdapter? = null
    /**
     * Koin injects this lazily on first access, and only PortfolioSelectAdapter receives it.
     */
    val preferences by inject<PreferenceHelper>()
    private var portfolioAdapter: PortfolioListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied here because setStyle only takes effect when it is called before
        // the dialog is created.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_portfolio, container, false)
    }


    /**
     * Clearing the listener before detaching keeps any later tap from calling back into a caller
     * that may be gone.
     */
    override fun onDetach() {
        pickerListener = null
        super.onDetach()
    }

    /**
     * Here the int passed to onObjectSelected is the portfolio's tradeCount. On the options path
     * it is the option's position, so the same argument means different things depending on which
     * list is shown.
     */
    override fun onPortfolioSelected(position: PortfolioListResponse.Portfolio) {
        super.onPortfolioSelected(position)
        pickerListener?.let {
            it.onObjectSelected(position.tradeCount,position)
            it.onSheetShown(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).adapter = dropdownAdapter
        // Flexbox wraps items onto new rows as width runs out, instead of stacking them in a
        // single column.
        val layoutManager = FlexboxLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).layoutManager = layoutManager
        // For example, two options are shown through PortfolioListAdapter and the method returns
        // early. A null or empty list skips to the PortfolioSelectAdapter setup below.
        if (options != null && options!!.size > 0){
            portfolioAdapter = PortfolioListAdapter(options!!,{ item ->
                pickerListener?.let {
                    // The tapped option's position must be non-null, or the !! throws before the
                    // listener hears of the tap.
                    it.onObjectSelected(item.position!!,item)
                    it.onSheetShown(this)
                }
            })
            view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).adapter = portfolioAdapter
            view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).setHasFixedSize(true)
            portfolioAdapter!!.notifyDataSetChanged()
            return
        }
        // requireContext above has already confirmed a context, so let yields an adapter and the
        // !! further down holds.
        dropdownAdapter = context?.let { PortfolioSelectAdapter(preferences, it, portfolios, this) }

        view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).adapter = dropdownAdapter
        view.findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown).setHasFixedSize(true)
        dropdownAdapter!!.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        val viewId: Int? = view?.id
    }

    companion object {
        fun newInstance(listenerData: ObjectDialogListener, list: ArrayList<PortfolioListResponse.Portfolio>,
                        optionsDialog:ArrayList<PortfolioOption>? = null): PortfolioDropdownSheet {
            // optionsDialog defaults to null, which makes the sheet show the portfolios list.
            val portfolioDropdownSheet = PortfolioDropdownSheet()
            portfolioDropdownSheet.pickerListener = listenerData
            portfolioDropdownSheet.portfolios = list
            portfolioDropdownSheet.options = optionsDialog
            return portfolioDropdownSheet
        }
    }
}
