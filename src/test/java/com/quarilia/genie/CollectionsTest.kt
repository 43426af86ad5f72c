package com.quarilia.genie

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.geniecollections.GenieCollectionActivity
import com.quarilia.presentation.view.geniecollections.GenieCollectionModel
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Test

/** J87: Genie collections, the themed baskets by asset type, opened to invest in one. */
class CollectionsTest : AppTest() {
    @Test
    fun collectionsFilterByAssetTypeAndOpenTheChosenBasketToInvest() {
        signIn(42)
        preferences.saveAuthToken("jwt-42")
        val screen = start(GenieCollectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_genie_collections)
        waitFor("the collections") { list.adapter!!.itemCount == 3 }

        screen.findViewById<android.view.View>(R.id.button_mf).performClick()
        waitFor("the MF baskets") { list.adapter!!.itemCount == 1 }
        screen.findViewById<android.view.View>(R.id.button_stocks).performClick()
        waitFor("the stock baskets") { list.adapter!!.itemCount == 2 }
        assertEquals(3, calls("portfolioTemplate/genieCollection").size)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Digital India", card.findViewById<android.widget.TextView>(R.id.tv_genie_pfolio_title).text.toString())
        card.findViewById<android.view.View>(R.id.genie_collection_child_layout).performClick()
        val next = nextScreen(screen)
        assertEquals(MutualFundsBuyActivity::class.java.name, next.component!!.className)
        assertEquals("303", next.getStringExtra(AppConstants.genieCollectionIdKey))
        val basket = next.getSerializableExtra(AppConstants.genieCollectionPortfolioKey) as GenieCollectionModel
        assertEquals("Digital India", basket.name)
        assertEquals(10.5f, basket.averageReturn!!, 0.001f)
    }
}
