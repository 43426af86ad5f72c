/*
 * Bottom sheet where the user picks countries for a calendar filter; it returns the chosen names
 * through an ObjectDialogListener. newInstance stores the current selection in the arguments and
 * sets the listener. onCreateView reads the names back, builds the country items, marks the ones
 * already selected, and passes both lists to CountryFilterAdapter. Taps reported by the adapter
 * toggle names in selectedCountries, the same list object the adapter was given. The apply button
 * sends that list to the listener. The filter icon instead replaces this sheet with an
 * EconomicCalendarFilterSheet.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.CountryFilterAdapter
import com.quarilia.presentation.view.dashboard.market.calendar.filter.EconomicCalendarFilterSheet
import com.quarilia.presentation.view.dashboard.market.calendar.model.CountryItem
import com.quarilia.presentation.view.utils.Logger

class CountryFilterSheet :
    BottomSheetDialogFragment(), View.OnClickListener,
    CountryFilterAdapter.CountrySelectListener {

    private lateinit var countryAdapter: CountryFilterAdapter
    /**
     * Set only by newInstance and not saved in the arguments. A sheet recreated by the framework
     * therefore has a null listener, and the safe calls in onClick do nothing.
     */
    private var filterListener: ObjectDialogListener? = null
    private var selectedCountries: ArrayList<String> = ArrayList()
    private var countryItems: ArrayList<CountryItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        val view = inflater.inflate(
            R.layout.fragment_economic_calendar_country_filter,
            container,
            false
        )
        arguments?.let {
            // newInstance always stores this key, so the !! fails only for arguments built some
            // other way.
            selectedCountries = it.getStringArrayList("countrylist")!!
        }
        setupCountryList(view)
        return view
    }

    private fun setupCountryList(view: View) {
        // The items are rebuilt on every view creation, so their selected flags come only from
        // selectedCountries.
        countryItems = CountryItem.createCountries(7)
        countryItems.forEach { country ->
            if (selectedCountries.contains(country.name))
                country.selected = true
        }

        val countryManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_list_country).apply {
            layoutManager = countryManager
            countryAdapter =
                CountryFilterAdapter(
                    countryItems, selectedCountries, requireContext(), this@CountryFilterSheet
                )
            adapter = countryAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The show listener sets the peek height to the sheet's full height, so the sheet opens
        // expanded.
        dialog!!.setOnShowListener(BottomSheetExpandListener)

        view.findViewById<AppCompatImageView>(ViewIds.image_filter).apply {
            setOnClickListener(this@CountryFilterSheet)
        }

        view.findViewById<AppCompatButton>(ViewIds.btn_apply_filter)
            .apply {
                setOnClickListener(this@CountryFilterSheet)
            }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_apply_filter -> {
                // Passes position 0 and the live selectedCountries list itself, so the receiver
                // sees any later toggles made in this sheet.
                filterListener?.onObjectSelected(0, selectedCountries)
                // The sheet is handed to the listener but is not dismissed here.
                filterListener?.onSheetShown(this@CountryFilterSheet)
            }

            R.id.image_filter -> {
                // The new sheet gets a DefaultCountryFilterListener, whose callbacks do nothing,
                // so this sheet's filterListener is not involved in it.
                val filterSheet =
                    EconomicCalendarFilterSheet.create(
                        DefaultCountryFilterListener()
                    )
                filterSheet.show(
                    requireActivity().supportFragmentManager, ""
                )
                // Dismisses this sheet after showing the other one, so only one filter sheet stays
                // visible.
                dismiss()

            }
        }
    }

    companion object {
        fun newInstance(
            listener: ObjectDialogListener, countryList: ArrayList<String>
        ): CountryFilterSheet {
            val instance =
                CountryFilterSheet().apply {
                    arguments = Bundle().apply {
                        putStringArrayList(
                            "countrylist", countryList
                        )
                    }
                }
            instance.filterListener = listener
            return instance
        }
    }

    /**
     * Toggles membership. For example, with [US, UK] selected, tapping US leaves [UK], and tapping
     * FR then gives [UK, FR].
     */
    override fun onCountrySelected(country: String) {
        if (selectedCountries.contains(country)) {
            selectedCountries.remove(country)

            // deselecting the empty entry clears the whole selection
            if(country.equals("")){
                selectedCountries.clear()
            }
            Logger.logInfo("Country size "+selectedCountries.size)

        } else {
            selectedCountries.add(country)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
