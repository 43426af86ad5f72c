/*
 * Carries one split record from the calendar JSON and copies it into a SplitsEntity;
 * NewCorporateActionResponse.toEntity calls this for each element of its splits list.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.SplitsEntity

data class SplitsItem(

    @SerializedName("xsDate") val xsDate: String? = null,
    @SerializedName("newFaceValue") val newFaceValue: Double? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("recordDate") val recordDate: String? = null,
    @SerializedName("oldFaceValue") val oldFaceValue: Double? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("remarks") val remarks: String? = null,
) {
    /**
     * Values are copied unchanged under the this@SplitsItem label, since SplitsEntity has
     * properties with the same names; null face values and unparsed date strings carry over as
     * they are.
     */
    fun toEntity(): SplitsEntity {
        return SplitsEntity().apply {
            companyName = this@SplitsItem.companyName
            newFaceValue = this@SplitsItem.newFaceValue
            oldFaceValue = this@SplitsItem.oldFaceValue
            recordDate = this@SplitsItem.recordDate
            remarks = this@SplitsItem.remarks
            tickerId = this@SplitsItem.tickerId
            xsDate = this@SplitsItem.xsDate
        }
    }
}
