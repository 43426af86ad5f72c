/*
 * Declares arena, dashboard, alert and callback calls that return RxJava Observables. Every
 * argument in this interface is non-null, so callers must always supply each value.
 */
package com.quarilia.repository

import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.data.entity.PortfolioArenaEntity
import io.reactivex.Observable

interface PortfolioRepository {
    /**
     * Takes no arguments and returns the same ArenaPortfolioModel type as
     * fetchArenaPortfolioSummary.
     */
    fun fetchArenaPortfolio(): Observable<ArenaPortfolioModel>
    fun fetchArenaPortfolios(status: String, page: Int, pageSize: Int, ids: Int): Observable<ArrayList<PortfolioArenaEntity>>
    fun fetchArenaItem(arenaId: Int, itemId: Int): Observable<ArenaItemDraft>
    /**
     * Thirteen required arguments mixing Strings, Ints and one Boolean. startDate and endDate are
     * strings, so their format is set by the caller.
     */
    fun createArena(
        title: String,
        subtitle: String,
        timeLimit: Int,
        startDate: String,
        endDate: String,
        fee: Int,
        region: String,
        capacity: Int,
        active: Boolean,
        level: Int,
        rank: Int,
        owner: String,
        status: String
    ): Observable<ArenaSummaryMapper>
    /**
     * Takes an offset in addition to page and pageSize, and returns the same element type as
     * fetchArenaPortfolios.
     */
    fun fetchArenaLeaders(id: Int, page: Int, pageSize: Int, offset: Int): Observable<ArrayList<PortfolioArenaEntity>>
    fun fetchArenaStats(arenaId: Int, page: Int, pageSize: Int): Observable<ArrayList<ArenaStatsDraft>>
    /**
     * symbols is a non-null List here, whereas StockRepository methods take symbols as a nullable
     * ArrayList.
     */
    fun fetchDashboardHome(
        symbols: List<String>,
        page: Int,
        pageSize: Int,
        region: Int,
        category: String,
        type: String,
        status: String
    ): Observable<ArrayList<DashboardHomeEntity>>
    fun fetchArenaPortfolioSummary(): Observable<ArenaPortfolioModel>
    fun fetchAlert(
        alertId: Int,
        activeItems: Int
    ): Observable<AlertEntity>
    fun fetchCallbacks(id: Int): Observable<EmptyCallbacks>
}
