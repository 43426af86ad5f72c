/*
 * Carries six nullable text fields of a bonus corporate action and copies each one, unchanged and
 * under the same name, onto a new Bonus.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.corporateactions2.Bonus

data class BonusEntity(
    var companyName: String? = null,
    var dateOfAnnouncement: String? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null,
    var xbDate: String? = null
) {
    fun toViewModel(): Bonus {
        // The this@BonusEntity labels are needed because Bonus has same-named properties, which a
        // bare name would refer to.
        return Bonus().apply {
            companyName = this@BonusEntity.companyName
            dateOfAnnouncement = this@BonusEntity.dateOfAnnouncement
            recordDate = this@BonusEntity.recordDate
            remarks = this@BonusEntity.remarks
            tickerId = this@BonusEntity.tickerId
            xbDate = this@BonusEntity.xbDate
        }
    }
}
