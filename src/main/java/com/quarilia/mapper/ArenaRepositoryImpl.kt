/*
 * Implements PortfolioRepository as a thin pass-through. Each method forwards its arguments
 * unchanged to one RestApi call and converts each emitted response with one ResponseMapper method
 * through RxJava map. Nothing is cached, retried or scheduled here. A request error reaches the
 * subscriber as the stream's onError, and so does any exception thrown inside a mapper method.
 */
package com.quarilia.mapper

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

/**
 * Arena repository: every call goes to the REST API and the response stream
 * is mapped to domain entities with the data mapper.
 */
class ArenaRepositoryImpl(
    private var mRestApi: RestApi,
    private var mDataMapper: ResponseMapper
) : PortfolioRepository {

    /**
     * Requests the arena game for gameId and maps it with mapArenaGame, so the caller receives an
     * EmptyCallbacks value.
     */
    override fun fetchCallbacks(gameId: Int): Observable<EmptyCallbacks> {
        return mRestApi.getArenaGame(gameId)
            .map(mDataMapper::mapArenaGame)
    }

    /**
     * Reads getArenaGameRules through mapArenaGameRules. fetchArenaPortfolioSummary returns the
     * same model type but uses getGameRules and mapArenaGameRules2.
     */
    override fun fetchArenaPortfolio(): Observable<ArenaPortfolioModel> {
        return mRestApi.getArenaGameRules()
            .map(mDataMapper::mapArenaGameRules)
    }

    override fun fetchArenaPortfolios(
        durationType: String,
        userId: Int,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<PortfolioArenaEntity>> {
        // Returns a leaderboard for a duration window, paged by page and pageSize. The per-game
        // variant, fetchArenaLeaders, maps its results with mapArenaLeaderBoard instead of
        // mapArenaLeaderBoardList.
        return mRestApi.getArenaLeaderBoard(durationType, userId, page, pageSize)
            .map(mDataMapper::mapArenaLeaderBoardList)
    }

    override fun fetchArenaItem(gameId: Int, userId: Int): Observable<ArenaItemDraft> {
        return mRestApi.getArenaPortfolio(gameId, userId)
            .map(mDataMapper::mapArenaPortfolio)
    }

    override fun createArena(
        challengeName: String,
        createdBy: String,
        creatorId: Int,
        duration: String,
        endDate: String,
        entryFee: Int,
        gameStatus: String,
        maxPlayers: Int,
        isPrivate: Boolean,
        minPlayers: Int,
        timeLimit: Int,
        prizePool: String,
        startDate: String
    ): Observable<ArenaSummaryMapper> {
        // Passes all thirteen fields in the same order as the parameters. Many share the String or
        // Int type, so swapping two of them still compiles but sends the wrong values.
        return mRestApi.createChallenge(
            challengeName,
            createdBy,
            creatorId,
            duration,
            endDate,
            entryFee,
            gameStatus,
            maxPlayers,
            isPrivate,
            minPlayers,
            timeLimit,
            prizePool,
            startDate
        )
            .map(mDataMapper::mapCreateChallenge)
    }

    override fun fetchAlert(gameId: Int, userId: Int): Observable<AlertEntity> {
        // Sends the deletePortfolio request for gameId and userId, and mapGenericError turns the
        // reply into an AlertEntity.
        return mRestApi.deletePortfolio(gameId, userId)
            .map(mDataMapper::mapGenericError)
    }


    override fun fetchArenaLeaders(
        gameId: Int,
        userId: Int,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<PortfolioArenaEntity>> {
        return mRestApi.getArenaLeaderBoardByGame(gameId, userId, page, pageSize)
            .map(mDataMapper::mapArenaLeaderBoard)
    }

    override fun fetchArenaStats(
        userId: Int,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<ArenaStatsDraft>> {
        return mRestApi.getArenaRewardPoints(userId, page, pageSize)
            .map(mDataMapper::mapArenaRewardPoints)
    }

    override fun fetchDashboardHome(
        gameCyles: List<String>,
        userId: Int,
        page: Int,
        size: Int,
        duration: String,
        startRangeDate: String,
        endRangeDate: String
    ): Observable<ArrayList<DashboardHomeEntity>> {
        // The gameCyles list and the start and end date strings are forwarded without any parsing
        // or validation here.
        return mRestApi.getArenaGames(gameCyles, userId, page, size, duration, startRangeDate, endRangeDate)
            .map(mDataMapper::mapArenaGameList)
    }

    override fun fetchArenaPortfolioSummary(): Observable<ArenaPortfolioModel> {
        return mRestApi.getGameRules()
            .map(mDataMapper::mapArenaGameRules2)
    }

}
