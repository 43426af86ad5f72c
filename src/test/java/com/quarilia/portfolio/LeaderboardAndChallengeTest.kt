package com.quarilia.portfolio

import com.quarilia.AppTest
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J77 (public portfolio leaderboard) and J75 (create a challenge), through their screens' view models. */
class LeaderboardAndChallengeTest : AppTest() {

    /** J77: the public portfolios ranked by return; following one marks it on the next load, unfollowing clears it. */
    @Test
    fun leaderboardRanksPublicPortfoliosAndFollowsOne() {
        signIn(77)
        val vm = KoinContextHandler.get().get<PortfolioViewModel>()
        fun board() = nextValue(vm.leaderBoardStatusLiveData) {
            vm.loadLeaderBoard(LeaderBoardRequest().apply { dataPerPage = 10; userId = 77 })
        }.data!!
        val rows = board()
        assertTrue(rows.size >= 2)
        val returns = rows.map { it.totalPercentageChange!! }
        assertEquals(returns.sortedDescending(), returns)
        assertEquals(List(rows.size) { it + 1.0 }, rows.map { it.ranking })
        assertTrue(rows.none { it.isFollowing == true })

        val top = rows.first().portfolioId!!
        val followed = nextValue(vm.followStatusLiveData) { vm.followPortfolio(FollowPortfolioRequest("Follow", top, 77)) }
        assertEquals(ResourceStatus.SUCCESS, followed.status)
        assertEquals(listOf(top), board().filter { it.isFollowing == true }.map { it.portfolioId })

        nextValue(vm.followStatusLiveData) { vm.followPortfolio(FollowPortfolioRequest("Unfollow", top, 77)) }
        assertTrue(board().none { it.isFollowing == true })
    }

    /** J75: a new challenge comes back with its id and name and is listed among the upcoming games; a second one of the same name is refused. */
    @Test
    fun createdChallengeIsListedAsUpcoming() {
        signIn(75)
        val vm = KoinContextHandler.get().get<ArenaViewModel>()
        val start = java.time.LocalDate.now().plusDays(2)
        val request = CreateGameRequest(challengeName = "Friday Bulls", createdBy = "User", creatorUserId = 75, duration = "Weekly",
            startDate = "${start}T09:15:00", endDate = "${start.plusDays(7)}T15:30:00", minimumParticipants = 2, maximumParticipants = 10, prizePool = "1000")
        val created = nextValue(vm.createGameLiveData) { vm.createGame(request) }.data!!
        assertEquals("Friday Bulls", created.subtitle) // challengeName
        val id = created.total!!                        // the game id

        val list = nextValue(vm.arenaGameListLiveData) {
            vm.loadArenaGameList(ArenaGameListRequest().apply { pageSize = 20; userId = 75; gameCyles = mutableListOf("Upcoming") })
        }.data!!
        assertTrue(list.map { it.tradeCount }.contains(id))

        vm.createGame(request.copy(challengeName = "friday bulls"))
        waitFor("the refused create") { calls("arena/game/createGame").size == 2 }
        val again = nextValue(vm.arenaGameListLiveData) {
            vm.loadArenaGameList(ArenaGameListRequest().apply { pageSize = 20; userId = 75; gameCyles = mutableListOf("Upcoming") })
        }.data!!
        assertEquals(list.size, again.size)
    }
}
