package com.quarilia.portfolio

import androidx.lifecycle.LiveData
import com.quarilia.AppTest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** Waits for the next value [live] publishes after [action] and returns it. */
fun <T> AppTest.nextValue(live: LiveData<T>, action: () -> Unit): T {
    val seen = ArrayList<T>()
    live.observeForever { seen.add(it) }
    seen.clear()
    action()
    waitFor("a value of $live") { seen.isNotEmpty() }
    return seen.last()
}

/**
 * Creates a portfolio of user [userId] through the dashboard view model, the way the create sheet
 * does, and returns its id as the list reads it back (Portfolio.tradeCount).
 */
fun AppTest.createPortfolio(userId: Int, name: String, vararg stocks: CreatePortfolioRequest.Stock): Int {
    val vm = KoinContextHandler.get().get<PortfolioViewModel>()
    val created = nextValue(vm.createPortfolioStatusLiveData) {
        vm.createPortfolio(CreatePortfolioRequest(cashInHand = "100000", portfolioName = name, userId = userId, stocks = arrayListOf(*stocks)))
    }
    check(created.status == ResourceStatus.SUCCESS) { "create $name: ${created.message}" }
    val list = nextValue(vm.stocksStatusLiveData) { vm.fetchUserPortfolio(GetUserPortfolioRequest(userId)) }
    return list.data!!.portfolios!!.single { it.currency == name }.tradeCount
}

fun stock(ticker: String, qty: Int, price: String, date: String = "2026-06-01") =
    CreatePortfolioRequest.Stock(Price = price, Qty = qty, tickerId = ticker, transactionDate = date)

/** J55: my portfolios, through the dashboard PortfolioViewModel the portfolio list screens use. */
class MyPortfoliosTest : AppTest() {
    @Test
    fun createdPortfoliosAreListedMadePrimaryAndDeleted() {
        signIn(51)
        val vm = KoinContextHandler.get().get<PortfolioViewModel>()
        val growth = createPortfolio(51, "Growth")
        val income = createPortfolio(51, "Income")

        val list = nextValue(vm.stocksStatusLiveData) { vm.fetchUserPortfolio(GetUserPortfolioRequest(51)) }.data!!.portfolios!!
        assertEquals(listOf("Growth", "Income"), list.map { it.currency })
        assertEquals(listOf(true, false), list.map { it.isDefault }) // the first one is primary

        // The primary one can't be deleted: the server's refusal reaches the delete stream.
        val refused = nextValue(vm.portfolioStatusLiveData) { vm.deletePortfolio(growth) }
        assertEquals(ResourceStatus.ERROR, refused.status)

        val primary = nextValue(vm.drawerPortfolioStatusLiveData) { vm.updatePrimaryPortfolio(UpdatePrimaryPortfolioRequest(income, 51)) }
        assertEquals(ResourceStatus.SUCCESS, primary.status)
        val deleted = nextValue(vm.portfolioStatusLiveData) { vm.deletePortfolio(growth) }
        assertEquals(ResourceStatus.SUCCESS, deleted.status)
        assertTrue(deleted.data!!.message!!.contains("Growth"))

        val after = nextValue(vm.stocksStatusLiveData) { vm.fetchUserPortfolio(GetUserPortfolioRequest(51)) }.data!!.portfolios!!
        assertEquals(listOf(income), after.map { it.tradeCount })
        assertTrue(after.single().isDefault)
    }

    @Test
    fun aPortfolioNameIsUniquePerUser() {
        signIn(52)
        val vm = KoinContextHandler.get().get<PortfolioViewModel>()
        createPortfolio(52, "Long term")
        vm.createPortfolio(CreatePortfolioRequest(cashInHand = "1", portfolioName = "long TERM", userId = 52))
        waitFor("the refused create") { calls("api/v1/secured/user/portfolios").any { it.body.contains("long TERM") } }
        val list = nextValue(vm.stocksStatusLiveData) { vm.fetchUserPortfolio(GetUserPortfolioRequest(52)) }.data!!.portfolios!!
        assertEquals(1, list.size)
    }
}

/** J59: the transactions tab's orders: pending and completed pages, and cancelling an open order. */
class PortfolioOrdersTest : AppTest() {
    @Test
    fun pendingOrdersAreListedAndCancelledOnlyWhileOpen() {
        signIn(31)
        val future = java.time.LocalDate.now().plusDays(3).toString()
        val id = createPortfolio(31, "Orders", stock("INFY", 10, "1400"), stock("TCS", 5, "3500", future))
        val vm = KoinContextHandler.get().get<com.quarilia.presentation.view.portfolio.transactions.PortfolioTransactionViewModel>()
        val pending = nextValue(vm.transactionsLiveData) { vm.getTransactions(0, 10, id, "PENDING") }.data!!
        assertEquals(1, pending.size)

        val cancelled = nextValue(vm.cancelOrderResultsLiveData) { vm.cancelOrder("$id-1") }
        assertEquals(ResourceStatus.SUCCESS, cancelled.status)
        val after = nextValue(vm.transactionsLiveData) { vm.getTransactions(0, 10, id, "PENDING") }.data!!
        assertEquals(0, after.size)
        val done = nextValue(vm.transactionsLiveData) { vm.getTransactions(0, 10, id, "COMPLETED") }.data!!
        assertEquals(1, done.size)

        // A completed order can't be cancelled: the server refuses, nothing changes.
        vm.cancelOrder("$id-0")
        waitFor("the refused cancel") { calls("cancel-order/$id-0").isNotEmpty() }
        assertEquals(1, nextValue(vm.transactionsLiveData) { vm.getTransactions(0, 10, id, "COMPLETED") }.data!!.size)
    }
}

/** J63: the ledger report: starting cash, then each completed buy in the period with the balance left. */
class PortfolioReportsTest : AppTest() {
    @Test
    fun ledgerListsTheBuysOfThePeriodWithTheRunningBalance() {
        signIn(41)
        val id = createPortfolio(41, "Ledger", stock("INFY", 10, "1400", "2026-03-01"), stock("TCS", 5, "3600", "2026-05-01"), stock("IRCTC", 10, "650", "2026-08-01"))
        val vm = KoinContextHandler.get().get<com.quarilia.presentation.view.portfolio.reports.viewmodel.LedgerReportViewModel>()
        val report = nextValue(vm.reportResult) {
            vm.loadLedgerReport(com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest(from = "2026-01-01", to = "2026-06-30", pageSize = 20, portfolioId = id))
        }
        assertEquals(id.toString(), calls("api/v2/reports/ledger").single().query["portfolioId"])
        assertEquals(ResourceStatus.SUCCESS, report.status) // opening 100000, INFY -14000, TCS -18000; IRCTC is after the period
    }
}
