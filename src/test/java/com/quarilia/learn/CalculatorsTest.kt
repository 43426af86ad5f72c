package com.quarilia.learn

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.genie.sheet
import com.quarilia.market.tap
import com.quarilia.presentation.view.more.ToolsActivity
import com.quarilia.presentation.view.more.category.EmiCalculatorDialog
import com.quarilia.presentation.view.more.category.RetirementCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.RetirementTotalSheet
import com.quarilia.presentation.view.more.category.ReturnCalculatorBottomSheet
import com.quarilia.presentation.view.more.category.SipCalculatorDialog
import com.quarilia.presentation.view.more.category.SipTotalDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The tools screen's calculators open from their rows; the SIP calculator checks its inputs and shows the future value. */
class CalculatorsTest : AppTest() {
    @Test
    fun sipCalculatorRejectsSmallAmountsThenShowsTheFutureValue() {
        val tools = start(ToolsActivity::class.java)
        // Each calculator's row opens its sheet.
        for ((row, label, sheet) in listOf(Triple(R.id.tv_retire_calculator_constraint, "Retirement calculator", RetirementCalculatorBottomSheet::class.java),
                Triple(R.id.tv_emi_calculator_constraint, "EMI calculator", EmiCalculatorDialog::class.java),
                Triple(R.id.layout_genie_collection_2, "Return calculator", ReturnCalculatorBottomSheet::class.java))) {
            tap(tools.findViewById(row), label)
            waitFor("the $label") { tools.supportFragmentManager.fragments.any { sheet.isInstance(it) && it.view != null } }
        }
        tap(tools.findViewById(R.id.layout_sip_collection), "SIP calculator")
        var dialog: SipCalculatorDialog? = null
        waitFor("the SIP calculator") {
            dialog = tools.supportFragmentManager.fragments.filterIsInstance<SipCalculatorDialog>().firstOrNull()
            dialog?.view != null
        }
        val form = dialog!!.requireView()
        form.findViewById<EditText>(ViewIds.text_loan_amount_number).setText("400")
        form.findViewById<EditText>(ViewIds.text_loan_period_number).setText("1")
        form.findViewById<EditText>(ViewIds.text_interest_rate_number).setText("12")
        tap(form.findViewById(ViewIds.btn_calculate), "Calculate")
        assertEquals("Invest amount should not be less than 500", ShadowToast.getTextOfLatestToast())
        assertTrue(tools.supportFragmentManager.fragments.none { it is SipTotalDialog })

        form.findViewById<EditText>(ViewIds.text_loan_amount_number).setText("1000")
        tap(form.findViewById(ViewIds.btn_calculate), "Calculate")
        var total: SipTotalDialog? = null
        waitFor("the SIP result") {
            total = tools.supportFragmentManager.fragments.filterIsInstance<SipTotalDialog>().firstOrNull()
            total?.view != null
        }
        // 1000 a month for 12 months at 12% a year, paid at the start of each month.
        val result = total!!.requireView()
        assertEquals("12810", result.findViewById<TextView>(ViewIds.text_target_amount_value).text.filter { it.isDigit() }.toString())
        assertEquals("810", result.findViewById<TextView>(ViewIds.text_total_earning_value).text.filter { it.isDigit() }.toString())
        tools.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dialog!!.cancel() } // the user closes each sheet
        tap(tools.findViewById(R.id.headerCancel), null) // its back icon
        assertTrue(tools.isFinishing)
    }

    /** The retirement calculator counts the years left to retirement and grows today's investments at the expected return. */
    @Test
    fun retirementCalculatorShowsYearsLeftAndTheMonthlyAmount() {
        val tools = start(ToolsActivity::class.java)
        val form = openFilledRetirementForm(tools)
        val result = calculateRetirement(tools, form)
        // 40,000 a month grown at 6% a year for 30 years, for 20 years, less 1,00,000 grown at 12% a year for 30 years.
        assertEquals("30", result.findViewById<TextView>(ViewIds.text_in_order_to_number).text.toString())
        assertEquals("52141523", result.findViewById<TextView>(ViewIds.text_save_amount).text.filter { it.isDigit() }.toString())
        assertEquals("17084", result.findViewById<TextView>(ViewIds.text_montly_investment_number).text.filter { it.isDigit() }.toString())
    }

    /** A rate of only a decimal point gets the EMI calculator's empty-or-zero message. */
    @Test
    fun emiCalculatorRejectsARateOfOnlyADecimalPoint() {
        val tools = start(ToolsActivity::class.java)
        tap(tools.findViewById(R.id.tv_emi_calculator_constraint), "EMI calculator")
        var dialog: EmiCalculatorDialog? = null
        waitFor("the EMI calculator") {
            dialog = tools.supportFragmentManager.fragments.filterIsInstance<EmiCalculatorDialog>().firstOrNull()
            dialog?.view != null
        }
        val form = dialog!!.requireView()
        form.findViewById<EditText>(ViewIds.text_loan_amount_number).setText("100000")
        form.findViewById<EditText>(ViewIds.text_loan_period_number).setText("12")
        form.findViewById<EditText>(ViewIds.text_interest_rate_number).setText(".")
        tap(form.findViewById(ViewIds.btn_calculate), "Calculate")
        assertEquals("Interest rate should not be empty or zero", ShadowToast.getTextOfLatestToast())
    }

    /** An age typed over the one selected is taken: the years left count from the new age. */
    @Test
    fun retirementCalculatorTakesAnAgeTypedOverTheSelectedOne() {
        val tools = start(ToolsActivity::class.java)
        val form = openFilledRetirementForm(tools)
        val age = form.findViewById<EditText>(R.id.text_current_age_number)
        age.text.replace(0, age.length(), "4") // the user selects 30 and types 45 over it
        age.text.append("5")
        assertEquals("45", age.text.toString())
        assertEquals("15", calculateRetirement(tools, form).findViewById<TextView>(ViewIds.text_in_order_to_number).text.toString())
    }

    /** Opens the retirement calculator from its row and fills its eight fields: 30 years old, retiring at 60. */
    private fun openFilledRetirementForm(tools: ToolsActivity): View {
        tap(tools.findViewById(R.id.tv_retire_calculator_constraint), "Retirement calculator")
        val form = sheet<RetirementCalculatorBottomSheet>(tools)
        for ((field, value) in listOf(R.id.text_current_age_number to "30", R.id.text_retirement_age_number to "60",
                R.id.text_life_expectancy_number to "80", R.id.text_monthly_expense_number to "50000",
                R.id.text_current_investments_number to "100000", R.id.text_expected_returns_on_investments_number to "12",
                R.id.text_expense_factor_number to "80", R.id.text_rate_of_inflation_number to "6"))
            form.findViewById<EditText>(field).setText(value)
        return form
    }

    /** Taps Calculate on the retirement form and waits for the result sheet. */
    private fun calculateRetirement(tools: ToolsActivity, form: View): View {
        tap(form.findViewById(R.id.btn_calculate), "Calculate")
        return sheet<RetirementTotalSheet>(tools)
    }

    /** Recreated (turned, say) with the retirement result open, the tools screen closes the sheet, which has lost its figures. */
    @Test
    fun aRetirementResultRecreatedWithoutItsFiguresCloses() {
        val tools = launch(ToolsActivity::class.java)
        calculateRetirement(tools.get(), openFilledRetirementForm(tools.get()))
        tools.recreate()
        waitFor("the sheet to close") { tools.get().supportFragmentManager.fragments.none { it is RetirementTotalSheet } }
    }
}
