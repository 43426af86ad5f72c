/*
 * Holds one board meeting record as five nullable strings and turns it into the presentation-layer
 * BoardMeeting by copying each field across unchanged.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.BoardMeeting

data  class BoardMeetingEntity (
    var boardMeetDate:String?=null,
    var companyName:String?=null,
    var purpose:String?=null,
    var remarks:String?=null,
    var tickerId:String?=null,
) {
    /**
     * Returns a new BoardMeeting on each call, so reassigning this entity's fields later does not
     * alter earlier results; null fields stay null.
     */
    fun toBuilder():BoardMeeting{
        return BoardMeeting().apply {
            this.boardMeetDate = this@BoardMeetingEntity.boardMeetDate
            this.companyName = this@BoardMeetingEntity.companyName
            this.purpose = this@BoardMeetingEntity.purpose
            this.remarks = this@BoardMeetingEntity.remarks
            this.tickerId = this@BoardMeetingEntity.tickerId
        }
    }
}
