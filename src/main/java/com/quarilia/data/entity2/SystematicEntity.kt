/*
 * Holds fifteen nullable fields, all defaulting to null so absent input stays null, and provides a
 * readable text form plus a partial mapping into SystematicModel.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicModel

data class SystematicEntity (

    var frequencyDisplayName: String? = null,

    var entityOrderRefNo: String? = null,

    var investmentAmount: String? = null,

    var fundSchemeName: String? = null,

    var startDate: String? = null,

    var numberofInstallments: Int? = null,

    var endDate: String? = null,

    var frequency: String? = null,

    var responseAmount: Int? = null,

    var sipRegistrationId: String? = null,

    var transactionTypeCode: String? = null,

    var typeDisplayName: String? = null,

    var percentPnl: String? = null,

    var nextInstallmentDay: String? = null,

    var sipStatus: String? = null
) {
    /**
     * Lists all fifteen fields in declaration order under the shorter prefix SystematicE; null
     * values print as the text null.
     */
    override fun toString(): String {
        return "SystematicE(frequencyDisplayName=$frequencyDisplayName, entityOrderRefNo=$entityOrderRefNo, investmentAmount=$investmentAmount, fundSchemeName=$fundSchemeName, startDate=$startDate, numberofInstallments=$numberofInstallments, endDate=$endDate, frequency=$frequency, responseAmount=$responseAmount, sipRegistrationId=$sipRegistrationId, transactionTypeCode=$transactionTypeCode, typeDisplayName=$typeDisplayName, percentPnl=$percentPnl, nextInstallmentDay=$nextInstallmentDay, sipStatus=$sipStatus)"
    }

    /**
     * Copies eight fields: frequencyDisplayName, fundSchemeName, startDate, endDate, sipStatus,
     * numberofInstallments, responseAmount and sipRegistrationId. The other seven, such as
     * investmentAmount and nextInstallmentDay, are not set here, so the model keeps whatever its
     * no-argument constructor gives them.
     */
    fun toViewModel(): SystematicModel {
        val systematicModel = SystematicModel()

        systematicModel.frequencyDisplayName =this.frequencyDisplayName
        systematicModel.fundSchemeName = this.fundSchemeName
        systematicModel.startDate = this.startDate
        systematicModel.endDate = this.endDate
        systematicModel.sipStatus = this. sipStatus
        systematicModel.frequencyDisplayName = this.frequencyDisplayName
        // Both counts stay Int? and pass through without conversion, so a null here stays null.
        systematicModel.numberofInstallments =this. numberofInstallments
        systematicModel.responseAmount = this.responseAmount
        systematicModel.sipRegistrationId = this.sipRegistrationId


        return systematicModel
    }
}
