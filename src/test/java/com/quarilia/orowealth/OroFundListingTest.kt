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
 * gives (its copy of the recommended funds); a user signed in to OroWealth before goes through the
 * partner's sign-in again from Continue, and the app's backend gets the new token.
 */
@Config(shadows = [HttpConnections::class])
class OroFundListingTest : AppTest() {
    private fun fund(id: Int, name: String, type: String) =
        RecommendationModel.AllocationItem().apply { this.id = id; this.name = name; subtitle = type; tag = "" }

    @Test
    fun listingShowsTheFundsAndContinueSignsInAtOroWealth() {
        signIn(4200) // no portfolios yet; with some, the listing picks the first live one
        OroBrowser.install()
        val earlier = start(OroAuthenticationActivity::class.java)
        earlier.findViewById<View>(ViewIds.authorizeButton).performClick()
        OroBrowser.signIn(earlier, "asha@example.in")
        waitFor("the earlier sign-in") { preferences.getAccessToken().isNotEmpty() }

        val funds = arrayListOf(fund(11, "Axis Bluechip Fund", "Equity"), fund(12, "HDFC Short Term Debt Fund", "Debt"))
        val listing = start(GeniePortfolioOroMFListingActivity::class.java, Intent().putExtra("From", "Genie Portfolio")
            .putExtra("return_value", "11.2").putParcelableArrayListExtra("orowealth_mf_lists", funds))
        show(listing)
        assertEquals(2, listing.findViewById<RecyclerView>(R.id.rl_stocks).adapter!!.itemCount)
        assertEquals("2", listing.findViewById<TextView>(R.id.text_stocks_count).text.toString())

        listing.findViewById<View>(R.id.tv_continue).performClick()
        OroBrowser.signIn(listing, "asha@example.in")
        waitFor("the token saved for the user") { calls("orowealth/saveOroWealthUserToken").isNotEmpty() }
        val saved = calls("orowealth/saveOroWealthUserToken").single().json()
        assertEquals("oro-token-approved", saved["token"].asString)
        assertEquals(4200, saved["userId"].asInt)
    }
}
