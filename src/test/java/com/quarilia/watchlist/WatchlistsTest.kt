package com.quarilia.watchlist

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.portfolio.nextValue
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicWatchlistsViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J69-J70: the user's watchlists, through the view models the watchlist screens use. */
class WatchlistsTest : AppTest() {
    private inline fun <reified T : Any> vm(): T = KoinContextHandler.get().get()

    private fun create(user: Int, name: String) = vm<WatchlistStocksViewModel>().let { it to nextValue(it.addWatchlistState) {
        it.addNewWatchlist(AddNewWatchlistRequest().apply { userId = user; this.name = name; type = "STOCK" })
    } }.second

    private fun lists(watchlists: WatchlistStocksViewModel, user: Int): List<NewWatchlistModel> =
        nextValue(watchlists.newWatchlistsState) {
            watchlists.loadNewWatchlists(GetNewWatchlistsRequest().apply { userId = user; type = "STOCK" })
        }.data!!

    private fun tickers(watchlists: WatchlistStocksViewModel, user: Int, code: Int) =
        nextValue(watchlists.dynamicWatchlistsState) {
            watchlists.loadDynamicWatchlists(GetDynamicWatchlistDataRequest().apply {
                userId = user; this.code = code; type = "STOCK"; exchangeType = "NSE"; filterType = "ALL"; sortBy = "SEQUENCE"
            })
        }.data!!

    /** J70 (and J69 listing): a watchlist is created (a second one of the same name is refused), renamed with its items reordered, and deleted. */
    @Test
    fun watchlistsAreCreatedRenamedEditedAndDeleted() {
        signIn(62)
        assertEquals(ResourceStatus.SUCCESS, create(62, "Tech").status)
        assertEquals(ResourceStatus.ERROR, create(62, "tech").status)
        val watchlists = vm<WatchlistStocksViewModel>()
        val tech = lists(watchlists, 62).single()

        val dynamic = vm<DynamicWatchlistsViewModel>()
        val edited = nextValue(dynamic.getEditUpdates()) {
            dynamic.editWatchlist(EditDynamicWatchlistDataRequest(tech.code!!, "IT", hashMapOf("TCS" to 1), "STOCK", 62))
        }
        assertEquals(ResourceStatus.SUCCESS, edited.status)
        assertEquals(listOf("IT"), lists(watchlists, 62).map { it.name })
        assertEquals(1, tickers(watchlists, 62, tech.code!!).size)

        val deleted = nextValue(dynamic.getWatchlistDeleteResult()) {
            dynamic.deleteWatchlist(DeleteDynamicWatchlistRequest(tech.code!!, "STOCK", 62))
        }
        assertEquals(ResourceStatus.SUCCESS, deleted.status)
        assertEquals(emptyList<NewWatchlistModel>(), lists(watchlists, 62))
    }
}
