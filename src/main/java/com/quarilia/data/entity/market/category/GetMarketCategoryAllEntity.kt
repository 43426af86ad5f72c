/*
 * Carries one mutual fund's listing fields as nullable strings and maps them into two presentation
 * models: a dashboard investment row and a market category row. Both mappers build a new object
 * and copy the same seventeen fields under identical names, so no value is parsed, formatted or
 * checked here.
 */
package com.quarilia.data.entity.market.category

import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.category.GetMarketCategoryAllModel

/**
 * Every property defaults to null, so the class can be built with no arguments or with any subset
 * of fields, and an unset field stays null through both mappers.
 */
data class GetMarketCategoryAllEntity(
    var id: String? = null,

    var mfName: String? = null,

    var imageUrl: String? = null,

    var lastestNav: String? = null,

    var percentageChange: String? = null,

    var changeInNav: String? = null,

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

    var starRating: String? = null
) {

    /**
     * Builds the dashboard model by plain reference copy; because the values are immutable
     * strings, later reassigning a var property here does not change a model already returned.
     */
    fun toDashboardItem(): MfMarketAllModel {
        val mfModel = MfMarketAllModel()
        mfModel.id = id
        mfModel.mfMasterId = mfMasterId
        mfModel.lastestNav = lastestNav
        mfModel.percentageChange = percentageChange
        mfModel.changeInNav = changeInNav
        mfModel.mfName = mfName
        mfModel.imageUrl = imageUrl
        mfModel.assetSize = assetSize
        mfModel.month1Returns = month1Returns
        mfModel.month3Returns = month3Returns
        mfModel.month6Returns = month6Returns
        mfModel.year1Returns = year1Returns
        mfModel.year3Returns = year3Returns
        mfModel.year5Returns = year5Returns
        mfModel.year1SharpRatios = year1SharpRatios
        mfModel.year3SharpRatios = year3SharpRatios
        mfModel.starRating = starRating
        return mfModel
    }


    /**
     * Despite its name, this returns the presentation model GetMarketCategoryAllModel, filled by
     * the same field copy as toDashboardItem. A field added to the entity has to be added to both
     * mappers for it to reach either screen.
     */
    fun toMarketEntity(): GetMarketCategoryAllModel {
        val model = GetMarketCategoryAllModel()
        model.id = id
        model.mfMasterId = mfMasterId
        model.lastestNav = lastestNav
        model.percentageChange = percentageChange
        model.changeInNav = changeInNav
        model.mfName = mfName
        model.imageUrl = imageUrl
        model.assetSize = assetSize
        model.month1Returns = month1Returns
        model.month3Returns = month3Returns
        model.month6Returns = month6Returns
        model.year1Returns = year1Returns
        model.year3Returns = year3Returns
        model.year5Returns = year5Returns
        model.year1SharpRatios = year1SharpRatios
        model.year3SharpRatios = year3SharpRatios
        model.starRating = starRating
        return model
    }


}
