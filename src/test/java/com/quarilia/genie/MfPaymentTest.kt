package com.quarilia.genie

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import android.widget.LinearLayout
import android.widget.EditText
import android.webkit.WebView
import com.quarilia.AppTest
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest.GenieMfAllocationHomeInvestMode
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest.GenieMfAllocationDetailInvestMode
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity
import com.quarilia.ViewIds
import com.quarilia.R
import com.quarilia.market.shownInDialog
import com.quarilia.market.tap
import com.quarilia.presentation.view.orowealth_mf.MutualFundsPaymentThroughtNeftActivity
import com.quarilia.presentation.view.orowealth_mf.NetBankingWebviewActivity
import com.quarilia.presentation.view.orowealth_mf.UpiVerifyBottomSheet
import com.quarilia.presentation.view.orowealth_mf.upi.UPIPaymentProcessingActivity
import com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.AutoDebitActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateListActivity
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.payByUpi
import com.quarilia.orowealth.paymentOpenedBy
import com.quarilia.orowealth.signInAtOroWealth
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Paying for an MF order through OroWealth, paying it by auto-debit with the bank's mandate (a one-time mandate once its form reached the bank), investing in a Genie MF portfolio from the Genie card and from its allocation detail. */
@Config(shadows = [HttpConnections::class])
class MfPaymentTest : AppTest() {
    /** The payment screen of the OroWealth account of [email], signed in through the app's OroWealth sign-in. */
    private fun payment(email: String, sip: Boolean = false): MutualFundsPaymentActivity {
        signIn(42)
        signInAtOroWealth(email)
        val screen = start(MutualFundsPaymentActivity::class.java, Intent().putExtra("amount", "8000").putExtra("mfName", "Genie MF basket").putExtra("isFromSip", sip))
        waitFor("the bank") { screen.findViewById<TextView>(R.id.text_verification_status).text.isNotEmpty() && calls("bse/account/banks").isNotEmpty() }
        before = server.calls().size
        return screen
    }

    private var before = 0

    /** The cart calls since the payment screen opened. */
    private fun cartCalls() = server.calls().drop(before).filter { it.path.contains("cart/") }

    @Test
    fun netBankingChecksOutTheCartAndOpensThePaymentPage() {
        val screen = payment("asha@example.in")
        assertEquals("******234F", screen.findViewById<TextView>(R.id.text_pan_card).text.toString())
        assertEquals("HDFC Bank", screen.findViewById<TextView>(R.id.text_verification_status).text.toString())

        tap(screen.findViewById(R.id.cl_net_banking), "Net banking")
        val next = nextScreen(screen)
        assertEquals(NetBankingWebviewActivity::class.java.name, next.component!!.className)
        val checkout = calls("bse/cart/checkout").last().json()
        assertEquals("netbanking", checkout.get("paymentType").asString)
        assertEquals("b-11", checkout.get("bankId").asString)
        val orders = calls("bse/cart/getPaymentUrl").last().json().getAsJsonArray("orderIds")
        assertEquals(2, orders.size())
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(listOf("bse/cart/checkout", "bse/cart/getPaymentUrl"), cartCalls().map { it.path })
        assertTrue(next.getStringExtra("payment_net_banking")!!.contains("amount=8000&mode=netbanking"))
    }

    @Test
    fun netBankingChosenAgainAsksOnlyForTheNewOrders() {
        val screen = payment("asha@example.in")
        tap(screen.findViewById(R.id.cl_net_banking), "Net banking")
        nextScreen(screen)
        // back from the bank's page without paying, the user chooses net banking again
        tap(screen.findViewById(R.id.cl_net_banking), "Net banking")
        val next = nextScreen(screen)
        assertEquals(2, calls("bse/cart/getPaymentUrl").last().json().getAsJsonArray("orderIds").size())
        assertTrue(next.getStringExtra("payment_net_banking")!!.contains("amount=8000&mode=netbanking"))
    }

    @Test
    fun theBanksPageGoesOnToItsFormInsideTheScreen() {
        val screen = payment("asha@example.in")
        tap(screen.findViewById(R.id.cl_net_banking), "Net banking")
        val bank = start(NetBankingWebviewActivity::class.java, Intent(nextScreen(screen)))
        val page = bank.findViewById<WebView>(R.id.net_banking_webview)
        // the bank's page moves on to its form (Robolectric's WebView loads no page: its client is asked, as the page would)
        val form = server.baseUrl() + "orowealth/pay/" + (server.store.all("oroPayment").last() as Map<*, *>)["uniq"]
        assertEquals(false, page.webViewClient.shouldOverrideUrlLoading(page, form))
        assertEquals(null, shadowOf(bank).nextStartedActivity)
    }

    @Test
    fun sipNetBankingChecksOutTheSipCart() {
        val screen = payment("asha@example.in", sip = true)
        tap(screen.findViewById(R.id.cl_net_banking), "Net banking")
        val next = nextScreen(screen)
        assertEquals(listOf("bse/sipcart/checkout", "bse/sipcart/getPaymentUrl"), cartCalls().map { it.path })
        assertTrue(next.getStringExtra("payment_net_banking")!!.contains("amount=2000&mode=netbanking"))
    }

    @Test
    fun sipUpiAndNeftPaymentsReachTheSipCart() {
        val upi = payment("asha@example.in", sip = true)
        tap(upi.findViewById(R.id.cl_upi), "UPI")
        var sheet: View? = null
        waitFor("the UPI sheet") { sheet = upi.supportFragmentManager.findFragmentByTag("login_dialog")?.view; sheet != null }
        sheet!!.findViewById<android.widget.EditText>(R.id.ed_user_name).setText("asha@okhdfc")
        tap(sheet!!.findViewById(R.id.btn_submit_upi), "Pay")
        assertEquals(UPIPaymentProcessingActivity::class.java.name, nextScreen(upi).component!!.className)
        assertEquals(listOf("bse/sipcart/checkout", "bse/sipcart/getPaymentUrl"), cartCalls().map { it.path })
        assertEquals("asha@okhdfc", cartCalls()[0].json().get("vpaId").asString)

        val neft = payment("asha@example.in", sip = true)
        tap(neft.findViewById(R.id.cl_neft_rtgs), "NEFT/RTGS")
        val details = start(MutualFundsPaymentThroughtNeftActivity::class.java, Intent(nextScreen(neft)))
        tap(details.findViewById(R.id.btn_neft_confirm), "I have transferred the amount by NEFT")
        waitFor("the NEFT payment") { cartCalls().size == 2 }
        assertEquals(listOf("bse/sipcart/checkout", "bse/sipcart/getPaymentUrl"), cartCalls().map { it.path })
        assertEquals("neft", cartCalls()[1].json().get("paymentType").asString)
    }

    @Test
    fun sipAutoDebitChecksOutTheSipCart() {
        val screen = payment("asha@example.in", sip = true)
        tap(screen.findViewById(R.id.cl_auto_debit), "Auto debit")
        val debit = start(AutoDebitActivity::class.java, Intent(nextScreen(screen)))
        tap(debit.findViewById(R.id.btn_continue), "Continue")
        waitFor("the order transaction") { server.calls().drop(before).any { it.path.endsWith("saveOroWealthOrderTransaction") } }
        assertEquals(listOf("bse/sipcart/checkout", "bse/sipcart/getPaymentUrl"), cartCalls().map { it.path })
        assertEquals("otm", cartCalls()[0].json().get("paymentType").asString)
        assertEquals(1, cartCalls()[1].json().getAsJsonArray("orderIds").size())
    }

    @Test
    fun autoDebitNeedsAnApprovedMandateThenPlacesTheOrderWithIt() {
        val pending = payment("ravi@example.in")
        tap(pending.findViewById(R.id.cl_auto_debit), "Auto debit")
        assertEquals(MandateListActivity::class.java.name, nextScreen(pending).component!!.className)
        assertTrue(pending.isFinishing)

        val screen = payment("asha@example.in")
        tap(screen.findViewById(R.id.cl_auto_debit), "Auto debit")
        val next = nextScreen(screen)
        assertEquals(AutoDebitActivity::class.java.name, next.component!!.className)
        assertEquals("M-7001", next.getStringExtra("mandate_id"))

        val debit = start(AutoDebitActivity::class.java, Intent(next))
        assertEquals("******234F", debit.findViewById<TextView>(R.id.text_mandate_id_value).text.toString())
        tap(debit.findViewById(R.id.btn_continue), "Continue")
        waitFor("the order transaction") { server.calls().drop(before).any { it.path.endsWith("saveOroWealthOrderTransaction") } }
        val checkout = calls("bse/cart/checkout").last().json()
        assertEquals("otm", checkout.get("paymentType").asString)
        assertEquals("M-7001", checkout.get("mandateId").asString)
        val url = calls("bse/cart/getPaymentUrl").last().json()
        assertEquals("M-7001", url.get("mandateId").asString)
        assertEquals(2, url.getAsJsonArray("orderIds").size())
        assertEquals(42, calls("orowealth/saveOroWealthOrderTransaction").last().json().get("userId").asInt)

        // A Genie MF portfolio from a bank that pays by mandate: its one-time mandate's form, signed and sent to the bank, pays it.
        signInAtOroWealth("arjun@example.in")
        val invest = investScreen("GenieOtm")
        tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
        val unsigned = paymentOpenedBy(invest)
        tap(unsigned.findViewById(R.id.cl_auto_debit), "Auto debit")
        val mandates = start(MandateListActivity::class.java, nextScreen(unsigned))
        waitFor("the mandate status") { mandates.findViewById<View>(R.id.btn_otm).visibility == View.VISIBLE }
        tap(mandates.findViewById(R.id.btn_otm), "Otm")
        waitFor("the OTM sheet") { shownInDialog(R.id.btn_complete_setup) != null }
        tap(shownInDialog(R.id.btn_complete_setup)!!, "Complete setup")
        val downloads = shadowOf(mandates.getSystemService(DownloadManager::class.java))
        waitFor("the form's download") { downloads.requestCount > 0 }
        val form = URL(shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString())
        assertEquals(200, (form.openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode })
        tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
        val paid = paymentOpenedBy(invest)
        tap(paid.findViewById(R.id.cl_auto_debit), "Auto debit")
        tap(start(AutoDebitActivity::class.java, Intent(nextScreen(paid))).findViewById(R.id.btn_continue), "Continue")
        waitFor("the order paid by the mandate") { calls("bse/cart/getPaymentUrl").last().json().get("mandateId").asString == "M-7006" }
        assertEquals(4, calls("bse/cart/getPaymentUrl").last().json().getAsJsonArray("orderIds").size())
    }

    /** The UPI sheet rebuilt by the system without its bank, PAN and listener closes, rather than check out with a blank bank. */
    @Test
    fun theUpiSheetRecreatedWithoutItsBankCloses() {
        val screen = payment("asha@example.in")
        val sheet = UpiVerifyBottomSheet().apply { showNow(screen.supportFragmentManager, "login_dialog") }
        waitFor("the sheet to close") { !sheet.isAdded }
    }

    /** The UPI app opened over the processing screen while the payment is pending, then the user comes back and approves it there. */
    @Test
    fun upiPaymentMadeAfterLeavingForTheUpiAppIsDetected() {
        val upi = payment("asha@example.in")
        tap(upi.findViewById(R.id.cl_upi), "UPI")
        var sheet: View? = null
        waitFor("the UPI sheet") { sheet = upi.supportFragmentManager.findFragmentByTag("login_dialog")?.view; sheet != null }
        sheet!!.findViewById<EditText>(R.id.ed_user_name).setText("asha@okhdfc")
        val asked = calls("bse/paymentStatus").size // the class's server keeps its other tests' calls
        tap(sheet!!.findViewById(R.id.btn_submit_upi), "Pay")
        val shown = launch(UPIPaymentProcessingActivity::class.java, Intent(nextScreen(upi)))
        waitFor("the payment status") { calls("bse/paymentStatus").size > asked }
        shown.pause().stop() // the UPI app covers the screen
        shown.restart().resume()
        waitFor("the status asked again") { calls("bse/paymentStatus").size > asked + 1 }
        payAtThePaymentPage()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20)) // the next status check
        waitFor("the completed payment") { shown.get().paymentCompleted && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    /** The user at the payment's page (the bank's net-banking page, the UPI app's collect request) pays it. */
    private fun payAtThePaymentPage() {
        val payment = server.store.all("oroPayment").last() as Map<*, *>
        java.net.URL(server.baseUrl() + "orowealth/pay/" + payment["uniq"]).readText()
    }

    /**
     * From the portfolio tab's Genie card (the user answered the risk questions) drives the Genie risk-profile screen
     * to a new live MF portfolio [name] of Rs. 50,000: the MF invest screen it opens.
     */
    private fun investScreen(name: String = "GenieLive"): GenieMfAllocationHomeInvestMode {
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_portfolio), "Portfolio")
        waitFor("the Genie card and the user's answers") { dashboard.findViewById<View>(R.id.layout_genie_portfolio) != null && dashboard.alertCount != 0 }
        tap(dashboard.findViewById(R.id.layout_genie_portfolio), "Genie portfolio")
        var genie: Intent? = null
        waitFor("the Genie flow") { genie = shadowOf(dashboard).nextStartedActivity; genie?.component?.className == GeniePortfolioRiskProfileActivity::class.java.name }
        assertTrue(genie!!.getBooleanExtra("isGeniePostLogin", false))
        val screen = start(GeniePortfolioRiskProfileActivity::class.java, Intent(genie))
        waitFor("the user's profile") { preferences.getRiskProfile() == "Aggressive" }
        waitFor("the tolerance and horizon lists") {
            screen.findViewById<RecyclerView>(R.id.riskProfileList).adapter?.itemCount == 5 && screen.findViewById<RecyclerView>(R.id.horizonList).adapter?.itemCount == 3
        }
        waitFor("the user's portfolios") { screen.viewModel.genieResultLiveData.value != null } // the invest sheet lists them as they are then
        while (shadowOf(screen).nextStartedActivity != null) Unit
        fun sheet(id: Int): View { // the sheet showing the option
            var view: View? = null
            waitFor("a sheet with the option") {
                view = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.view?.takeIf { v -> v.findViewById<View>(id) != null } }.lastOrNull()
                view != null
            }
            return view!!
        }
        tap(screen.findViewById(R.id.button_create_genie_portfolio), "Create genie portfolio")
        tap(sheet(R.id.ll_mf).findViewById(R.id.ll_mf), "Mutual Funds")
        waitFor("the sector legends") { screen.findViewById<LinearLayout>(R.id.legend_container).childCount == 3 }
        tap(sheet(R.id.ll_invest).findViewById(R.id.ll_invest), "Invest")
        tap(sheet(ViewIds.layoutClickTarget).findViewById(ViewIds.layoutClickTarget), "Create new portfolio")
        val create = sheet(ViewIds.btn_create)
        create.findViewById<EditText>(ViewIds.ed_username).setText(name)
        create.findViewById<EditText>(ViewIds.edit_allocation_value).setText("50000")
        tap(create.findViewById(ViewIds.btn_create), "Create")
        var next: Intent? = null
        waitFor("the MF invest screen") { next = shadowOf(screen).nextStartedActivity; next?.component?.className == GenieMfAllocationHomeInvestMode::class.java.name }
        return start(GenieMfAllocationHomeInvestMode::class.java, Intent(next))
    }

    /** From the allocation detail: Add to portfolio puts the funds in OroWealth's cart and opens the payment screen, where the user pays by UPI. */
    @Test
    fun theAllocationDetailPutsTheFundsInTheCartAndTheyArePaidByUpi() {
        signIn(42)
        signInAtOroWealth("kiran@example.in")
        val invest = investScreen("GenieDetail")
        tap(invest.findViewById(R.id.text_label_total_value), "Total value")
        var next: Intent? = null
        waitFor("the allocation detail") { next = shadowOf(invest).nextStartedActivity; next?.component?.className == GenieMfAllocationDetailInvestMode::class.java.name }
        val detail = start(GenieMfAllocationDetailInvestMode::class.java, Intent(next))
        val inserted = calls("bse/cart/insert").size
        tap(detail.findViewById(ViewIds.button_add_to_portfolio), "Add to portfolio")
        val toPayment = paymentOpenedBy(detail)
        val funds = calls("bse/cart/insert").drop(inserted).map { it.json() }.map { it["codeAMFI"].asString to it["amount"].asInt }
        assertEquals(listOf("120503" to 21250, "118989" to 21250, "119016" to 2500, "119132" to 5000), funds)
        // The user pays it by UPI to a completed payment, of the portfolio's Rs. 50,000 in its four orders.
        val payment = payByUpi(toPayment, "kiran@oksbi")
        assertEquals("Rs. 50,000.00", payment.findViewById<TextView>(R.id.seek_amount).text.toString())
        assertEquals(4, calls("bse/cart/getPaymentUrl").last().json().getAsJsonArray("orderIds").size())
        // The invest screen kept the user's OroWealth details (its profile's email and PAN) with the app's backend.
        assertEquals("""{"emailId":"kiran@example.in","pan":"FGHIJ5678K","userId":42}""", server.store.all("oroUserDetails").last())
    }

    @Test
    fun anOrderIsPaidByUpiNetBankingOrNeftToACompletedStatus() {
        // The user, signed in through the app's OroWealth sign-in, whose KYC documents are all accepted, invests from the MF invest screen
        signIn(42)
        signInAtOroWealth("kiran@example.in")
        val invest = investScreen()
        fun paymentScreen(): MutualFundsPaymentActivity {
            tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
            return paymentOpenedBy(invest)
        }

        // UPI: the processing screen asks for the status until the user approves in the UPI app
        val inserted = calls("bse/cart/insert").size // the class's server keeps its other tests' calls
        val upi = paymentScreen()
        tap(upi.findViewById(R.id.cl_upi), "UPI")
        var sheet: View? = null
        waitFor("the UPI sheet") { sheet = upi.supportFragmentManager.findFragmentByTag("login_dialog")?.view; sheet != null }
        sheet!!.findViewById<android.widget.EditText>(R.id.ed_user_name).setText("kiran@oksbi")
        tap(sheet!!.findViewById(R.id.btn_submit_upi), "Pay")
        val processing = start(UPIPaymentProcessingActivity::class.java, Intent(nextScreen(upi)))
        waitFor("the payment status") { calls("bse/paymentStatus").isNotEmpty() }
        val asked = calls("bse/paymentStatus").last().json()
        assertEquals("FGHIJ5678K", asked["pan"].asString)
        assertEquals(calls("bse/cart/getPaymentUrl").last().json()["orderIds"], asked["orderIds"])
        // The order is the portfolio's funds (their AMFI codes), each with its share of the amount
        val funds = calls("bse/cart/insert").drop(inserted).map { it.json() }.map { it["codeAMFI"].asString to it["amount"].asInt }
        assertEquals(listOf("120503" to 21250, "118989" to 21250, "119016" to 2500, "119132" to 5000), funds)
        assertEquals(4, asked.getAsJsonArray("orderIds").size())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, processing.paymentCompleted)
        payAtThePaymentPage()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20)) // the next status check
        waitFor("the completed payment") { processing.paymentCompleted && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(2, calls("bse/paymentStatus").size)
        assertEquals(42, calls("orowealth/saveOroWealthOrderTransaction").last().json()["userId"].asInt)

        // Net banking: the bank's page, then back to the payment screen, which saves the order
        val saved = calls("saveOroWealthOrderTransaction").size
        val banking = paymentScreen()
        tap(banking.findViewById(R.id.cl_net_banking), "Net banking")
        var bank: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the bank's page") { bank = shadowOf(banking).nextStartedActivityForResult; bank?.intent?.component?.className == NetBankingWebviewActivity::class.java.name }
        assertEquals("netbanking", calls("bse/cart/getPaymentUrl").last().json()["paymentType"].asString)
        payAtThePaymentPage()
        shadowOf(banking).receiveResult(bank!!.intent, android.app.Activity.RESULT_OK, Intent().putExtra("result", "value"))
        waitFor("the saved order") { calls("saveOroWealthOrderTransaction").size == saved + 1 && banking.isFinishing }

        // NEFT: the transfer details, confirmed
        val neft = paymentScreen()
        tap(neft.findViewById(R.id.cl_neft_rtgs), "NEFT/RTGS")
        var transfer: Intent? = null // the screens opened before it (the portfolio after net banking) are passed over
        waitFor("the NEFT details") { transfer = shadowOf(neft).nextStartedActivity; transfer?.component?.className == MutualFundsPaymentThroughtNeftActivity::class.java.name }
        val details = start(MutualFundsPaymentThroughtNeftActivity::class.java, Intent(transfer))
        tap(details.findViewById(R.id.btn_neft_confirm), "I have transferred the amount by NEFT")
        waitFor("the placed order") { ShadowToast.getTextOfLatestToast() == "Order placed successfully!" }
        assertEquals("neft", calls("bse/cart/getPaymentUrl").last().json()["paymentType"].asString)
        assertEquals(saved + 2, calls("saveOroWealthOrderTransaction").size)
    }

    /** The allocation detail's Add to portfolio applies for the user's CAN with the PAN of the user's OroWealth profile. */
    @Test
    fun theAllocationDetailAppliesForTheCanWithTheUsersPan() {
        signIn(42)
        signInAtOroWealth("kiran@example.in")
        val invest = investScreen("GenieCan")
        tap(invest.findViewById(R.id.text_label_total_value), "Total value")
        var next: Intent? = null
        waitFor("the allocation detail") { next = shadowOf(invest).nextStartedActivity; next?.component?.className == GenieMfAllocationDetailInvestMode::class.java.name }
        val detail = start(GenieMfAllocationDetailInvestMode::class.java, Intent(next))
        val applied = calls("applyNewCan1").size
        tap(detail.findViewById(ViewIds.button_add_to_portfolio), "Add to portfolio")
        paymentOpenedBy(detail)
        assertEquals("FGHIJ5678K", calls("applyNewCan1").drop(applied).single().json()["pan"].asString)
    }

    /** A document status list of seven entries whose first is rejected, the others accepted: the invest screen and the allocation detail each open the proof screen, once, and the order stops there. */
    @Test
    fun aRejectedDocumentStopsTheOrderAtTheProofScreen() {
        signIn(42)
        signInAtOroWealth("kiran@example.in")
        val invest = investScreen("GenieProof")
        tap(invest.findViewById(R.id.text_label_total_value), "Total value")
        var next: Intent? = null
        waitFor("the allocation detail") { next = shadowOf(invest).nextStartedActivity; next?.component?.className == GenieMfAllocationDetailInvestMode::class.java.name }
        val detail = start(GenieMfAllocationDetailInvestMode::class.java, Intent(next))
        val docs = MutableList(7) { DocTypeItem("doc$it", if (it == 0) "rejected" else "accepted") }
        for (screen in listOf(invest, detail)) {
            awaitAnswers()
            while (shadowOf(screen).nextStartedActivity != null) Unit
            val cleared = calls("bse/clearAllCarts").size
            screen.viewModel.userDocLiveData.value = ResponseWrapper.success(KycUserDocStatus(true, false, docs))
            awaitAnswers()
            assertEquals(listOf(KycProofRequiredActivity::class.java.name), generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component!!.className }.toList())
            assertEquals(cleared, calls("bse/clearAllCarts").size)
        }
    }
}
