/*
 * Describes one systematic plan entry: its scheme, amounts, dates, frequency, status and
 * registration id. Every field defaults to null, so a value that is never set stays null.
 */
package com.quarilia.presentation.view.orowealth_mf.systematic

data class SystematicModel(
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
)
