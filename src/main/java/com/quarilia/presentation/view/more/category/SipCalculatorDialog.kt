/*
 * Runs a bottom-sheet SIP calculator. The user enters a monthly amount, an annual return rate in
 * percent and a duration in years. The calculate button checks them with validateInputs, and
 * computeSip turns them into the maturity value, earnings and total invested on a fresh SipModel.
 * The sheet then dismisses itself and opens SipTotalDialog with that model. The host's
 * MessageDialogListener, set by newInstance, is copied before dismissal so the result sheet's
 * Invest action still reaches it, and a text watcher and key listener share a counter that caps
 * the rate field at two decimals.
 */
package com.quarilia.presentation.view.more.category

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.RangeInputFilter
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.getKoin
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.pow

class SipCalculatorDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ private lets



    private val analyticsLazy: Lazy<AnalyticsTracker> = lazy { getKoin().get<AnalyticsTracker>() }

    protected fun getTracker () = analyticsLazy.value

    /// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ private methods


    private fun validateInputs(): Boolean {

        //invest amount
        val investAmountValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_loan_amount_number)
        // Text that is empty or does not parse as a number counts as zero here, so the BigDecimal
        // constructor below only sees parseable text.
        if (TextUtils.isEmpty(investAmountValue.text.toString()) ||
            (investAmountValue.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(
                BigDecimal.ZERO
            ) == 0

        ) {
            showLongToast("Invest amount should not be empty or zero")

            return false
        } else if (BigDecimal(investAmountValue.text.toString()).compareTo(
                BigDecimal(500)
            ) == -1
        ) {

            showLongToast("Invest amount should not be less than 500")

            return false
        }

        // invest duration
        val investDurationValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_loan_period_number)
        val investDurationText = investDurationValue.text.toString()
        // parseInt runs only after the empty check, and zero or negative durations are rejected.
        if (TextUtils.isEmpty(investDurationText) || Integer.parseInt(investDurationText) <= 0) {

            showLongToast("Invest duration should not be empty or zero")

            return false
        }


        //expected rate of return
        val expectedRateOfReturnValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number)
        // Non-numeric rate text falls back to 0.0 and is rejected, so the BigDecimal parses below
        // always get numeric text.
        if (TextUtils.isEmpty(expectedRateOfReturnValue.text.toString()) ||
            (expectedRateOfReturnValue.text.toString().toDoubleOrNull() ?: 0.0) <= 0
        ) {
            showLongToast("Expected rate of returns should not be empty or zero")
            return false
        }

        // Only compareTo results of -1 and 1 reject, so the bounds 1 and 100 themselves pass.
        if (BigDecimal(expectedRateOfReturnValue.text.toString()).compareTo(
                BigDecimal(1)
            ) == -1
        ) {
            showLongToast("Expected rate of returns should not be less than 1")


            return false
        } else if (BigDecimal(expectedRateOfReturnValue.text.toString()).compareTo(
                BigDecimal(100)
            ) == 1
        ) {
            showLongToast("Expected rate of returns should not be greater than 100")


            return false
        }
        return true
    }

    /**
     * Created anew on each calculate click before computeSip writes into it; computeSip throws if
     * called before the first click, while this lateinit is still unset.
     */
    private lateinit var  sipModel : SipModel


    /**
     * Gives the future value of a monthly SIP paid at the start of each month, where r is the
     * annual percent, n the years and m the monthly amount. Example r=12, n=1, m=1000: rate 0.01,
     * 12 months, invested 12000.0, maturity ceil(1000*((1.01^12-1)/0.01)*1.01) = ceil(12809.33) =
     * 12810, earnings 810.
     */
    fun computeSip(r:Double , n:Long , m:Double):Long {

        val r2= r*0.01
        var rate = r2/12
        val year = n*12

        val investedvalue = m*year
        // A zero rate would divide by zero here; validateInputs prevents it by requiring at least
        // 1 percent.
        var returnedEarning = ceil(m*(((1+rate).pow(year.toDouble())-1)/rate)*(1+rate))
        // Both values are rounded up before subtracting, so earnings are a whole number.
        val totalEarning = returnedEarning.toLong()-ceil(investedvalue).toLong();

     sipModel.targetAmount = returnedEarning.toLong().toString()
    sipModel.totalEarning =  totalEarning.toString()
     // Stored as Double text, for example 12000.0, unlike the two whole-number fields above.
     sipModel.totalInvested= investedvalue.toString()
        return totalEarning.toLong()
    }

    /// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ override


    override fun onAttach(context: Context) {
        getTracker().logScreenView(getTracker().sipCalculator, SipCalculatorDialog::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomToolsBottomSheet)
        // Sets the color on the host activity's window, not on the sheet's own dialog.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sip_calculator, container, false)
    }


    override fun onDetach() {
        // Drops the host reference; the calculate handler copies it first so the result sheet can
        // still call it.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Counts decimals typed: -1 means no point seen yet. Both the text watcher and the key
        // listener below update it.
        var i  : Int  = -1
        //invest duration

        requireView().findViewById<EditText>(ViewIds.text_loan_period_number).filters = arrayOf<InputFilter>( RangeInputFilter( 1,999))


        requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                 try {
                     if (s.length > 0) {

                         val cash = requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number)
                         var str = cash.getText().toString()

                         // Re-registered on every text change. A delete key press lowers the
                         // counter and resets the length cap to 6 characters, undoing the cap set
                         // at two decimals.
                         requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number).setOnKeyListener(object: View.OnKeyListener {
                             override fun onKey(view:View, keyCode:Int, event:KeyEvent):Boolean {
                             if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN)

                             {   //this is for backspace

                                 i--

                                 var FilterArray = arrayOfNulls<InputFilter>(1)
                                 FilterArray[0] = InputFilter.LengthFilter(6)
                                 val cash = requireView().findViewById<EditText>(ViewIds.text_interest_rate_number)
                                 cash.setFilters(FilterArray)
                             }
                             return false;
                         }
                         });

                        // A trailing point restarts the count, so i ends this pass at 1.
                        if (str[(s.length-1)] == '.'){

                            i = 0
                        }

                         // Example 12.34: the point makes i 1 and the 3 makes it 2. The 4 then
                         // finds i == 2 and caps the length at the current 5 characters, blocking
                         // a third decimal.
                         if (i >= 0) {
                             if (i == 2)
                             {
                                 var FilterArray = arrayOfNulls<InputFilter>(1)
                                 FilterArray[0] = InputFilter.LengthFilter( s.length)
                                 val cash = requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number)
                                 cash.setFilters(FilterArray)
                             }
                             i++
                         }

                     }
                 }
                 catch (e:Exception) {
                     // Errors inside the watcher are printed and not rethrown.
                     e.printStackTrace()
                 }

            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun beforeTextChanged(
                s: CharSequence, i: Int, i1: Int,
                i2: Int
            ) {}
        })


        //calculate button

        requireView().findViewById<AppCompatButton>(ViewIds.btn_calculate).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                if (validateInputs()) {

                     // A new model per click, so a result sheet already shown keeps its own data.
                     sipModel = SipModel()

                    //invest amount
                    val investAmountValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_loan_amount_number)
                    val intvestAmount = investAmountValue.text.toString()

                    //expected rate of return
                    val expectedRateOfReturnValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number)
                    val interestRate = expectedRateOfReturnValue.text.toString()

                    // invest duration
                    val investDurationValue = requireView().findViewById<AppCompatEditText>(ViewIds.text_loan_period_number)
                    val investDurationText = investDurationValue.text.toString()


                    sipModel.monthlyInvestment = intvestAmount
                    // Stores the formatted rate, while computeSip below parses the raw field text.
                    sipModel.interestRate = (NumberFormatUtils.formatRupeesOrZero(requireView().findViewById<AppCompatEditText>(ViewIds.text_interest_rate_number).text.toString()))
                    sipModel.duration =  investDurationText

                    // Validation has made these fields numeric; the results are read from
                    // sipModel, which this call fills.
                    computeSip(interestRate.toDouble(),investDurationText.toLong(),intvestAmount.toDouble())

                    getTracker().logEvent(getTracker().sipCalculatorSubmit, null)

                    // Copied before dismiss, since dismissal can reach onDetach and null the
                    // field.
                    val hostListener = listener
                    dismiss()

                    // On Invest, the result sheet forwards "Invest" to the host whatever data it
                    // gets, then passes this calculator to onSheetShown. When the result sheet
                    // passes itself to onSheetShown, both sheets are dismissed.
                    val bottomSheetFragment = SipTotalDialog.newInstance(object : MessageDialogListener {
                        override fun onMessageSelected(data: String) {
                            hostListener?.onMessageSelected("Invest")
                            hostListener?.onSheetShown(this@SipCalculatorDialog)
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                            dismiss()
                        }
                    },sipModel)
                    // Shown through the activity's fragment manager rather than through this
                    // dismissed sheet.
                    bottomSheetFragment.show(requireActivity().supportFragmentManager, "action_leaderboard")
                }
            }
        })



    }

    override fun onClick(view: View?) {
    }

    private var listener: MessageDialogListener? = null

    /**
     * Creates a new instance of this dialog with the given listener
     */
    companion object Instance {
        /**
         * Sets the listener directly on the instance; it is not put into fragment arguments.
         */
        fun newInstance(listener: MessageDialogListener): SipCalculatorDialog{
            val bottomSheetFragment = SipCalculatorDialog()
            bottomSheetFragment.listener = listener
            return bottomSheetFragment
        }
    }


}
