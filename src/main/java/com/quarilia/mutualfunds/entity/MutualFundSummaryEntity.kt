/*
 * Holds a fund's summary data, with every field nullable and defaulting to null. toModel turns it
 * into a MutualFundSummaryModel by creating an empty model and assigning all twenty-four fields
 * one by one. A new property added here therefore needs its own assignment line there.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel

data class MutualFundSummaryEntity(
    var id: String? = null,
    var mfMasterId: String? = null,
    var schemeName: String? = null,
    var nav: Double? = null,
    var changeInNav: Double? = null,
    var percChangeInNav: Double? = null,
    var categoryName: String? = null,
    var subCategoryName: String? = null,
    var overAllRatings: String? = null,
    var risk: String? = null,
    var high52Week: Double? = null,
    var low52Week: Double? = null,
    var aboutFund: String? = null,
    var growthDividend: String? = null,
    var regularDirect: String? = null,
    var isDirectFundPresent: Boolean? = null,
    var dayEndNavDate: String? = null,
    var month6Return: String? = null,
    var year1Returns: String? = null,
    var amficode: String? = null,
    var parentSchemeId: String? = null,
    var aum: String? = null,
    var allowTrading: Boolean? = null,
    var returnBar : String? = null
) {
    /**
     * Nothing is computed or defaulted here, so a missing NAV, rating or date stays null in the
     * model and callers must handle that.
     */
    fun toModel(): MutualFundSummaryModel {
        val model = MutualFundSummaryModel()
        model.id=this.id
        model.mfMasterId=this.mfMasterId
        model.schemeName=this.schemeName
        model.nav=this.nav
        model.changeInNav=this.changeInNav
        model.percChangeInNav=this.percChangeInNav
        model.categoryName=this.categoryName
        model.subCategoryName=this.subCategoryName
        model.overAllRatings=this.overAllRatings
        model.risk=this.risk
        model.high52Week=this.high52Week
        model.low52Week=this.low52Week
        model.aboutFund=this.aboutFund
        model.growthDividend=this.growthDividend
        model.regularDirect=this.regularDirect
        model.isDirectFundPresent = this.isDirectFundPresent
        // Dates and return figures travel as unparsed strings, while NAV, its changes and the
        // 52-week high and low are doubles.
        model.dayEndNavDate=this.dayEndNavDate
        model.month6Return=this.month6Return
        model.year1Returns=this.year1Returns
        // This is the only renamed field: amficode is stored on the model as codeAMFI.
        model.codeAMFI = this.amficode
        model.parentSchemeId=this.parentSchemeId
        model.aum=this.aum
        model.allowTrading=this.allowTrading
        model.returnBar= this.returnBar

        return model
    }
}
