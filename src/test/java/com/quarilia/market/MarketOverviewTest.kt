package com.quarilia.market

import com.quarilia.AppTest
import com.quarilia.presentation.view.dashboard.market.actions.MarketViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J28: the market overview's movers sections. */
class MarketOverviewTest : AppTest() {
    /**
     * MarketTabFragment can't be shown in DashBoardActivity: its economic-calendar rows crash
     * (CalendarEntity.toModel puts the event time into EconomicEvent.eventName, which the adapter
     * formats as rupees), so the view model is driven with the loads the tab starts with.
     */
    @Test
    fun overviewLoadsGainersLosersAndPriceShockersOfTheExchange() {
        val vm = KoinContextHandler.get().get<MarketViewModel>()
        vm.loadGainers("NSE", 0, 10)
        vm.loadPriceShockers("NSE", 0, 10)
        waitFor("the movers") { vm.viewAllLive.value != null && vm.priceShockersLive.value != null }
        val gainers = vm.viewAllLive.value!!.data!!.topGainerModel!!
        val losers = vm.viewAllLive.value!!.data!!.topLooserModel!!
        assertTrue(gainers.isNotEmpty() && losers.isNotEmpty())
        // Gainers rise most first, losers fall most first.
        val up = gainers.map { it.percentChange!!.toDouble() }
        assertEquals(up.sortedDescending(), up)
        assertTrue(losers.all { it.percentChange!!.toDouble() < 0 })
        // Price shockers moved 3% or more, and carry their 12-day average.
        val shockers = vm.priceShockersLive.value!!.data!!
        assertTrue(shockers.isNotEmpty())
        assertTrue(shockers.all { Math.abs(it.percentChange!!.toDouble()) >= 3 && it.averagePrice != null })
        assertEquals("NSE", calls("markets-data/priceShocker").last().query["exchangeType"])
    }
}
