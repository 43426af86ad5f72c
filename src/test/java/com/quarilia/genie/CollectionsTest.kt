package com.quarilia.genie

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.market.tap
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import com.quarilia.portfolio.follow
import com.quarilia.presentation.view.geniecollections.CollectionLowRiskPortfolioActivity
import com.quarilia.presentation.view.geniecollections.CollectionReviewActivity
import com.quarilia.presentation.view.geniecollections.CollectionValueMutualFundPortfolioActivity
import com.quarilia.presentation.view.geniecollections.CollectionValuePortfolioActivity
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.GenieCollectionActivity
import com.quarilia.presentation.view.geniecollections.GenieCollectionModel
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import org.junit.Assert.assertEquals
import com.quarilia.orowealth.paymentOpenedBy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Genie collections, the themed baskets by asset type, opened to invest in one: the basket's
 * review, then a new portfolio for it, practice (its stocks or funds bought in it) or live (its funds put in
 * the OroWealth cart).
 */
@Config(shadows = [HttpConnections::class])
class CollectionsTest : AppTest() {
    private inline fun <reified T : DialogFragment> sheet(host: FragmentActivity): View {
        var view: View? = null
        waitFor("the ${T::class.java.simpleName}") { view = host.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.view; view != null }
        return view!!
    }

    /** In the review, Create portfolio: the user has none of its kind yet, so names a new one with [cash]. */
    private fun newPortfolio(review: CollectionReviewActivity, name: String, cash: String) {
        tap(review.findViewById(R.id.create_portfolio_btn), "Create portfolio")
        tap(sheet<SelectPortfolioSheet>(review).findViewById(ViewIds.layoutClickTarget), "Create new portfolio")
        val create = sheet<CreatePlayfolioBottomSheet>(review)
        create.findViewById<EditText>(ViewIds.ed_username).setText(name)
        create.findViewById<EditText>(ViewIds.edit_allocation_value).setText(cash)
        tap(create.findViewById(ViewIds.btn_create), "Create")
    }

    /** The collections screen's [kind] baskets ([count] of them): the one at [position], [name], opened from its card to its review, which lists its [size] items in [rowsId]. */
    private fun review(kind: Int, count: Int, position: Int, name: String, rowsId: Int, size: Int): CollectionReviewActivity {
        val screen = start(GenieCollectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_genie_collections)
        tap(screen.findViewById(kind), if (kind == R.id.button_mf) "Mutual Funds" else "Stocks")
        waitFor("the baskets") { list.adapter!!.itemCount == count }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.genie_collection_child_layout), name)
        val review = follow(start(MutualFundsBuyActivity::class.java, nextScreen(screen)), CollectionReviewActivity::class.java)
        val rows = review.findViewById<RecyclerView>(rowsId)
        waitFor("the basket's items") { rows.adapter!!.itemCount == size }
        return review
    }

    /** From the [review], a new practice portfolio [name] with [cash], all of it invested: the portfolio screen opens on it. */
    private fun investInPractice(review: CollectionReviewActivity, name: String, cash: String) {
        newPortfolio(review, name, cash)
        val invest = follow(review, CollectionLowRiskPortfolioActivity::class.java)
        val amount = invest.findViewById<EditText>(R.id.edit_cash_in_hand)
        waitFor("the portfolio's cash as the amount") { amount.text.toString().replace(",", "") == cash }
        tap(invest.findViewById(R.id.text_invest), "Invest")
        val opened = nextScreen(invest)
        assertEquals(name, (opened.getSerializableExtra("PortfolioDetails") as PortfolioListResponse.Portfolio).currency)
    }

    @Test
    fun collectionsFilterByAssetTypeAndAStockBasketIsBoughtInANewPracticePortfolio() {
        signIn(42)
        preferences.saveAuthToken("jwt-42")
        preferences.saveUserMode("Play")
        val screen = start(GenieCollectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_genie_collections)
        waitFor("the collections") { list.adapter!!.itemCount == 3 }

        tap(screen.findViewById(R.id.button_mf), "Mutual Funds")
        waitFor("the MF baskets") { list.adapter!!.itemCount == 1 }
        tap(screen.findViewById(R.id.button_stocks), "Stocks")
        waitFor("the stock baskets") { list.adapter!!.itemCount == 2 }
        assertEquals(3, calls("portfolioTemplate/genieCollection").size)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Digital India", card.findViewById<android.widget.TextView>(R.id.tv_genie_pfolio_title).text.toString())
        tap(card.findViewById(R.id.genie_collection_child_layout), "Digital India")
        val next = nextScreen(screen)
        assertEquals(MutualFundsBuyActivity::class.java.name, next.component!!.className)
        assertEquals("303", next.getStringExtra(AppConstants.genieCollectionIdKey))
        val basket = next.getSerializableExtra(AppConstants.genieCollectionPortfolioKey) as GenieCollectionModel
        assertEquals("Digital India", basket.name)
        assertEquals(10.5f, basket.averageReturn!!, 0.001f)

        val review = follow(start(MutualFundsBuyActivity::class.java, next), CollectionReviewActivity::class.java)
        val rows = review.findViewById<RecyclerView>(R.id.rv_collection_review)
        waitFor("the basket's stocks") { rows.adapter!!.itemCount == 2 }
        investInPractice(review, "Digital", "100000")
        // Half of 1,00,000 in each stock, in whole shares: INFY at 1,500 and TCS at 3,600.
        val made = calls("secured/user/portfolios").single { it.method == "POST" }.json()
        assertEquals(mapOf("INFY" to 33, "TCS" to 13), made["stocks"].asJsonArray.associate { it.asJsonObject["tickerId"].asString to it.asJsonObject["Qty"].asInt })
    }

    @Test
    fun dividendChampionsIsReviewedWithItsStocksAndBoughtInPractice() {
        signIn(45)
        preferences.saveAuthToken("jwt-45")
        preferences.saveUserMode("Play")
        val review = review(R.id.button_stocks, 2, 0, "Dividend Champions", R.id.rv_collection_review, 2)
        assertTrue(com.quarilia.portfolio.texts(review.window.decorView).containsAll(listOf("ITC", "Coal India")))
        investInPractice(review, "Dividends", "100000")
        // 40% of 1,00,000 in ITC at 428.50 and 60% in Coal India at 400, in whole shares.
        val made = calls("secured/user/portfolios").last { it.method == "POST" }.json()
        assertEquals(mapOf("ITC" to 93, "COALINDIA" to 150), made["stocks"].asJsonArray.associate { it.asJsonObject["tickerId"].asString to it.asJsonObject["Qty"].asInt })
    }

    /** An amount past the 50 cr limit in the new portfolio's sheet is refused with the limit message; a valid one then goes on. */
    @Test
    fun theNewPortfolioSheetRefusesAnAmountPastTheLimitAndGoesOnWithAValidOne() {
        signIn(45)
        preferences.saveAuthToken("jwt-45")
        preferences.saveUserMode("Play")
        val review = review(R.id.button_stocks, 2, 0, "Dividend Champions", R.id.rv_collection_review, 2)
        tap(review.findViewById(R.id.create_portfolio_btn), "Create portfolio")
        tap(sheet<SelectPortfolioSheet>(review).findViewById(ViewIds.layoutClickTarget), "Create new portfolio")
        val create = sheet<CreatePlayfolioBottomSheet>(review)
        create.findViewById<EditText>(ViewIds.edit_allocation_value).setText("12345678901")
        assertEquals("Allocated amount is limited to 50 cr", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(ViewIds.ed_username).setText("Dividends")
        create.findViewById<EditText>(ViewIds.edit_allocation_value).setText("100000")
        tap(create.findViewById(ViewIds.btn_create), "Create")
        val amount = follow(review, CollectionLowRiskPortfolioActivity::class.java).findViewById<EditText>(R.id.edit_cash_in_hand)
        waitFor("the portfolio's cash as the amount") { amount.text.toString().replace(",", "") == "100000" }
    }

    @Test
    fun aFundBasketIsBoughtInANewPracticePortfolio() {
        signIn(42)
        preferences.saveAuthToken("jwt-42")
        preferences.saveUserMode("Play")
        investInPractice(review(R.id.button_mf, 1, 0, "Low Risk Debt", R.id.rv_mf_collection_review, 2), "Debt", "10000")
        // Half of 10,000 in each fund, in whole units: 171 of HDFC Short Term Debt at 29.15, 219 of SBI Gold at 22.80.
        val made = calls("secured/user/portfolios").last { it.method == "POST" }.json()
        assertEquals(mapOf("119016" to "171", "119132" to "219"), made["mutual_funds"].asJsonArray.associate { it.asJsonObject["mutualFundsId"].asString to it.asJsonObject["Qty"].asString })
    }

    @Test
    fun aLiveUsersFundBasketGoesThroughItsReviewToTheOroWealthCart() {
        signIn(44)
        preferences.saveAuthToken("jwt-44")
        signInAtOroWealth("asha@example.in")
        server.store.add("kycDoc:oro-token-approved", "ipv") // the IPV the user uploaded again, as the stand-in's upload keeps it
        val review = review(R.id.button_mf, 1, 0, "Low Risk Debt", R.id.rv_mf_collection_review, 2)
        newPortfolio(review, "LowRisk", "10000")
        val funds = follow(review, CollectionValueMutualFundPortfolioActivity::class.java)
        waitFor("the funds") { funds.findViewById<RecyclerView>(R.id.rl_stocks).adapter!!.itemCount == 2 }
        assertEquals("7.30%", funds.findViewById<TextView>(R.id.text_avg_return).text.toString())
        tap(funds.findViewById(R.id.btn_proceed), "Proceed")
        waitFor("the cart inserts") { calls("bse/cart/insert").size == 2 }
        // Half of 10,000 in each fund, in whole units: 171 of HDFC Short Term Debt at 29.15, 219 of SBI Gold at 22.80.
        val carts = calls("bse/cart/insert").map { it.json() }.associate { it["codeAMFI"].asString to it["amount"].asInt }
        assertEquals(mapOf("119016" to 4984, "119132" to 4993), carts)
        // The carts filled, the payment screen opens on the amount put in the carts.
        val payment = paymentOpenedBy(funds)
        assertTrue("Rs. 9,977.00" in com.quarilia.portfolio.texts(payment.window.decorView))
    }

    /** A document status list of seven entries whose first is rejected, the others accepted: the fund basket opens the proof screen, once, and the order stops there. */
    @Test
    fun aRejectedDocumentStopsAFundBasketAtTheProofScreen() {
        signIn(44)
        preferences.saveAuthToken("jwt-44")
        signInAtOroWealth("asha@example.in")
        val review = review(R.id.button_mf, 1, 0, "Low Risk Debt", R.id.rv_mf_collection_review, 2)
        newPortfolio(review, "LowRiskProof", "10000")
        val funds = follow(review, CollectionValueMutualFundPortfolioActivity::class.java)
        awaitAnswers()
        while (shadowOf(funds).nextStartedActivity != null) Unit
        val cleared = calls("bse/clearAllCarts").size
        val docs = MutableList(7) { DocTypeItem("doc$it", if (it == 0) "rejected" else "accepted") }
        funds.viewModel.getKycUserDocStatusLiveData().value = ResponseWrapper.success(KycUserDocStatus(true, false, docs))
        awaitAnswers()
        assertEquals(listOf(KycProofRequiredActivity::class.java.name), generateSequence { shadowOf(funds).nextStartedActivity }.map { it.component!!.className }.toList())
        assertEquals(cleared, calls("bse/clearAllCarts").size)
    }

    /** A live user's stock basket goes to the broker SDK's order, also for the practice hub's user 7 (whose new portfolio the review makes with no cash). */
    @Test
    fun aLiveUsersStockBasketIsOrderedThroughTheBrokerSdk() {
        for (user in listOf(43, 7)) {
            signIn(user)
            preferences.saveAuthToken("jwt-$user")
            preferences.saveJwtToken(sdkJwt(user))
            val review = review(R.id.button_stocks, 2, 1, "Digital India", R.id.rv_collection_review, 2)
            newPortfolio(review, "Digital", "100000")
            val buy = follow(review, CollectionValuePortfolioActivity::class.java)
            waitFor("the stocks") { buy.findViewById<RecyclerView>(R.id.rl_stocks).adapter!!.itemCount == 2 }
            // The order carries the portfolio shown and the token the holdings-status answer gives: Invest once both are in.
            waitFor("the portfolio and its broker status") { buy.findViewById<TextView>(R.id.text_portfolio).text == "Digital" && buy.viewModel.getHoldingsStatus().value != null }
            tap(buy.findViewById(R.id.btn_invest), "Invest")
            waitFor("the SDK's transaction") { server.calls().any { it.service == "sdk" && it.path.contains("/transaction/ORDER-$user-") } }
            // Half of 1,00,000 in each stock, in whole shares: INFY at 1,500 and TCS at 3,600.
            val order = calls("createOrderTransactionId").last().json()
            assertEquals(mapOf("INFY" to 33, "TCS" to 13), order["securities"].asJsonArray.associate { it.asJsonObject["tickerId"].asString to it.asJsonObject["quantity"].asInt })
            waitFor("the broker's connect screen") { org.robolectric.Shadows.shadowOf(buy).nextStartedActivity?.component?.className?.endsWith("ConnectActivity") == true }
        }
    }
}
