package com.quarilia.portfolio

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.GenieMultiFlowPortfolioDtoListItem
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.ValuePercentViewModel
import com.quarilia.presentation.view.portfolio.importportfolio.ImportPortfolioViewModel
import com.quarilia.presentation.view.portfolio.multiflow.BuyInLiveViewModel
import com.quarilia.presentation.view.portfolio.netposition.NetPositionViewModel
import com.quarilia.presentation.view.portfolio.statusmap.PortfolioSummaryViewModel
import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStockViewModel
import com.quarilia.presentation.view.portfolio.summary.allocation.BubbleChartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import java.io.File
import java.time.LocalDate
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel as DashboardPortfolioViewModel
import com.quarilia.presentation.view.portfolio.PortfolioViewModel as OnePortfolioViewModel

/**
 * One portfolio's jobs (A12), each through the view model its screen uses (the portfolio host's
 * tabs run inside PortfolioActivity). A portfolio of 10 INFY bought at 1400 and 5 TCS at 3600; the
 * stand-in prices INFY at 1500 (1400 six months ago) and TCS at 3600 (3400 six months ago).
 */
class PortfolioHoldingsTest : AppTest() {
    private inline fun <reified T : Any> vm(): T = KoinContextHandler.get().get()

    private fun techPortfolio(user: Int = 11, name: String = "Tech") =
        createPortfolio(user, name, stock("INFY", 10, "1400"), stock("TCS", 5, "3600"))

    /** J57: the stocks tab lists the holdings valued at the last price. */
    @Test
    fun stockHoldingsShowCurrentValueAndGain() {
        signIn(11)
        val id = techPortfolio()
        val model = vm<PortfolioStockViewModel>()
        val holdings = nextValue(model.getHoldingsState()) { model.fetchHoldings(id) }.data!!
        assertEquals(listOf("INFY", "TCS"), holdings.map { it.tickerId })
        val infy = holdings[0]
        assertEquals(15000.0, infy.currentValue, 0.001)
        assertEquals(1000.0, infy.netChange, 0.001)
        assertEquals(7.14, infy.percentChange, 0.001)
    }

    /** J56: the summary tab's six-month return, from the holdings' prices then and now. */
    @Test
    fun summaryShowsTheSixMonthReturn() {
        signIn(21)
        val id = techPortfolio(21)
        val model = vm<PortfolioSummaryViewModel>()
        val summary = nextValue(model.portfolioSummaryData) { model.loadPortfolioSummary(id) }
        assertEquals(ResourceStatus.SUCCESS, summary.status)
        // then 10*1400 + 5*3400 = 31000, now 10*1500 + 5*3600 = 33000
        assertEquals(6.45, summary.data!!.sixMonthReturn!!, 0.001)
        assertEquals(2, summary.data!!.sixMonthReturnGraph!!.size)

        // An unknown portfolio: the summary stream gets an error, no stale figures.
        val missing = nextValue(model.portfolioSummaryData) { model.loadPortfolioSummary(999) }
        assertEquals(ResourceStatus.ERROR, missing.status)
    }

    /** J61: the allocation screen's sector and market-cap charts. */
    @Test
    fun allocationChartsSplitTheValueBySectorAndMarketCap() {
        signIn(12)
        val id = createPortfolio(12, "Mixed", stock("INFY", 10, "1400"), stock("HDFCBANK", 10, "1500"), stock("IRCTC", 10, "650"))
        val model = vm<BubbleChartViewModel>()
        val sectors = nextValue(model.getAllocationsLiveData()) {
            model.loadBubbleChart(BubbleChartRequest("SectoralAllocation", id, "", 12))
        }.data!!
        // 15000 IT, 16000 financials, 7000 industrials of 38000
        assertEquals(listOf("Information Technology", "Financials", "Industrials"), sectors.map { it.name })
        assertEquals(listOf(39.47f, 42.11f, 18.42f), sectors.map { it.percentage })
        val caps = nextValue(model.getAllocationsLiveData()) {
            model.loadBubbleChart(BubbleChartRequest("MarketCapStockAllocation", id, "", 12))
        }.data!!
        assertEquals(listOf("Large Cap", "Mid Cap"), caps.map { it.name })
        assertEquals(31000.0, caps[0].value!!, 0.001)
    }

    /** J62: the performance graph draws the portfolio's line and the compared portfolio's. */
    @Test
    fun performanceGraphComparesTwoPortfolios() {
        signIn(13)
        val tech = techPortfolio(13)
        val bank = createPortfolio(13, "Bank", stock("HDFCBANK", 10, "1500"))
        val model = vm<OnePortfolioViewModel>()
        val lines = nextValue(model.lineStatus) { model.loadPortfolioLines(PortfolioLineRequest("", bank, "6M", tech)) }.data!!
        assertEquals(listOf("Tech", "Tech", "Bank", "Bank"), lines.map { it.comparisonIndex })
        assertEquals(listOf("31000.0", "33000.0", "16500.0", "16000.0"), lines.map { it.indexValue })
    }

    /** J64: renaming a portfolio and making it public from its settings. */
    @Test
    fun settingsRenameAndPublishThePortfolio() {
        signIn(14)
        val id = createPortfolio(14, "Old name")
        val model = vm<OnePortfolioViewModel>()
        val done = nextValue(model.updateStatus) {
            model.updatePortfolio(UpdatePortfolioRequest(
                "100000", false, true, mutableListOf(), "New name", "", 0, mutableListOf(), 14, id.toLong()
            ))
        }
        assertEquals(ResourceStatus.SUCCESS, done.status)
        val sent = calls("api/v1/secured/portfolios/$id").single().json()
        assertTrue(sent.get("portfolioPublic").asBoolean)
        val dashboard = vm<DashboardPortfolioViewModel>()
        val list = nextValue(dashboard.stocksStatusLiveData) {
            dashboard.fetchUserPortfolio(com.quarilia.data.cloud.request.GetUserPortfolioRequest(14))
        }.data!!.portfolios!!
        assertEquals(listOf("New name"), list.map { it.currency })
    }

    /** J60: the net position tab totals today's trades marked to the last price. */
    @Test
    fun netPositionTotalsTodaysTrades() {
        signIn(15)
        val id = createPortfolio(15, "Intraday", stock("INFY", 10, "1490", LocalDate.now().toString()), stock("TCS", 5, "3400"))
        val model = vm<NetPositionViewModel>()
        val totals = nextValue(model.netPositionSummary) { model.fetchNetPosition(NetPositionRequest(id)) }.data!!
        // only INFY is today's: bought 14900, worth 15000
        assertEquals(100.0, totals.currentValue, 0.001) // the app shows mtm here
        assertEquals(14900.0, totals.realizedPnl, 0.001) // and the buy amount here
    }

    /** J65: a value alert on the portfolio is set; an empty one is refused by the server. */
    @Test
    fun valueAlertIsSetOnThePortfolio() {
        signIn(16)
        val id = createPortfolio(16, "Watched")
        val model = vm<ValuePercentViewModel>()
        val request = PortfolioAlertRequest(
            PortfolioAlertRequest.NotificationDetails("-5000", "BELOW", "-0"), "Portfolio Change In Value", id, 16
        )
        val set = nextValue(model.getAlertState()) { model.setAlert(request) }
        assertEquals(ResourceStatus.SUCCESS, set.status)
        val empty = PortfolioAlertRequest(PortfolioAlertRequest.NotificationDetails("0", "ABOVE", "0"), "Portfolio Change In Value", id, 16)
        val refused = nextValue(model.getAlertState()) { model.setAlert(empty) }
        assertEquals(ResourceStatus.ERROR, refused.status)
        assertEquals(2, calls("addStockToAlert").size)
    }

    /** J66: a CSV of holdings is uploaded and read back as the rows to review. */
    @Test
    fun csvUploadReadsTheKnownStocks() {
        signIn(17)
        val file = File.createTempFile("holdings", ".csv").apply { writeText("INFY,10,1400\nUNKNOWN,1,1\nTCS,5,3600\n") }
        val model = vm<ImportPortfolioViewModel>()
        val result = nextValue(model.getUploadResultLiveData()) { model.uploadFile(file) }
        val entries = result.data!!.entries
        assertEquals(listOf("Infosys", "Tata Consultancy Services"), entries.map { it.type })
        assertEquals(listOf(10, 5), entries.map { it.quantity })
    }

    /** J67: connecting a broker starts with a connect transaction for the user. */
    @Test
    fun brokerImportGetsAConnectTransaction() {
        signIn(18)
        val model = vm<DashboardPortfolioViewModel>()
        val txn = nextValue(model.connectTransactionStatusLiveData) { model.createConnectTransactionId(CreateConnectTransactionIdRequest(18)) }
        assertEquals("CONNECT-18-1", txn.data!!.transactionId)
        assertEquals(1, calls("createConnectTransactionId/18").size)
    }

    /** J68: the multi-flow splits the amount across the chosen live portfolio's stocks. */
    @Test
    fun multiFlowSplitsTheAllocationAcrossThePortfolioStocks() {
        signIn(19)
        val id = techPortfolio(19)
        val model = vm<BuyInLiveViewModel>()
        val data = nextValue(model.portfolioStates) {
            model.submitBuyIn(BuyInLiveRequest(arrayListOf(GenieMultiFlowPortfolioDtoListItem(100, id))))
        }.data!!
        // INFY is 15000 of 33000, TCS 18000
        assertEquals(listOf("INFY", "TCS"), data.sections!!.map { it!!.tickerId })
        assertEquals(listOf("45.45", "54.55"), data.sections!!.map { it!!.currentAllocation })
    }
}
