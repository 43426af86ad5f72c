/*
 * Holds a market snapshot of one mutual fund and converts it to an MfMarketAllModel. The snapshot
 * covers latest NAV, its change, asset size, returns over six periods (one, three and six months,
 * and one, three and five years), Sharpe ratios for one and three years, and a star rating.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel

/**
 * Data class representing mutual fund market data
 */
data class MFMarketAllEntity(
    var id: String? = null,
    var mfName: String? = null,
    var imageUrl: String? = null,
    var lastestNav: String? = null,
    var percentageChange: String? = null,
    var mfMasterId: String? = null,
    var assetSize: String? = null,
    var month1Returns: String? = null,
    var month3Returns: String? = null,
    var month6Returns: String? = null,
    var year1Returns: String? = null,
    var year3Returns: String? = null,
    var year5Returns: String? = null,
    var year1SharpRatios: String? = null,
    var year3SharpRatios: String? = null,
    var starRating: String? = null,
    var changeInNav: String? = null
) {
    /**
     * Builds a new model on each call and copies all seventeen fields by name. Both id and
     * mfMasterId are carried, because the model keeps them as separate properties. Every value is
     * a nullable string passed through unchanged, so a missing or empty figure reaches the model
     * exactly as it arrived, with no conversion or default applied.
     */
    fun toUiModel(): MfMarketAllModel {
        val mfMarketAllModel = MfMarketAllModel()
        mfMarketAllModel.id = id
        mfMarketAllModel.mfMasterId = mfMasterId
        mfMarketAllModel.lastestNav = lastestNav
        mfMarketAllModel.percentageChange = percentageChange
        mfMarketAllModel.mfName = mfName
        mfMarketAllModel.imageUrl = imageUrl
        mfMarketAllModel.assetSize = assetSize
        mfMarketAllModel.month1Returns = month1Returns
        mfMarketAllModel.month3Returns = month3Returns
        mfMarketAllModel.month6Returns = month6Returns
        mfMarketAllModel.year1Returns = year1Returns
        mfMarketAllModel.year3Returns = year3Returns
        mfMarketAllModel.year5Returns = year5Returns
        mfMarketAllModel.year1SharpRatios = year1SharpRatios
        mfMarketAllModel.year3SharpRatios = year3SharpRatios
        mfMarketAllModel.starRating = starRating
        mfMarketAllModel.changeInNav = changeInNav
        return mfMarketAllModel
    }
}
