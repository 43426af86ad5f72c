/*
 * Copies a stock split record field for field into a Split for the corporate-actions view, keeping
 * every name and letting nulls through.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split

/**
 * Because it is a data class, equality compares all seven fields.
 */
data class SplitsEntity(
  var companyName: String? = null,
  var newFaceValue: Double? = null,
  var oldFaceValue: Double? = null,
  var recordDate: String? = null,
  var remarks: String? = null,
  var tickerId: String? = null,
  var xsDate: String? = null
) {
  fun toMarketItem(): Split {
    return Split().also {
      it.companyName = companyName
      it.newFaceValue = newFaceValue
      it.oldFaceValue = oldFaceValue
      it.recordDate = recordDate
      it.remarks = remarks
      it.tickerId = tickerId
      it.xsDate = xsDate
    }
  }
}
