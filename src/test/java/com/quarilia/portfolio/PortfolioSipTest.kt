package com.quarilia.portfolio

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.actions.PortfolioSipViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import java.time.LocalDate

/** J58: the portfolio's mutual fund SIPs, through the view model of its MF tab (PortfolioSipViewModel). */
class PortfolioSipTest : AppTest() {
    @Test
    fun sipsOfThePortfolioAreListedAndCancelledOnce() {
        signIn(78)
        val id = createPortfolio(78, "SIPs")
        val buy = KoinContextHandler.get().get<BuyMutualFundViewModel>()
        fun sip(amount: Int, start: LocalDate) = nextValue(buy.getBuySipResult()) {
            buy.buyMutualFundSip(MutualFundBuySIPRequest().apply {
                portfolioId = id; tickerId = "F001"; sipAmount = amount; tenure = 12; startDate = start.toString(); transactionDate = LocalDate.now().toString()
            })
        }
        assertEquals(ResourceStatus.SUCCESS, sip(2000, LocalDate.now().plusMonths(1).withDayOfMonth(5)).status)
        assertEquals(ResourceStatus.SUCCESS, sip(1000, LocalDate.now().minusMonths(3).withDayOfMonth(15)).status)

        val vm = KoinContextHandler.get().get<PortfolioSipViewModel>()
        fun sips() = nextValue(vm.holdingsLiveData) { vm.loadNetPosition(NetPositionRequest(id)) }.data!!
        val listed = sips()
        assertEquals(listOf(2000, 1000), listed.map { it.getUnits() })          // sipAmount
        assertEquals(listOf("F001", "F001"), listed.map { it.getCurrency() })   // tickerId
        assertEquals(12, listed[0].getQuantity())                               // a future SIP has its whole tenure left
        assertTrue(listed[1].getQuantity() < 12)                                // instalments already paid

        val first = listed[0].getTotal()                                        // the SIP id
        val cancelled = nextValue(vm.sipCancelLiveData) { vm.cancelSip(CancelSIPOrderRequest(id, "F001", first)) }
        assertEquals(ResourceStatus.SUCCESS, cancelled.status)
        assertEquals(listOf(1000), sips().map { it.getUnits() })

        // Cancelling it again is refused by the server; the list stays.
        vm.cancelSip(CancelSIPOrderRequest(id, "F001", first))
        waitFor("the refused cancel") { calls("api/v2/sip/secured/$id/F001/$first").size == 2 }
        assertEquals(1, sips().size)
    }
}
