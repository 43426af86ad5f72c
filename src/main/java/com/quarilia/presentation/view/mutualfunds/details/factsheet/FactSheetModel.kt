/*
 * Holds a mutual fund's fact sheet as nullable, mutable strings, so any field can be missing or
 * filled in after construction. FactSheetViewModel publishes it through its fact sheet LiveData.
 */
package com.quarilia.presentation.view.mutualfunds.details.factsheet

class FactSheetModel(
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
     * Lists every property in declaration order for logging. String templates print a null field
     * as the text "null".
     */
    override fun toString(): String {
        return "MutualFundFactSheetModel(benchMarkIndexName=$benchMarkIndexName, dividendDate=$dividendDate, dividendRate=$dividendRate" +
                ", exitLoad=$exitLoad, expenseRatio=$expenseRatio, expenseRatioDate=$expenseRatioDate, fundManager=$fundManager, id=" +
                "$id, investmentObjective=$investmentObjective, launchDate=$launchDate, mfMasterId=$mfMasterId, minInvAmount=$minInvAmount" +
                ", minSIPAmount=$minSIPAmount, minAddInvAmount=$minAddInvAmount, schemeType=$schemeType)"
    }
}
