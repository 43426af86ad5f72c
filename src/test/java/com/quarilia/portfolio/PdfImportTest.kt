package com.quarilia.portfolio

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.home.otp.EmailEntrySheet
import com.quarilia.presentation.view.dashboard.home.otp.EnterOtpBottomSheet
import com.quarilia.presentation.view.dashboard.home.otp.ImportMfInvestSheet
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsInstructionActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.CamsWebviewActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.PortfolioSelectionPDFImportActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.TrackInvestMfActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.sheet.ManualSyncSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * TrackInvestMfActivity: the manual sync help, the CAMS statement request, and a statement
 * PDF uploaded with its password once the user has signed in to OroWealth by the code it mails.
 */
@org.robolectric.annotation.Config(shadows = [com.quarilia.orowealth.HttpConnections::class]) // AppAuth's token request to the plain-http stand-in
class PdfImportTest : AppTest() {
    private fun <F : DialogFragment> FragmentActivity.shown(cls: Class<F>): View {
        var view: View? = null
        waitFor(cls.simpleName) { view = supportFragmentManager.fragments.filterIsInstance(cls).lastOrNull { it.isVisible }?.view; view != null }
        return view!!
    }

    @Test
    fun statementRequestedAtCamsIsUploadedAfterTheEmailSignIn() {
        signIn(9)                                             // a practice user: the import's portfolio holds no practice cash
        preferences.saveAuthToken("session-9")
        PickedCsvProvider.file.writeText("%PDF-1.4 statement")
        Robolectric.setupContentProvider(PickedCsvProvider::class.java, "com.quarilia.test.documents")
        val picked = Uri.parse("content://com.quarilia.test.documents/document/statement.pdf")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = start(TrackInvestMfActivity::class.java)

        // Manual sync explains where the statement comes from, and closes
        tap(screen.findViewById(R.id.text_manual_sync), "Manual sync")
        val help = screen.shown(ManualSyncSheet::class.java)
        assertTrue(texts(help).toString(), texts(help).any { it.contains("Consolidated Account Statement") })
        tap(help.findViewById(R.id.bottom_close), null)
        waitFor("the help to close") { screen.supportFragmentManager.fragments.none { it is ManualSyncSheet && it.isVisible } }

        // CAMS: the instructions open CAMS's statement page; back from it, the request is done
        tap(screen.findViewById(R.id.btn_get_started), "Get started")
        val cams = follow(screen, CamsInstructionActivity::class.java)
        tap(cams.findViewById(R.id.btn_proceed), "Proceed")
        val open = shadowOf(cams).nextStartedActivityForResult
        val page = Robolectric.buildActivity(CamsWebviewActivity::class.java, open.intent).setup().get()
        assertEquals("https://www.camsonline.com/Investors/Statements/Consolidated-Account-Statement",
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.cams_webview)).lastLoadedUrl)
        tap(page.findViewById(R.id.image_back), null)
        shadowOf(cams).receiveResult(open.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(cams.texts().toString(), cams.texts().any { it.startsWith("Statement requested") })
        while (shadowOf(screen).nextStartedActivity != null) Unit                         // the screens seen above

        // The statement PDF with its password: without an OroWealth sign-in the upload is refused
        tap(screen.findViewById(R.id.rl_upload_pdf), "Upload PDF")
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity                                            // the picker, seen above
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, PickedCsvProvider.file.inputStream())
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        screen.findViewById<EditText>(R.id.ed_password).setText("ABCD1234")
        tap(screen.findViewById(R.id.btn_import_funds), "Import funds")

        // so the user signs in to OroWealth with the code it mails
        tap(screen.shown(ImportMfInvestSheet::class.java).findViewById(R.id.btn_get_started), "Get started")
        val email = screen.shown(EmailEntrySheet::class.java)
        email.findViewById<EditText>(R.id.emailInput).setText("asha@example.in")
        tap(email.findViewById(R.id.btn_get_started), "Get started")
        val otp = screen.shown(EnterOtpBottomSheet::class.java)
        val mailed = server.store.all("oroOtp").map { it as Map<*, *> }.last { it["email"] == "asha@example.in" }["otp"] as String
        otp.findViewById<EditText>(R.id.edit_otp).setText(mailed)
        tap(otp.findViewById(R.id.btn_verify_otp), "Verify")
        waitFor("the OroWealth token") { preferences.getOroAccessToken() == "oro-token-approved" }

        // and imports the statement again
        tap(screen.findViewById(R.id.btn_import_funds), "Import funds")
        waitFor("the upload") { calls("uploadPdf").size == 2 }
        val upload = calls("uploadPdf").last()
        assertEquals("oro-token-approved", upload.query["accessToken"])
        assertTrue(upload.body, upload.body.contains("filename=\"statement.pdf\"") && upload.body.contains("ABCD1234") && upload.body.contains("%PDF-1.4 statement"))

        // into a new portfolio, whose holdings screen opens
        val choose = follow(screen, PortfolioSelectionPDFImportActivity::class.java)
        tap(choose.findViewById(R.id.create_portfolio), "Create portfolio")
        val name = choose.shown(com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment::class.java)
        name.findViewById<EditText>(R.id.ET_CREATE_PORT_NAME).setText("Outside")
        tap(name.findViewById(R.id.btn_create_portfolio), "Create portfolio")
        // selected once made, its name still shown after the list's reload that the create makes
        waitFor("the new portfolio") { choose.selectedPortfolioId != 0 }
        waitFor("the list's reload") { choose.viewModel.portfolioResult.value?.data?.portfolios?.any { it.tradeCount == choose.selectedPortfolioId } == true }
        assertEquals("Outside", choose.findViewById<android.widget.TextView>(R.id.text_portfolio).text.toString())
        assertEquals("Outside", calls("api/v1/secured/user/portfolios").single { it.method == "POST" }.json()["portfolioName"].asString)
        tap(choose.findViewById(R.id.btn_proceed), "Proceed")
        waitFor("the holdings update") { calls("updateOroWealthPortfolioHoldings").isNotEmpty() }
        val update = calls("updateOroWealthPortfolioHoldings").single().json()
        val portfolio = calls("saveOroWealthOrderTransaction").single().json()["portfolioId"].asInt
        assertEquals(portfolio, update["portfolioId"].asInt)
        assertEquals("oro-token-approved", update["token"].asString)
        val holdings = nextScreen(choose)
        assertEquals(portfolio, (holdings.getSerializableExtra("PortfolioDetails") as com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio).tradeCount)
        assertEquals(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java.name, holdings.component!!.className)
        assertEquals("Holdings will be updated soon. Please wait!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // where the fund tab, once the portfolio's import is checked, lists the statement's two funds
        val imported = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, holdings)
        imported.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_MUTUAL_FUNDS)
        waitFor("the import's status") { calls("fetchOroWealthPortfolioHoldingsStatus").isNotEmpty() }
        assertEquals(portfolio to 9, calls("fetchOroWealthPortfolioHoldingsStatus").last().json().let { it["portfolioId"].asInt to it["userId"].asInt })
        val funds = imported.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mutual_fund)
        waitFor("the statement's funds") { funds.childCount == 2 }
        val shown = (0 until 2).flatMap { texts(funds.getChildAt(it)) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Axis Bluechip Fund", "Alpha Bluechip Fund - Direct Growth")))

        // A live portfolio not yet imported, on its funds as a SIP paid at OroWealth opens it: its funds tab asks to import
        // them (at each of its three checks) and the user declines; its Transactions tab asks for the manual update, which imports
        // the account's funds, listed among its done orders
        val sip = createPortfolio(9, "SIP", typeId = 1)
        com.quarilia.orowealth.OroBrowser.install()                                     // for the partner site the update sends the user to
        val live = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, Intent().putExtra("From", "runningSip").putExtra("PortfolioDetails",
            com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio(currency = "SIP", tradeCount = sip, quantity = 1, label = "Live Portfolio") as java.io.Serializable))
        fun asked(message: String) = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().filter { it.isShowing && shadowOf(it).message == message }
        val transactions = { com.quarilia.market.fragment<com.quarilia.presentation.view.portfolio.transactions.PortfolioTransactionsFragment>(live) }
        waitFor("the import questions and the transactions' status") { asked("Please import your mutual funds holdings manually.").size == 3 && transactions()?.viewModel?.holdingsLiveData?.value != null }
        asked("Please import your mutual funds holdings manually.").forEach { tap(it.getButton(android.content.DialogInterface.BUTTON_NEGATIVE), "Cancel") }
        live.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_TRANSACTIONS)
        waitFor("the update question") { asked("Please update your portfolio transactions manually").isNotEmpty() }
        tap(asked("Please update your portfolio transactions manually").single().getButton(android.content.DialogInterface.BUTTON_POSITIVE), "OK")
        waitFor("the update") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Transactions will be updated soon. Please wait!" }
        assertEquals(sip to "oro-token-approved", calls("updateOroWealthPortfolioHoldings").last().json().let { it["portfolioId"].asInt to it["token"].asString })
        tap(transactions()!!.requireView().findViewById(R.id.rd_btn_two_selector), "Completed")
        val done = transactions()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_transactions)
        waitFor("its done orders") { done.childCount == 2 }
        assertEquals(listOf("Axis Bluechip Fund", "Alpha Bluechip Fund - Direct Growth"), (0 until 2).map { texts(done.getChildAt(it))[2] }) // after its date and status
        // At the partner site the user signs in; the screen trades the code for a token as a public client, with no secret
        val tokenRequests = calls("oauth/token").size // the email sign-in's is one
        com.quarilia.orowealth.OroBrowser.signIn(live, "asha@example.in")
        waitFor("the token request") { calls("oauth/token").size > tokenRequests }
        assertEquals(null, calls("oauth/token").last().authorization)
    }
}
