package com.quarilia.repository

import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.data.entity.PortfolioArenaEntity
import io.reactivex.i_2

/**
 * Every method returns an i_2 of the result; the call shapes are listed here, and each
 * implementation decides when the request runs.
 */
interface PortfolioRepository {
    fun fetchArenaPortfolio(): i_2<ArenaPortfolioModel>
    /**
     * ids is a single Int, not a list, despite its plural name.
     */
    fun fetchArenaPortfolios(status: String?, page: Int, pageSize: Int, ids: Int): i_2<ArrayList<PortfolioArenaEntity>>
    fun fetchArenaItem(arenaId: Int, itemId: Int): i_2<ArenaItemDraft>
    /**
     * Thirteen positional parameters with repeated String? and Int types. Call with named
     * arguments so that startDate and endDate, or level and rank, cannot be swapped unnoticed.
     */
    fun createArena(
        title: String?,
        subtitle: String?,
        timeLimit: Int,
        startDate: String?,
        endDate: String?,
        fee: Int,
        region: String?,
        capacity: Int,
        active: Boolean,
        level: Int,
        rank: Int,
        owner: String?,
        status: String?
    ): i_2<ArenaSummaryMapper>
    /**
     * Takes both page and offset, so a caller must set both consistently.
     */
    fun fetchArenaLeaders(id: Int, page: Int, pageSize: Int, offset: Int): i_2<ArrayList<PortfolioArenaEntity>>
    fun fetchArenaStats(arenaId: Int, page: Int, pageSize: Int): i_2<ArrayList<ArenaStatsDraft>>
    fun fetchDashboardHome(
        symbols: List<String?>,
        page: Int,
        pageSize: Int,
        region: Int,
        category: String?,
        type: String?,
        status: String?
    ): i_2<ArrayList<DashboardHomeEntity>>
    /**
     * Same return type and empty parameter list as fetchArenaPortfolio; callers choose the
     * endpoint only by which method they call.
     */
    fun fetchArenaPortfolioSummary(): i_2<ArenaPortfolioModel>
    fun fetchAlert(
        alertId: Int,
        activeItems: Int
    ): i_2<AlertEntity>
    fun fetchCallbacks(id: Int): i_2<EmptyCallbacks>
}
