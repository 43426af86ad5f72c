/*
 * A bottom sheet where the user picks a stock or a mutual fund and a from/to date pair, then asks
 * the view model for the return over that window. One click handler does several jobs: it switches
 * between the stock and fund panels, opens date pickers whose limits depend on the chosen from
 * date, checks the inputs and sends a SipCalcRequest. Results come back through two LiveData
 * observers registered in onViewCreated. Each observer turns the invested and final amounts into a
 * figure, closes this sheet and opens a StockReturnsSheet or MutualFundReturnsSheet. A from date
 * must be picked before the matching to-date picker will open.
 */
package com.quarilia.presentation.view.more.category

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.SipCalcRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.text.hideKeyboardDelayed
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import soup.neumorphism.NeumorphCardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so a single onClick handles every tappable view by id;
 * the views are registered in onViewCreated.
 */
class ReturnCalculatorBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private val viewModel: CalculatorViewModel by viewModel()
    private val navigator: ActivityNavigator by inject()
    private val calculatorUtils: AnalyticsTracker by inject()
    /**
     * Set only by the fund from-date picker; the edit_MF_to branch checks isInitialized, so the to
     * picker never opens without a lower bound.
     */
    lateinit var mfFromDate: Date
    /**
     * Set by newInstance and cleared in onDetach, so it can be null whenever the result observers
     * run.
     */
    private var callback: MessageDialogListener? = null
    /**
     * Set only by the stock from-date picker and read by the stock to-date picker to compute its
     * minimum date.
     */
    lateinit var stockFromDate: Date
    private var calendar: Calendar? = null
    /**
     * Either asset may be null; onViewCreated and the validators both branch on these fields.
     */
    var selectedStock: AssetListResponse.AssetItem? = null
    var selectedFund: MutualFundSearchModel? = null

    companion object {
        /**
         * The listener and assets are assigned to fields rather than put in the arguments Bundle,
         * so they exist only on this instance.
         */
        fun newInstance(listener: MessageDialogListener, stock: AssetListResponse.AssetItem?, MF: MutualFundSearchModel?)
                : ReturnCalculatorBottomSheet {
            val sheet = ReturnCalculatorBottomSheet()
            sheet.callback = listener
            sheet.selectedStock = stock
            sheet.selectedFund = MF
            return sheet
        }
    }

    /**
     * The ?. on view means nothing happens when the fragment currently has no view.
     */
    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    /**
     * The screen view is logged before super.onAttach, once for every attach.
     */
    override fun onAttach(context: Context) {
        calculatorUtils.logScreenView(
            calculatorUtils.returnsCalculator,
            ReturnCalculatorBottomSheet::class.java.simpleName
        )
        super.onAttach(context)
    }

    /**
     * Both observers use the fragment itself as lifecycle owner, and each first hides the spinner
     * that onClick showed before the request.
     */
    fun observeResults() {
        viewModel.getSipResultState().observe(this) {
            hideProgress()
            val result = it.data
            if (result == null) {
                showLongToast("Data not found")
                return@observe
            }

            // A non-empty key on either entry is treated as no usable result, so handling stops
            // with a toast.
            if (!TextUtils.isEmpty(result.primaryEntry?.key) || !TextUtils.isEmpty(result.secondaryEntry?.key)) {
                showLongToast("Data not found")
                return@observe
            }

            // A missing amount counts as 0.0 in the arithmetic below.
            val investedAmount = result.primaryEntry?.amount ?: 0.0
            val totalAmount = result.secondaryEntry?.amount ?: 0.0
            // Worked example: invested 1000.0 and total 1250.0 give returns 25.0, and
            // returnPercentage is 25.0 / 100 * 10000 = 2500.0, the percent times 100, which is the
            // value handed to the result sheet.
            val returns = (totalAmount - investedAmount) / investedAmount * 100
            val returnPercentage = returns / 100 * 10000
            // The result's title is overwritten with selectedStock?.date, the same text that
            // onViewCreated shows in edit_findAstock.
            result.title = selectedStock?.date
            val listener = callback
            // This sheet closes before the result sheet opens, so the two are never stacked.
            dismiss()

            // Listener for the result sheet: onSheetShown just dismisses whichever sheet reports
            // in, and a non-empty selection is passed on to the outer listener as "Invest", along
            // with this sheet.
            val callback1 = object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {
                    if (!TextUtils.isEmpty(data)) {
                        // Runs only for non-empty data from the result sheet. The listener was
                        // taken before dismiss, so it still receives the selection after onDetach.
                        listener?.onMessageSelected("Invest")
                        listener?.onSheetShown(this@ReturnCalculatorBottomSheet)
                    }
                }
            }

            // The stock result sheet gets the derived figure and the raw result; the fragment tag
            // is the same one the fund path uses.
            val sheet = StockReturnsSheet.newInstance(callback1, returnPercentage, result)
            sheet.show(requireActivity().getSupportFragmentManager(), "action_leaderboard")
        }

        // Same flow as the stock observer, but it reads primary/secondary and their subtitle
        // fields, and it does not overwrite a title.
        viewModel.getMfResultState().observe(this) {
            hideProgress()
            val result = it.data

            if (result == null) {
                showLongToast("Data not found")
                return@observe
            }

            if (!TextUtils.isEmpty(result.primary?.subtitle) || !TextUtils.isEmpty(result.secondary?.subtitle)) {
                showLongToast("Data not found")
                return@observe
            }

            val investedAmount = result.primary?.amount ?: 0.0
            val totalAmount = result.secondary?.amount ?: 0.0
            // Same formula: invested 500.0 and total 450.0 give returns -10.0 and returnPercentage
            // -1000.0.
            val returns = (totalAmount - investedAmount) / investedAmount * 100
            val returnPercentage = returns / 100 * 10000
            val listener = callback
            dismiss()

            val callback1 = object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {
                    if (!TextUtils.isEmpty(data)) {
                        listener?.onMessageSelected("Invest")
                        listener?.onSheetShown(this@ReturnCalculatorBottomSheet)
                    }
                }

            }

            // The !! depends on validateMfInputs having required selectedFund to be non-null
            // before calculateMf was called.
            val sheet = MutualFundReturnsSheet.newInstance(callback1, returnPercentage, result, selectedFund!!)
            sheet.show(requireActivity().getSupportFragmentManager(), "action_leaderboard")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        val window = requireActivity().window
        // This changes the host activity's window, so the white status bar stays after this sheet
        // closes.
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_return_calculator, container, false)
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. The dates are
     * compared as their displayed dd/MM/yyyy strings, so only identical text is rejected as the
     * same date.
     */
    fun validateStockInputs(): Boolean {
        if (selectedStock == null) {
            showLongToast("Stock not found")
            return false
        }

        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.edit_stock_from).text.toString())) {
            showLongToast("Enter from date")
            return false
        }

        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.edit_stock_to).text.toString())) {
            showLongToast("Enter to date")
            return false
        }

        if (requireView().findViewById<AppCompatEditText>(R.id.edit_stock_from).text.toString() ==
            requireView().findViewById<AppCompatEditText>(R.id.edit_stock_to).text.toString()
        ) {
            showLongToast("Both dates should not be same")
            return false
        }

        return true
    }

    /**
     * Mirrors validateStockInputs, using the fund fields and selectedFund.
     */
    fun validateMfInputs(): Boolean {
        if (selectedFund == null) {
            showLongToast("Mutual fund not found")
            return false
        }

        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.edit_MF_from).text.toString())) {
            showLongToast("Enter from date")
            return false
        }

        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.edit_MF_to).text.toString())) {
            showLongToast("Enter to date")
            return false
        }

        if (requireView().findViewById<AppCompatEditText>(R.id.edit_MF_from).text.toString() ==
            requireView().findViewById<AppCompatEditText>(R.id.edit_MF_to).text.toString()
        ) {
            showLongToast("Both dates should not be same")
            return false
        }

        return true
    }

    /**
     * The listener is dropped when the sheet detaches, which is why observeResults copies it to a
     * local before calling dismiss.
     */
    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the fund option its starting highlight colour; a performClick below can replace
        // it.
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds_returns)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRecommendPortFolioHighLightedTextDark))
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_stocks_returns).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds_returns).setOnClickListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.edit_stock_from).setOnClickListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.edit_stock_to).setOnClickListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.edit_MF_from).setOnClickListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.edit_MF_to).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_calculate_Stocks).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_calculate_MF).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.edit_findAstock).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.edit_findMF).setOnClickListener(this)

        calendar = Calendar.getInstance()
        // Observers are registered once for each view creation.
        observeResults()
        // performClick goes through onClick to show the stock panel. If both a stock and a fund
        // are given, the fund block runs second, so its panel is the one left visible.
        if (selectedStock != null) {
            requireView().findViewById<TextView>(R.id.edit_findAstock).text = selectedStock!!.date
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_stocks_returns).performClick()
        }

        if (selectedFund != null) {
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds_returns).performClick()
            requireView().findViewById<TextView>(R.id.edit_findMF).text = selectedFund!!.schemeName
        }
        requireView().findViewById<EditText>(R.id.et_temp).hideKeyboardDelayed()
    }

    /**
     * Dispatches on view id; a null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Dims the fund label, whitens the stock label and swaps the visible container; the
            // fund branch does the reverse.
            R.id.rd_stocks_returns -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds_returns)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.montserrat_bold))
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_stocks_returns)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))

                requireView().findViewById<NeumorphCardView>(R.id.NeumorphContainer_MF).visibility = View.GONE
                requireView().findViewById<NeumorphCardView>(R.id.NeumorphContainer_Stocks).visibility = View.VISIBLE
            }

            R.id.rd_mutual_funds_returns -> {
                requireView().findViewById<NeumorphCardView>(R.id.NeumorphContainer_Stocks).visibility = View.GONE
                requireView().findViewById<NeumorphCardView>(R.id.NeumorphContainer_MF).visibility = View.VISIBLE
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_stocks_returns)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.montserrat_bold))
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds_returns)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
            }

            R.id.edit_stock_from -> {
                // The latest selectable day is now minus 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms,
                // which is two days back. The picked time is kept in stockFromDate so the to
                // picker can bound itself.
                DatePickerHelper(getActivity()) { date ->
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    requireView().findViewById<AppCompatEditText>(R.id.edit_stock_from).setText(dateFormat.format(date.calendar.time))
                    stockFromDate = date.calendar.time
                }.showWithMaxDate(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000)
            }

            R.id.edit_stock_to -> {
                // Without a from date there is no lower bound for the picker, so the user is asked
                // to pick one first.
                if (this::stockFromDate.isInitialized) {
                    // The range runs from one day after the from time to one day before now; for
                    // example, a from date two days back leaves about a one-day window. The picked
                    // date only fills the text field; no Date field is stored.
                    DatePickerHelper(getActivity()) { date ->
                        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        requireView().findViewById<AppCompatEditText>(R.id.edit_stock_to)
                            .setText(dateFormat.format(date.calendar.time))
                    }
                        .showWithDateRange(stockFromDate.time + 24 * 60 * 60 * 1000,
                            System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000)
                } else {
                    showLongToast("Choose from date")
                }
            }

            // Same limits as the stock from picker, but the result is stored in mfFromDate.
            R.id.edit_MF_from -> {
                DatePickerHelper(getActivity()) { date ->
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    requireView().findViewById<AppCompatEditText>(R.id.edit_MF_from).setText(dateFormat.format(date.calendar.time))
                    mfFromDate = date.calendar.time
                }.showWithMaxDate(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000)
            }

            R.id.edit_MF_to -> {
                // Same range rule as the stock to picker, based on mfFromDate.
                if (this::mfFromDate.isInitialized) {
                    DatePickerHelper(getActivity()) { date ->
                        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        requireView().findViewById<AppCompatEditText>(R.id.edit_MF_to)
                            .setText(dateFormat.format(date.calendar.time))
                    }
                        .showWithDateRange(mfFromDate.time + 24 * 60 * 60 * 1000,
                            System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000)
                } else {
                    showLongToast("Choose from date")
                }
            }

            // Validation gates both the analytics event and the request. The from and to fields
            // are sent as date1 and date2, in that order.
            R.id.btn_calculate_Stocks -> {
                if (validateStockInputs()) {
                    calculatorUtils.logEvent(calculatorUtils.returnsCalculatorSubmit, null)
                    val request = SipCalcRequest()
                    // The field text is in the dd/MM/yyyy form written by the picker callback, and
                    // it is passed through DateFormatUtils.formatSlashDateToIso.
                    request.date1 = DateFormatUtils.formatSlashDateToIso(requireView().findViewById<AppCompatEditText>(R.id.edit_stock_from).text.toString())
                    request.date2 = DateFormatUtils.formatSlashDateToIso(requireView().findViewById<AppCompatEditText>(R.id.edit_stock_to).text.toString())
                    // selectedStock is non-null after validation, so its title is what goes out as
                    // tickerId.
                    request.tickerId = selectedStock?.title ?: ""
                    // The spinner stays visible until the sip result observer fires and hides it.
                    showProgress()

                    viewModel.calculateSip(request)
                }
            }

            R.id.btn_calculate_MF -> {
                if (validateMfInputs()) {
                    calculatorUtils.logEvent(calculatorUtils.returnsCalculatorSubmit, null)
                    val request = SipCalcRequest()
                    request.date1 = DateFormatUtils.formatSlashDateToIso(requireView().findViewById<AppCompatEditText>(R.id.edit_MF_from).text.toString())
                    request.date2 = DateFormatUtils.formatSlashDateToIso(requireView().findViewById<AppCompatEditText>(R.id.edit_MF_to).text.toString())
                    // selectedFund is non-null after validation, so its fundId is sent.
                    request.tickerId = selectedFund?.fundId ?: ""
                    showProgress()

                    viewModel.calculateMf(request)
                }
            }

            // Both search entries open the same navigator call and differ only in the "From" value
            // put in the bundle.
            R.id.edit_findAstock -> {
                val bundle = Bundle()
                bundle.putString("From", "CalculatorStocks")
                navigator.openSearch(getContext(), bundle)
            }

            R.id.edit_findMF -> {
                val bundle = Bundle()
                bundle.putString("From", "CalculatorMF")
                navigator.openSearch(getContext(), bundle)
            }
        }
    }
}
