/*
 * Holds fact-sheet values as nullable strings and converts them into a FactSheetModel. toDetails
 * creates an empty model and assigns each of the fifteen properties to the model property of the
 * same name, so nulls pass through and no value is parsed or checked.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.factsheet.FactSheetModel

/**
 * Every property defaults to null, so a source that fills only some fields leaves the rest null.
 */
data class MutualFundFactSheetEntity(
        var benchMarkIndexName: String? = null,
        var dividendDate: String? = null,
        var dividendRate: String? = null,
        var exitLoad: String? = null,
        var expenseRatio: String? = null,
        var expenseRatioDate: String? = null,
        var fundManager: String? = null,
        var id: String? = null,
        var investmentObjective: String? = null,
        var launchDate: String? = null,
        var mfMasterId: String? = null,
        var minInvAmount: String? = null,
        var minSIPAmount: String? = null,
        var minAddInvAmount: String? = null,
        var schemeType: String? = null
) {
    /**
     * Each call returns a fresh model. A property added to the entity also needs an assignment
     * here, or the model keeps its own default for it.
     */
    fun toDetails(): FactSheetModel {
        val factSheet = FactSheetModel()
        factSheet.benchMarkIndexName=this.benchMarkIndexName
        factSheet.dividendDate=this.dividendDate
        factSheet.dividendRate=this.dividendRate
        factSheet.exitLoad=this.exitLoad
        factSheet.expenseRatio=this.expenseRatio
        factSheet.expenseRatioDate=this.expenseRatioDate
        factSheet.fundManager=this.fundManager
        factSheet.id=this.id
        factSheet.investmentObjective=this.investmentObjective
        factSheet.launchDate=this.launchDate
        factSheet.mfMasterId=this.mfMasterId
        factSheet.minInvAmount=this.minInvAmount
        factSheet.minSIPAmount=this.minSIPAmount
        factSheet.minAddInvAmount=this.minAddInvAmount
        factSheet.schemeType=this.schemeType
        return factSheet
    }
}
