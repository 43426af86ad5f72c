/*
 * Holds one stock split record with old and new face values as nullable Doubles; the private
 * corporateType defaults to "Split".
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class Split(
    var companyName: String? = null,
    var newFaceValue: Double? = null,
    var oldFaceValue: Double? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null,
    private val corporateType: String? = "Split",
    var xsDate: String? = null,
)
