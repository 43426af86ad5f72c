/*
 * Gathers six corporate-action lists into one CorporateActions, converting each entry with the
 * mapper on its own entity.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

class MarketDraft {
    var splits: List<SplitsEntity>? = null

    var bonuses: List<BonusEntity>? = null

    var rights: List<RightsEntity>? = null

    var currentDividends: List<DividendEntity>? = null

    var boardMeetings: List<BoardMeetingEntity>? = null

    var annualGeneralMeetings: List<AnnualGeneralMeetingEntity>? = null

    fun toMarketSummary(): CorporateActions {
        // Each list is mapped separately and keeps its order. A null source list leaves its target
        // null, not empty. currentDividends feeds dividends, and the this@MarketDraft qualifier
        // keeps the reads off the same-named lists of CorporateActions.
        return CorporateActions().apply {
            dividends = this@MarketDraft.currentDividends?.map { it.toDividend() }
            boardMeetings = this@MarketDraft.boardMeetings?.map { it.toBuilder() }
            rights = this@MarketDraft.rights?.map { it.toPresentation() }
            bonuses = this@MarketDraft.bonuses?.map { it.toViewModel() }
            splits = this@MarketDraft.splits?.map { it.toMarketItem() }
            annualGeneralMeetings = this@MarketDraft.annualGeneralMeetings?.map { it.toPresentationModel() }

        }
    }
}
