package com.quarilia.orowealth

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.createportfolio.orowealth.GeniePortfolioOroMFListingActivity
import com.quarilia.presentation.view.orowealth_setup.redirection.OroAuthenticationActivity
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * J99: the OroWealth fund listing of a Genie portfolio, opened with the extras GeniePortfolioActivity
 * gives: the recommended funds, here with the AMFI code, amount and minimum the listing's order reads
 * (the host's own copy carries only the amount); Continue signs
 * a user not yet signed in at OroWealth in (the app's backend gets the token), and Continue then
 * runs the bulk order: profile, KYC, documents, carts cleared, AMC codes, folios, cart insert.
 */
@Config(shadows = [HttpConnections::class])
class OroFundListingTest : AppTest() {
    private fun fund(id: Int, name: String, type: String) =
        RecommendationModel.AllocationItem().apply { this.id = id; this.name = name; subtitle = type; tag = "" }

    @Test
    fun continueSignsInAtOroWealthThenPlacesTheBulkOrder() {
        signIn(4200)
        OroBrowser.install()
        val funds = arrayListOf(fund(11, "Axis Bluechip Fund - Growth", "Equity").apply { codeAMFI = "120503"; amount = "6000"; minAmount = "1000" })
        val listing = start(GeniePortfolioOroMFListingActivity::class.java, Intent().putExtra("From", "Genie Portfolio")
            .putExtra("return_value", "11.2").putParcelableArrayListExtra("orowealth_mf_lists", funds))
        show(listing)
        assertEquals(1, listing.findViewById<RecyclerView>(R.id.rl_stocks).adapter!!.itemCount)
        listing.findViewById<View>(R.id.tv_continue).performClick()
        OroBrowser.signIn(listing, "asha@example.in")
        waitFor("the token saved for the user") { calls("orowealth/saveOroWealthUserToken").isNotEmpty() }
        server.store.add("kycDoc:oro-token-approved", "ipv") // the IPV the user uploaded again, as the stand-in's upload keeps it
        listing.findViewById<View>(R.id.tv_continue).performClick()
        waitFor("the cart insert") { calls("bse/cart/insert").isNotEmpty() }
        val cart = calls("bse/cart/insert").single().json()
        assertEquals("120503", cart["codeAMFI"].asString)
        assertEquals(6000, cart["amount"].asInt)
        assertEquals("91020345", cart["folioNumber"].asString)
    }
}
