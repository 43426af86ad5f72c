/*
 * Collects retirement planning figures in a bottom sheet, checks them, and turns them into a
 * monthly saving amount shown in a follow-up sheet. onViewCreated sets input filters, adds
 * decimal-trimming watchers to the three percentage fields and wires the Calculate button. The
 * button runs validateInputs, then reads every field again. It builds an inflated expense corpus
 * with compoundAmount, subtracts the grown current investments, and spreads the shortfall over the
 * months to retirement with annuityPayment. The caller's listener arrives through Factory.create,
 * is cleared in onDetach, and is copied into a local before dismiss so the result sheet can still
 * reach it.
 */
package com.quarilia.presentation.view.more.category

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import kotlin.math.pow

/**
 * The View.OnClickListener this class implements is not what the Calculate button uses; that
 * button gets its own anonymous listener in onViewCreated.
 */
class RetirementCalculatorBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Koin injects this lazily, so the first read in onAttach resolves it; besides logging, it
     * supplies the screen and event names that are passed back into its own log calls.
     */
    protected val viewModel: AnalyticsTracker by inject()
    /**
     * Set only by Factory.create and nulled in onDetach; it is not kept in the arguments bundle,
     * so a sheet built through the no-argument constructor has none, and the later call through it
     * is a safe call.
     */
    private var listener: MessageDialogListener? = null

    companion object Factory {
        /**
         * The listener is stored directly on the new instance before the caller shows it.
         */
        fun create(listener: MessageDialogListener): RetirementCalculatorBottomSheet =
            RetirementCalculatorBottomSheet().apply {
                this.listener = listener
            }
    }


    /**
     * Installs a show listener on the dialog; dialog!! throws if no dialog exists yet, so this
     * must run after the dialog is created, as it does from onViewCreated.
     */
    private fun setupDismissListener() {

        dialog!!.setOnShowListener { dialog ->

            val dialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the frame that the Material BottomSheetDialog wraps the
            // content in; the cast and the !! assume the sheet was shown through that dialog.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!


            val parent = bottomSheet.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's full measured height makes the collapsed
            // state show all the content, so the sheet opens fully. The height is read in the show
            // callback because the view has been laid out by then.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            // Asks the coordinator's parent for a new layout pass so the new peek height applies
            // to this show.
            parent.parent.requestLayout()
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first bad one with a single toast and
     * false; true comes only from the last branch, after the inflation field passes. Example: ages
     * 30, 60 and 85, expense 50000, investments 0, returns 12, factor 70 and inflation 6 pass
     * every check.
     */
    private fun validateInputs(): Boolean {
        val currentAge = requireView().findViewById<AppCompatEditText>(R.id.text_current_age_number)
        if (!TextUtils.isEmpty(currentAge.text.toString())) {
            // An empty field and a zero give the same "empty or zero" toast; accepted current ages
            // are 21 to 60 inclusive.
            if (currentAge.text.toString().toInt() > 0) {
                if (currentAge.text.toString().toInt() < 21) {
                    showLongToast("Current age should not be less than 21")
                    return false
                } else if (currentAge.text.toString().toInt() > 60) {
                    showLongToast("Current age should not be greater than 60")
                    return false
                }
            } else {
                showLongToast("Current age should not be empty or zero")
                return false
            }

        } else {
            showLongToast("Current age should not be empty or zero")
            return false
        }

        val retirementAge = requireView().findViewById<AppCompatEditText>(R.id.text_retirement_age_number)
        if (!TextUtils.isEmpty(retirementAge.text.toString())) {
            if (retirementAge.text.toString().toInt() > 0) {
                // Retirement age must be strictly above the current age and at most 65, so a
                // current age of 60 leaves only 61 to 65.
                if (!(retirementAge.text.toString().toInt() > currentAge.text.toString().toInt())) {
                    showLongToast("Retirement age should be greater than current age")
                    return false
                } else if (retirementAge.text.toString().toInt() > 65) {
                    showLongToast("Retirement age should not be greater than 65")
                    return false
                }
            } else {
                showLongToast("Retirement age should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Retirement age should not be empty or zero")
            return false
        }

        val lifeExpectancy =
            requireView().findViewById<AppCompatEditText>(R.id.text_life_expectancy_number)
        if (!TextUtils.isEmpty(lifeExpectancy.text.toString())) {
            if (lifeExpectancy.text.toString().toInt() > 0) {
                // Life expectancy must be at most 100 and strictly above retirement age; the
                // less-than-or-equal pair below rejects, for example, 60 with retirement also at
                // 60.
                if (lifeExpectancy.text.toString().toInt() > 100) {
                    showLongToast("Life Expectancy should not be greater than 100")
                    return false
                } else if (lifeExpectancy.text.toString().toInt() < retirementAge.text.toString()
                        .toInt() || lifeExpectancy.text.toString().toInt() == retirementAge.text.toString().toInt()
                ) {
                    showLongToast("Life Expectancy should be greater than retirement age")
                    return false
                }
            } else {
                showLongToast("Life Expectancy should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Life Expectancy should not be empty or zero")
            return false
        }

        val monthlyExpense = requireView().findViewById<AppCompatEditText>(R.id.text_monthly_expense_number)
        if (!TextUtils.isEmpty(monthlyExpense.text.toString())) {
            // Text that does not parse as a number becomes zero here, so it fails with the same
            // toast as an empty field.
            if ((monthlyExpense.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0) {

            } else {
                showLongToast("Monthly Expense should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Monthly Expense should not be empty or zero")
            return false
        }

        val investments = requireView().findViewById<AppCompatEditText>(R.id.text_current_investments_number)
        if (!TextUtils.isEmpty(investments.text.toString())) {

        } else {
            showLongToast("Current Investments should not be empty")
            return false
        }
        val expectedReturns =
            requireView().findViewById<AppCompatEditText>(R.id.text_expected_returns_on_investments_number)
        if (!TextUtils.isEmpty(expectedReturns.text.toString())) {
            // Accepted range is 1 to 100 inclusive: compareTo returning -1 means below 1, and 1
            // means above 100. A value such as 0.5 passes the zero test and then fails the lower
            // bound. BigDecimal(text) is only reached once toBigDecimalOrNull has shown that the
            // text parses.
            if ((expectedReturns.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0) {
                if (!(BigDecimal(expectedReturns.text.toString()).compareTo(BigDecimal(1)) == -1)) {
                    if (!(BigDecimal(expectedReturns.text.toString()).compareTo(
                            BigDecimal(
                                100
                            )
                        ) == 1)
                    ) {

                    } else {
                        showLongToast("Expected Returns on Investments should not be greater than 100")
                        return false
                    }
                } else {
                    showLongToast("Expected Returns on Investments should not be less than 1")
                    return false
                }
            } else {
                showLongToast("Expected Returns on Investments should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Expected Returns on Investments should not be empty or zero")
            return false
        }

        // Same zero, lower-bound and upper-bound sequence as expected returns, accepting 1 to 100
        // inclusive.
        val expenseFactor = requireView().findViewById<AppCompatEditText>(R.id.text_expense_factor_number)
        if (!TextUtils.isEmpty(expenseFactor.text.toString())) {
            if ((expenseFactor.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0) {
                if (!(BigDecimal(expenseFactor.text.toString()).compareTo(BigDecimal(1)) == -1)) {
                    if (!(BigDecimal(expenseFactor.text.toString()).compareTo(BigDecimal(100)) == 1)) {

                    } else {
                        showLongToast("Expense Factor should not be greater than 100")
                        return false
                    }
                } else {
                    showLongToast("Expense Factor should not be less than 1")
                    return false
                }
            } else {
                showLongToast("Expense Factor should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Expense Factor should not be empty or zero")
            return false
        }

        // Same three checks again; this is the last field, so passing it is what returns true.
        val inflationRate = requireView().findViewById<AppCompatEditText>(R.id.text_rate_of_inflation_number)
        if (!TextUtils.isEmpty(inflationRate.text.toString())) {
            if ((inflationRate.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0) {
                if (!(BigDecimal(inflationRate.text.toString()).compareTo(BigDecimal(1)) == -1)) {
                    if (!(BigDecimal(inflationRate.text.toString()).compareTo(BigDecimal(100)) == 1)) {
                        return true
                    } else {
                        showLongToast("Rate of Inflation should not be greater than 100")
                        return false
                    }
                } else {
                    showLongToast("Rate of Inflation should not be less than 1")
                    return false
                }
            } else {
                showLongToast("Rate of Inflation should not be empty or zero")
                return false
            }
        } else {
            showLongToast("Rate of Inflation should not be empty or zero")
            return false
        }
    }

    /**
     * Logs a screen view each time the sheet attaches, with the class's simple name as the screen
     * class.
     */
    override fun onAttach(context: Context) {
        viewModel.logScreenView(
            viewModel.retirementCalculator,
            RetirementCalculatorBottomSheet::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is set here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RetirementCalBottomDialogTheme)
    }

    /**
     * The view is not attached to container because the fragment machinery adds it to the dialog
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_retirement_calculator, container, false)

    /**
     * Drops the listener so the detached sheet no longer holds the caller; the Calculate handler
     * works from a copy taken before dismissing.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the sheet is shown, so the show callback is in place for the first show.
        setupDismissListener()

        //initialize view.

        val currentAge = requireView().findViewById<EditText>(R.id.text_current_age_number)
        // Assigning filters replaces any filters set in the layout. The upper bounds match
        // validateInputs, but the lower bound of 1 is looser than its minimum of 21 for current
        // age, so validation is still needed.
        currentAge.filters = arrayOf(RangeInputFilter(1, 60))
        val retirementAge = requireView().findViewById<EditText>(R.id.text_retirement_age_number)
        retirementAge.filters = arrayOf(RangeInputFilter(1, 65))
        val lifeExpectancy = requireView().findViewById<EditText>(R.id.text_life_expectancy_number)
        lifeExpectancy.filters = arrayOf(RangeInputFilter(1, 100))

        // The three percentage fields below keep at most two digits after the decimal point.
        val expectedReturns =
            requireView().findViewById<EditText>(R.id.text_expected_returns_on_investments_number)
        // The three watchers are identical apart from the field they edit.
        if (expectedReturns != null) {
            expectedReturns.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Trims any fraction longer than two digits. setText re-enters this callback, and
                // each pass removes one trailing character, so pasting 12.3456 gives 12.345 and
                // then 12.34, where the callback stops. The character removed is always the last
                // one, wherever the cursor was.
                override fun afterTextChanged(editable: Editable?) {
                    try {

                        if (editable != null) {
                            if (editable.contains(".")) {
                                val lastSeq = editable.subSequence(
                                    editable.indexOf(".") + 1, editable.length
                                )
                                // lastSeq is everything after the first dot, so a second dot
                                // counts as a fraction character.
                                if (lastSeq.toString().length > 2) {
                                    requireView().findViewById<AppCompatEditText>(R.id.text_expected_returns_on_investments_number)
                                        .setText(editable.subSequence(0, editable.length - 1).toString())
                                    val editText =
                                        requireView().findViewById<AppCompatEditText>(R.id.text_expected_returns_on_investments_number)
                                    // Puts the cursor back at the end after setText, so typing
                                    // continues after the last digit.
                                    editText.text?.length?.let {
                                        requireView().findViewById<AppCompatEditText>(R.id.text_expected_returns_on_investments_number)
                                            .setSelection(it)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure, such as requireView throwing once the view is gone, is only
                        // logged.
                        LogUtils.logMessage(e.message)
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }
            })
        }

        val expenseFactor = requireView().findViewById<EditText>(R.id.text_expense_factor_number)
        if (expenseFactor != null) {
            expenseFactor.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Same trimming as the expected-returns watcher, applied to the expense factor
                // field.
                override fun afterTextChanged(editable: Editable?) {
                    try {

                        if (editable != null) {
                            if (editable.contains(".")) {
                                val lastSeq = editable.subSequence(
                                    editable.indexOf(".") + 1, editable.length
                                )
                                if (lastSeq.toString().length > 2) {
                                    requireView().findViewById<AppCompatEditText>(R.id.text_expense_factor_number)
                                        .setText(
                                            editable.subSequence(
                                                0,
                                                editable.length - 1
                                            ).toString()
                                        )
                                    val editText =
                                        requireView().findViewById<AppCompatEditText>(R.id.text_expense_factor_number)
                                    editText.text?.length?.let {
                                        requireView().findViewById<AppCompatEditText>(R.id.text_expense_factor_number)
                                            .setSelection(it)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.logMessage(e.message)
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }
            })
        }

        val inflationRate = requireView().findViewById<EditText>(R.id.text_rate_of_inflation_number)
        if (inflationRate != null) {
            inflationRate.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Same trimming again, applied to the inflation field.
                override fun afterTextChanged(editable: Editable?) {
                    try {

                        if (editable != null) {
                            if (editable.contains(".")) {
                                val lastSeq = editable.subSequence(editable.indexOf(".") + 1, editable.length)
                                if (lastSeq.toString().length > 2) {
                                    requireView().findViewById<AppCompatEditText>(R.id.text_rate_of_inflation_number)
                                        .setText(editable.subSequence(0, editable.length - 1).toString())
                                    val editText =
                                        requireView().findViewById<AppCompatEditText>(R.id.text_rate_of_inflation_number)
                                    editText.text?.length?.let {
                                        requireView().findViewById<AppCompatEditText>(R.id.text_rate_of_inflation_number)
                                            .setSelection(it)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.logMessage(e.message)
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }
            })
        }

        val btnCalculate = requireView().findViewById<AppCompatButton>(R.id.btn_calculate)

        btnCalculate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is computed unless every field passes; a failed check has already shown
                // its toast.
                if (validateInputs()) {
                    val r = requireView().findViewById<AppCompatEditText>(R.id.text_monthly_expense_number).text.toString()
                    // x only feeds the debug log; BigDecimal(r) parses because validateInputs
                    // confirmed that the field holds a nonzero number.
                    val x = BigDecimal(r).compareTo(BigDecimal.ZERO)
                    Logger.logDebug("Compare InvestMent: $x")
                    if (requireView().findViewById<AppCompatEditText>(R.id.text_current_age_number).text.toString()
                            .toInt() >= 150 && requireView().findViewById<AppCompatEditText>(R.id.text_retirement_age_number).text.toString()
                            .toInt() >= 150
                    ) {
                        this@RetirementCalculatorBottomSheet.showLongToast("Please enter valid age")
                        return
                    } else {
                        // Annual rates are converted to their equivalent monthly rates.
                        val g =
                            100 * (-1.0 + (1.0 + requireView().findViewById<AppCompatEditText>(R.id.text_rate_of_inflation_number).text.toString()
                                .toDouble() / 100.0).pow(1.0 / 12.0))
                        // Annual expected return as a percent; r below turns it into a monthly
                        // rate, for example 12 gives 100 * (1.12^(1/12) - 1) ≈ 0.9489.
                        val rr =
                            requireView().findViewById<AppCompatEditText>(R.id.text_expected_returns_on_investments_number).text.toString()
                                .toDouble()
                        // Percent applied to the monthly expense: 70 keeps 70 percent of it.
                        val fee =
                            requireView().findViewById<AppCompatEditText>(R.id.text_expense_factor_number).text.toString()
                                .toDouble()
                        // Read from the monthly expense field; the corpus formula multiplies it by
                        // 12 for each year of retirement.
                        val annualExpense =
                            requireView().findViewById<AppCompatEditText>(R.id.text_monthly_expense_number).text.toString()
                                .toDouble()
                        val retirementAge =
                            requireView().findViewById<AppCompatEditText>(R.id.text_retirement_age_number).text.toString()
                                .toDouble()
                        val currentAge =
                            requireView().findViewById<AppCompatEditText>(R.id.text_current_age_number).text.toString()
                                .toDouble()
                        val lifeExpectancy =
                            requireView().findViewById<AppCompatEditText>(R.id.text_life_expectancy_number).text.toString()
                                .toDouble()
                        val pmt =
                            requireView().findViewById<AppCompatEditText>(R.id.text_current_investments_number).text.toString()
                                .toDoubleOrNull() ?: 0.0
                        val r = 100 * (-1.0 + (1.0 + rr / 100.0).pow(1.0 / 12.0))
                        // Whole months to retirement: ages 30 and 60 give 360.
                        val months = (retirementAge - currentAge) * 12.0
                        // The expense is scaled by fee and grown at the monthly inflation rate g
                        // for the given months; because g comes from the annual rate, (1 +
                        // g/100)^360 equals 1.06^30 ≈ 5.7435. The last factor reduces to
                        // lifeExpectancy - retirementAge. Example: 50000 at 70 percent is 35000,
                        // inflated to about 201,023 a month, times 12 times 25 years ≈ 60.31
                        // million; amounts during retirement are not discounted.
                        val expenseCorpus = compoundAmount(
                            g,
                            m = months,
                            annualExpense * (fee / 100.0) * -1.0
                        ) * 12.0 * (lifeExpectancy - currentAge - (retirementAge - currentAge))
                        // Current investments grow at the nominal monthly return r, the same
                        // inflated-money basis as the expense corpus.
                        val investmentsFutureValue = compoundAmount(
                            r,
                            m = months, pmt * -1.0
                        )
                        // Shortfall to build by retirement. With 1,000,000 invested at 12 percent
                        // over 30 years, 1.12^30 ≈ 29.96 grows the investments to about 29.96
                        // million, leaving about 30.35 million. If the investments exceed the
                        // corpus, cTotal and the saving come out negative.
                        val cTotal = expenseCorpus - investmentsFutureValue
                        // Monthly saving that, paid at the end of each month at rate r, adds up to
                        // cTotal; with the figures above, the factor (29.96 - 1) / 0.009489 ≈ 3052
                        // gives about 9,943 a month.
                        val sip = annuityPayment(r, months, cTotal)
                        Logger.logInfo("Value-->$sip")
                        // The submit event is logged only after a calculation completes.
                        viewModel.logEvent(viewModel.retirementCalculatorSubmit, null)
                        val outerListener = listener
                        // The listener is read before this point because onDetach nulls the field.
                        dismiss()
                        // Shown on the activity's fragment manager, so the result sheet does not
                        // belong to this dismissed fragment. yearsToRetire truncates the age
                        // difference to an Int; the ages are whole numbers, so nothing is lost.
                        RetirementTotalSheet.newInstance(object : MessageDialogListener {
                            // Dismisses whichever sheet the result sheet passes in.
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            // This forwards the now-dismissed sheet to the outer listener, which
                            // was captured before this sheet was dismissed.
                            override fun onMessageSelected(data: String) {
                                outerListener?.onSheetShown(this@RetirementCalculatorBottomSheet)
                            }
                        }, sip.toString(), cTotal.toString(), yearsToRetire = (retirementAge - currentAge).toInt())
                            .show(requireActivity().supportFragmentManager, "action_leaderboard")


                    }
                }
            }
        })

    }

    /**
     * Has no branches, so clicks routed here do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Only delegates to super; the annotation silences lint for overriding a restricted-API
     * method.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }

    /**
     * Future value of a single amount after m periods at r percent; the sign flip means callers
     * pass a negated amount to get a positive result. Example: r = 1, m = 12, PMT = -100 gives
     * about 112.68.
     */
    fun compoundAmount(r: Double, m: Double, PMT: Double): Double {
        return -PMT * (1.0 + (r / 100)).pow(m)
    }

    /**
     * Payment made at the end of each period whose compounded total after m periods at r percent
     * equals PV. With r at zero the divisor becomes 0/0; validateInputs keeps returns at 1 or
     * more, so r stays positive here.
     */
    fun annuityPayment(r: Double, m: Double, PV: Double): Double {
        return PV / (((1 + (r / 100)).pow(m) - 1) / (r / 100))
    }
}
