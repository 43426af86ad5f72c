package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.entity.DashboardCardBuilder

class GetUserResponse {
    var alreadyRegistered = false
    var avatar: AvatarR? = null
    var dob: String? = null
    var email: String? = null
    var firstName: String? = null
    var googleId: String? = null
    var isVerified: String? = null
    var lastMode: String? = null
    var clientId: String? = null
    var mediaLocation: MediaLocationR? = null
    var mobileIsd: String? = null
    var mobileNo: String? = null
    var registrationType: String? = null
    var themeMode = 0
    var token: String? = null
    var userId = 0
    var lastName: String? = null

    /**
     * Copies fields onto a DashboardCardBuilder under its own setter names; googleId, lastMode,
     * clientId and registrationType are not carried over.
     */
    fun toEntity(): DashboardCardBuilder {
        val dbCard = DashboardCardBuilder()
        dbCard.setPosition(this.userId)
        dbCard.setAction(this.firstName)
        dbCard.setSubtitle(this.lastName)
        dbCard.setCaption(this.email)
        dbCard.setFooter(this.mobileNo)
        dbCard.setBadge(this.mobileIsd)
        dbCard.setColor(this.dob)
        dbCard.setTitle(this.isVerified)
        dbCard.setCount(this.themeMode)
        dbCard.setLabel(this.token)
        dbCard.setEnabled(this.alreadyRegistered)
        // A null avatar or mediaLocation passes null to the setter instead of throwing.
        dbCard.setIcon(this.avatar?.toEntity())
        dbCard.setGroup(this.mediaLocation?.toEntity())
        return dbCard
    }
}
