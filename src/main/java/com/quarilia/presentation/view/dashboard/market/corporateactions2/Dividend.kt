/*
 * Holds one dividend record with every field nullable and defaulted; unlike the other action types
 * here it carries no corporateType property.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class Dividend(
    var companyName: String? = null,
    var dateOfAnnouncement: String? = null,
    var instrumentType: Int? = null,
    var interimOrFinal: String? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null,
    var value: Double? = null,
    var xdDate: String? = null,
)
