package com.quarilia.genie

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest.GenieMfAllocationHomeInvestMode
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.BankTypeSheet
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.OroBrowser
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sheet [host] shows of type [T], once it is shown. */
inline fun <reified T : DialogFragment> AppTest.sheet(host: AppCompatActivity): View {
    var view: View? = null
    waitFor("the ${T::class.java.simpleName}") { view = host.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.view; view != null }
    return view!!
}

/** The MF invest screen up to the bank form its KYC check opens. */
fun AppTest.kycBankForm(): Pair<GenieMfAllocationHomeInvestMode, View> {
    signIn(42)
    OroBrowser.install()
    val screen = mfInvestScreen()
    // A user not signed in at OroWealth is sent to its sign-in first, then goes on.
    val tokens = calls("orowealth/saveOroWealthUserToken").size
    tap(screen.findViewById(R.id.button_create_portfolio), "Create portfolio")
    OroBrowser.signIn(screen, "meera@example.in")
    waitFor("the token saved for the user") { calls("orowealth/saveOroWealthUserToken").size > tokens }
    while (shadowOf(screen).nextStartedActivity != null) Unit // the sign-in page opened before
    return screen to checkKyc(screen)
}

/** The MF invest screen as the risk-profile screen opens it for a live portfolio of Rs. 50,000. */
fun AppTest.mfInvestScreen(): GenieMfAllocationHomeInvestMode {
    val equity = RevampedGenieAllocationModel(xirrReturn = "12.4", standardDeviation = "14.1", startDate = "2016-04-01",
        name = "Equity", totalAllocation = "100", colourCode = "#2E7D32", isSectorModel = true)
    val fund = RevampedGenieAllocationModel(name = "Axis Bluechip Fund", id = "120503", allocation = "100", sectorId = "Equity", minimumInvestmentAmount = "5000")
    return start(GenieMfAllocationHomeInvestMode::class.java, Intent().putExtra("NEW_PORTFOLIO", 9).putExtra("isEditable", false)
        .putExtra("10000000", "50000").putExtra("genie_recommended", ShortSellDetails().apply { symbol = "Aggressive"; orderType = "Long" })
        .putExtra("genie_recommended_list", arrayListOf(equity, fund)))
}

/** Invest opens the KYC check; the PAN is checked as typed; Check without a date is refused, with one it finds the KYC and opens the bank form. */
fun AppTest.checkKyc(screen: GenieMfAllocationHomeInvestMode): View {
    tap(screen.findViewById(R.id.button_create_portfolio), "Create portfolio")
    val kyc = sheet<KycCheckBottomSheet>(screen)
    kyc.findViewById<EditText>(R.id.edt_pan_id).setText("KLMNP4321Q")
    waitFor("the PAN check") { ShadowToast.getTextOfLatestToast() == "PAN KLMNP4321Q is KYC registered" }
    val checks = calls("applyNewCan1").size
    tap(kyc.findViewById(R.id.btn_check), "Check")
    assertEquals(screen.getString(R.string.text_kyc_date_validation_alert_msg), ShadowToast.getTextOfLatestToast())
    assertEquals(checks, calls("applyNewCan1").size)
    tap(kyc.findViewById(R.id.text_day), "Day")
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    picker.updateDate(1990, 4, 14)
    tap(picker.getButton(DialogInterface.BUTTON_POSITIVE), "OK")
    tap(kyc.findViewById(R.id.btn_check), "Check")
    return sheet<KycBankSheet>(screen)
}

/** The bank form filled for a savings account of the holder [name], sent to the penny drop. */
fun AppTest.verifyBank(screen: GenieMfAllocationHomeInvestMode, bank: View, name: String) {
    tap(bank.findViewById(R.id.ll_bank_type), "Account type")
    tap(sheet<BankTypeSheet>(screen).findViewById(R.id.ll_savings), "Saving")
    assertEquals("Saving", bank.findViewById<TextView>(R.id.text_bank_type).text.toString())
    bank.findViewById<EditText>(R.id.edt_name).setText(name)
    bank.findViewById<EditText>(R.id.edt_account_no).setText("00123456789012")
    bank.findViewById<EditText>(R.id.edt_ifsc_code).setText("FDRL0001234")
    tap(bank.findViewById(R.id.btn_start_kyc_check), "Start kyc check")
}

/**
 * The KYC check and the bank verification, on the MF invest screen opened with the extras
 * the risk-profile screen gives it for a live portfolio. The user, not yet signed in at OroWealth,
 * signs in from the screen, and the new account has no client yet.
 */
@Config(shadows = [HttpConnections::class])
class KycCheckTest : AppTest() {
    @Test
    fun investingChecksTheKycThenVerifiesTheBankAndCreatesTheClient() {
        // The bank form the found KYC opens; a savings account verified by penny drop makes the client.
        val (screen, bank) = kycBankForm()
        assertEquals("14/05/1990", calls("applyNewCan1").single().json().get("dob").asString)
        verifyBank(screen, bank, "MEERA NAIR")
        val next = nextScreen(screen)
        assertEquals(KycProofRequiredActivity::class.java.name, next.component!!.className)
        assertEquals("Verified Kyc", next.getStringExtra("kyc_status"))
        val client = calls("bse/createClient").single().json()
        assertEquals("SB", client.get("accountType1").asString)
        assertEquals("FDRL0001234", client.get("accountIFSCCode1").asString)
    }

    /** The KYC check rebuilt by the system without its listener closes, rather than drop the check's result. */
    @Test
    fun theKycCheckRecreatedWithoutItsListenerCloses() {
        signIn(42)
        val screen = mfInvestScreen()
        val sheet = KycCheckBottomSheet().apply { showNow(screen.supportFragmentManager, null) }
        waitFor("the sheet to close") { !sheet.isAdded }
    }
}

/** The bank verification again after a mismatch (a class of its own: the stand-in keeps the client the test above creates). */
@Config(shadows = [HttpConnections::class])
class KycBankReentryTest : AppTest() {
    @Test
    fun theAccountEnteredAgainInThePansNameAfterAMismatchCreatesTheClient() {
        val (screen, bank) = kycBankForm()
        verifyBank(screen, bank, "MEERA N")
        waitFor("the name mismatch") { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Account holder MEERA N does not match") }
        sheet<NameMatchSheet>(screen) // offered upload or re-entry, the user closes it and invests again
        screen.supportFragmentManager.fragments.filterIsInstance<NameMatchSheet>().last().dialog!!.cancel()
        verifyBank(screen, checkKyc(screen), "MEERA NAIR")
        assertEquals(KycProofRequiredActivity::class.java.name, nextScreen(screen).component!!.className)
        assertEquals(listOf("00123456789012", "00123456789012"), calls("bse/createClient").map { it.json().get("accountNumber1").asString })
    }
}
