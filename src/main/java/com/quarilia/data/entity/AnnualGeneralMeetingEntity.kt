/*
 * Holds one annual general meeting record as nullable strings and turns it into the
 * presentation-layer AnnualGeneralMeeting by copying each field by name.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting

data class AnnualGeneralMeetingEntity(
    var agmDate: String? = null,
    var companyName: String? = null,
    var dateOfAnnouncement: String? = null,
    var purpose: String? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null
) {

/**
 * Values are copied unchanged, nulls included. The qualified this selects this entity's fields,
 * because inside apply the bare names refer to the new object.
 */
fun toPresentationModel(): AnnualGeneralMeeting {
        return AnnualGeneralMeeting().apply {
            this.agmDate = this@AnnualGeneralMeetingEntity.agmDate
            this.companyName = this@AnnualGeneralMeetingEntity.companyName
            this.dateOfAnnouncement = this@AnnualGeneralMeetingEntity.dateOfAnnouncement
            this.purpose = this@AnnualGeneralMeetingEntity.purpose
            this.recordDate = this@AnnualGeneralMeetingEntity.recordDate
            this.remarks = this@AnnualGeneralMeetingEntity.remarks
            this.tickerId = this@AnnualGeneralMeetingEntity.tickerId
        }
    }
}
