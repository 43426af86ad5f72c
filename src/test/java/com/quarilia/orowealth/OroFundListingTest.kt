package com.quarilia.orowealth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.portfolio.createPortfolio
import com.quarilia.portfolio.openPortfolio
import com.quarilia.portfolio.sheet
import com.quarilia.portfolio.stock
import com.quarilia.market.tap
import com.quarilia.presentation.view.createportfolio.GeniePortfolioActivity
import com.quarilia.presentation.view.createportfolio.orowealth.GeniePortfolioOroMFListingActivity
import com.quarilia.presentation.view.geniemanifesto.PortfolioRecommendationSheet
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The OroWealth fund listing of a Genie portfolio, from its start: a practice portfolio's improve
 * card opens the Genie manifesto, whose back leads to the recommendation sheet; its recommended
 * portfolio opens the Genie portfolio (a user whose recommendation is funds only), the user makes the
 * portfolio, which opens the listing with the funds' AMFI codes, minimums and
 * the amounts the allocation worked out, and their total. Continue signs a user not yet signed in at OroWealth in,
 * and Continue then runs the bulk order: profile, KYC, documents, carts cleared, AMC codes, folios,
 * cart insert; the order goes on to the payment screen for the listing's total and is paid by UPI.
 */
@Config(shadows = [HttpConnections::class])
class OroFundListingTest : AppTest() {
    @Test
    fun continueSignsInAtOroWealthThenPlacesTheBulkOrder() {
        signIn(44)
        OroBrowser.install()
        val portfolio = openPortfolio(createPortfolio(44, "Practice", stock("INFY", 10, "1400")))
        tap(portfolio.findViewById(R.id.card_improve_portfolio), "Improve your portfolio")
        tap(sheet(portfolio, "login_dialog").findViewById(R.id.ic_back), null)   // the manifesto's back: on to the recommendation
        var rec: View? = null
        waitFor("the recommendation") { rec = portfolio.supportFragmentManager.fragments.filterIsInstance<PortfolioRecommendationSheet>().firstOrNull { it.view != null }?.view; rec != null }
        waitFor("the recommended portfolio") { rec!!.findViewById<TextView>(R.id.tv_portfolio_percentage).text.isNotEmpty() && rec!!.findViewById<TextView>(R.id.tv_portfolio_name).text.isNotEmpty() }
        // The template's average return and start date (balanced, medium horizon: equity 50%), not null.
        assertEquals("10.50%", rec!!.findViewById<TextView>(R.id.tv_portfolio_percentage).text.toString())
        assertEquals("Avg. annual return \nsince 2016-04-01", rec!!.findViewById<TextView>(R.id.tv_portfolio_return).text.toString())
        tap(rec!!.findViewById(R.id.layout_portfolio), "Balanced Growth Medium duration")
        val genie = start(GeniePortfolioActivity::class.java, nextScreen(portfolio))
        val funds = genie.findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation)
        waitFor("the funds' values") { funds.adapter?.itemCount == 4 }
        tap(genie.findViewById(R.id.button_create_portfolio), "Create portfolio")
        val create = sheet(genie, "create_portfolio_dialog")
        create.findViewById<EditText>(ViewIds.ET_CREATE_PORT_NAME).setText("MyGenie")
        tap(create.findViewById(ViewIds.CREATE_PORTFOLIO), "Create portfolio")
        val listing = start(GeniePortfolioOroMFListingActivity::class.java, nextScreen(genie))
        assertEquals(4, listing.findViewById<RecyclerView>(R.id.rl_stocks).adapter!!.itemCount)

        tap(listing.findViewById(R.id.tv_continue), "Continue")
        OroBrowser.signIn(listing, "asha@example.in")
        waitFor("the token saved for the user") { calls("orowealth/saveOroWealthUserToken").isNotEmpty() }
        server.store.add("kycDoc:oro-token-approved", "ipv") // the IPV the user uploaded again, as the stand-in's upload keeps it
        tap(listing.findViewById(R.id.tv_continue), "Continue")
        waitFor("the cart inserts") { calls("bse/cart/insert").size == 4 }
        val carts = calls("bse/cart/insert").map { it.json() }.associate { it["codeAMFI"].asString to it["amount"].asInt }
        // Each fund's amount is its value on the Genie portfolio: balanced, medium horizon, so equity 50%
        // over two funds, debt 40%, gold 10% of the amount allocated.
        assertEquals(setOf("120503", "118989", "119016", "119132"), carts.keys)
        val unit = carts.getValue("119132") / 10
        assertEquals(mapOf("120503" to 25 * unit, "118989" to 25 * unit, "119016" to 40 * unit, "119132" to 10 * unit), carts)
        assertEquals("91020345", calls("bse/cart/insert").first().json()["folioNumber"].asString)

        // The order goes on to the payment screen, showing the listing's total, where the user pays it by UPI to a completed payment.
        val payment = paymentOpenedBy(listing)
        assertEquals("%,d.00".format(carts.values.sum()), listing.findViewById<TextView>(R.id.text_total_amount_lumpsum).text.toString())
        assertEquals("Rs. 10,000,000.00", payment.findViewById<TextView>(R.id.seek_amount).text.toString())
        payByUpi(payment, "asha@okhdfc")
        assertEquals(4, calls("bse/cart/getPaymentUrl").last().json().getAsJsonArray("orderIds").size())
        assertEquals(44, calls("orowealth/saveOroWealthOrderTransaction").last().json()["userId"].asInt)
    }

    /** A document status list of five entries, then an empty one, each without a missing document: the order goes on to clearing the carts. */
    @Test
    fun aShortDocumentListGoesOnToTheCarts() {
        signIn(44)
        val listing = start(GeniePortfolioOroMFListingActivity::class.java)
        var cleared = calls("bse/clearAllCarts").size
        for (size in listOf(5, 0)) {
            val docs = MutableList(size) { com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem("doc$it", "accepted") }
            listing.viewModel.docStatusResultLiveData.value = com.quarilia.presentation.view.base.ResponseWrapper.success(
                com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus(true, true, docs))
            waitFor("the carts cleared") { calls("bse/clearAllCarts").size == cleared + 1 }
            cleared++
        }
    }

    /** A document status list of seven entries whose first is rejected, the others accepted: the proof screen opens, once, and the order stops there. */
    @Test
    fun aRejectedDocumentStopsTheOrderAtTheProofScreen() {
        signIn(44)
        val listing = start(GeniePortfolioOroMFListingActivity::class.java)
        awaitAnswers()
        while (shadowOf(listing).nextStartedActivity != null) Unit
        val cleared = calls("bse/clearAllCarts").size
        val docs = MutableList(7) { com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem("doc$it", if (it == 0) "rejected" else "accepted") }
        listing.viewModel.docStatusResultLiveData.value = com.quarilia.presentation.view.base.ResponseWrapper.success(
            com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus(true, false, docs))
        awaitAnswers()
        assertEquals(listOf(KycProofRequiredActivity::class.java.name), generateSequence { shadowOf(listing).nextStartedActivity }.map { it.component!!.className }.toList())
        assertEquals(cleared, calls("bse/clearAllCarts").size)
    }
}
