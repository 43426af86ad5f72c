/*
 * Shows a bottom sheet where the user enters a loan amount, a yearly interest rate and a loan
 * period, checks them, and works out the monthly instalment. The period field is held to
 * RangeInputFilter(1, 240), and the rate field is cut back to two decimals as the user types. On
 * Calculate, validateInputs must pass before the results go into an EmiModel. This sheet then
 * dismisses itself and opens EmiTotalDialog with that model. The caller's listener is given
 * through create and cleared in onDetach. It is reached only when the result sheet reports its
 * Invest button.
 */
package com.quarilia.presentation.view.more.category

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import java.math.BigDecimal

class EmiCalculatorDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Caller's callback. It is set only through create and cleared in onDetach, so a detached
     * sheet keeps no reference to it.
     */
    private var listener: MessageDialogListener? = null

    override fun onAttach(context: Context) {
        // Reading analytics here makes the Koin delegate resolve the tracker on first use. The
        // screen view is logged on each attach, before the base class attaches.
        analytics.logScreenView(
            analytics.emiCalculator,
            EmiCalculatorDialog::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or the custom sheet
        // theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CustomToolsBottomSheet)
        // This recolours the host activity's window, so the white status bar stays after this
        // sheet closes.
        requireActivity().getWindow().setStatusBarColor(
            ContextCompat.getColor(
                requireActivity(),
                android.R.color.white
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emi_calculator, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Resolved lazily from Koin on first access, which happens in onAttach.
     */
    protected val analytics: AnalyticsTracker by inject<AnalyticsTracker>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // After the base setup, the period field is filtered to 1 to 240 and the rate field gets a
        // watcher that limits its decimals.
        super.onViewCreated(view, savedInstanceState)

        (view.findViewById(R.id.text_loan_period_number) as EditText).setFilters(
            arrayOf<InputFilter>(
                RangeInputFilter(
                    1,
                    240
                )
            )
        )
        (view.findViewById(R.id.text_interest_rate_number) as AppCompatEditText).addTextChangedListener(object :
            TextWatcher {

            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

            // Runs after every edit, including the setText below, which fires this watcher again.
            // Each pass drops the last character while more than two digits follow the first dot.
            // Typing 7.255 leaves 7.25, and pasting 5.1234 goes to 5.123 and then to 5.12.
            override fun afterTextChanged(arg0: Editable) {
                // Allow at most two digits after the decimal point
                try {
                    if (arg0.length > 0 && arg0.contains(".")) {
                        if (arg0.subSequence(
                                arg0.indexOf(".") + 1,
                                arg0.length
                            ).toString().length > 2
                        ) {


                            // Drops the final character, which is the extra digit when the user is
                            // typing at the end.
                            requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).setText(
                                arg0.subSequence(
                                    0,
                                    arg0.length - 1
                                ).toString()
                            )
                            // setText moves the cursor to the start, so it is put back at the end
                            // of the trimmed text.
                            val data =
                                requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text
                            if (data != null) {
                                val pos =
                                    data.length
                                requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number)
                                    .setSelection(pos)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // A failure here is only printed, and the field keeps whatever text it had.
                    ex.printStackTrace()
                }
            }
        })

        view.findViewById<AppCompatButton>(R.id.btn_calculate).setOnClickListener {
            // Nothing is computed or logged unless validateInputs passes; it also shows the toast
            // for the first failing field.
            if (validateInputs()) {

                val model = EmiModel()

                val stringLoan =
                    requireView().findViewById<AppCompatEditText>(R.id.text_loan_amount_number).text.toString()
                val yearlyInteret =
                    requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString()
                val value3 =
                    requireView().findViewById<AppCompatEditText>(R.id.text_loan_period_number).text.toString()

                // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1), r being the monthly rate
                val value = (yearlyInteret.toDouble() / 1200).toString()
                val MUL_VALUE = stringLoan.toDouble() * value.toDouble()
                val pow_var = Math.pow(
                    value.toDouble() + 1, value3.toDouble()
                )
                // Validation keeps the rate at 1 or more and the period at 1 or more, so pow_var
                // is above 1 and this divisor is never zero.
                val value2 = pow_var - 1
                // With 100000 at 12 for 12 months: r = 0.01, pow_var ≈ 1.126825 and value2 ≈
                // 0.126825, so the instalment is 1000 × 1.126825 / 0.126825 ≈ 8884.88.
                val POW_VALUE = MUL_VALUE * pow_var / value2
                // Results are kept as unrounded double strings, and EmiTotalDialog formats them
                // for display.
                model.monthlyEmi = POW_VALUE.toString()
                model.loanAmount = stringLoan
                // The rate goes through the rupee formatter, while the amount and the period stay
                // as typed.
                model.interestRate = NumberFormatUtils.formatRupeesOrZero(
                    requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString()
                )
                model.tenure = value3
                // Total payable is the instalment times the months. In the example, 12 × 8884.88 ≈
                // 106618.55, which leaves about 6618.55 of interest on the 100000 borrowed.
                model.totalPayable = (value3.toDouble() * POW_VALUE).toString()
                model.totalInterest =
                    ((model.totalPayable!!.toDouble()) - stringLoan.toDouble()).toString()

                analytics.logEvent(analytics.emiCalculatorSubmit, null)

                Logger.logInfo("My EMI --> $POW_VALUE")

                // Copied before dismiss(), because removing this sheet leads to onDetach clearing
                // the field before the result sheet's callback runs.
                val callerListener = listener
                // dismiss() commits the removal asynchronously, so requireActivity() below still
                // resolves.
                dismiss()
                val bottomSheetFragment =
                    EmiTotalDialog.create(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                            dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            callerListener?.onSheetShown(this@EmiCalculatorDialog)
                        }
                    }, model)
                bottomSheetFragment.show(
                    requireActivity().supportFragmentManager,
                    "action_leaderboard"
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Checks the amount, then the period, then the rate, and stops at the first failure with one
     * long toast. It returns true only when all three pass.
     */
    private fun validateInputs(): Boolean {
        // An amount that fails to parse becomes 0 through the elvis and is rejected like an empty
        // or zero one. Any other non-zero value passes.
        if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.text_loan_amount_number).text.toString()) && (
                requireView().findViewById<AppCompatEditText>(R.id.text_loan_amount_number).text.toString().toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) ?: 0
            ) != 0
        ) {

            // The period must be a positive integer. The 240 cap is checked again here even though
            // the input filter also bounds it.
            if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.text_loan_period_number).getText().toString()) && Integer.parseInt(
                    requireView().findViewById<AppCompatEditText>(R.id.text_loan_period_number).getText().toString()
                ) > 0
            ) {
                if (Integer.parseInt(
                        requireView().findViewById<AppCompatEditText>(R.id.text_loan_period_number).getText()
                            .toString()
                    ) > 240
                ) {
                    ViewUtils.showLongToast(
                        this@EmiCalculatorDialog,
                        "Loan period should not be greater than 240")
                    return false
                }
                // Rate text that fails to parse becomes 0.0 and is rejected the same way as an
                // empty or zero rate.
                if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString()) && !(
                        (requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString().toDoubleOrNull() ?: 0.0) <= 0
                    )
                ) {
                    // Both bounds are inclusive: 1 and 100 pass, 0.5 gets the "less than 1" toast,
                    // and 100.01 gets the "greater than 100" one.
                    if (
                        BigDecimal(
                            requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString()
                        ).compareTo(BigDecimal(1)) == -1
                    ) {
                        ViewUtils.showLongToast(
                            this@EmiCalculatorDialog,
                            "Interest rate should not be less than 1"
                        )
                        return false
                    }
                    if (
                        BigDecimal(
                            requireView().findViewById<AppCompatEditText>(R.id.text_interest_rate_number).text.toString()
                        ).compareTo(BigDecimal(100)) == 1
                    ) {
                        ViewUtils.showLongToast(
                            this@EmiCalculatorDialog,
                            "Interest rate should not be greater than 100"
                        )
                        return false
                    }
                    return true
                } else {
                    ViewUtils.showLongToast(
                        this@EmiCalculatorDialog,
                        "Interest rate should not be empty or zero"
                    )
                    return false
                }
            } else {
                ViewUtils.showLongToast(
                    this@EmiCalculatorDialog,
                    "Loan period should not be empty or zero"
                )
                return false
            }
        } else {
            ViewUtils.showLongToast(
                this@EmiCalculatorDialog,
                "Loan amount should not be empty or zero"
            )
            return false
        }
    }


    companion object {

        /**
         * This is the only way to attach a listener. An instance made with the plain constructor
         * has none, so its result sheet reaches no caller.
         */
        fun create(
            listener: MessageDialogListener
        ): EmiCalculatorDialog {
            val fragment = EmiCalculatorDialog()
            fragment.listener = listener
            return fragment
        }
    }
}
