package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.entity.DashboardCardBuilder

class GetUserResponse {
    var alreadyRegistered = false
    var avatar: AvatarResponse? = null
    var dob: String? = null
    var email: String? = null
    var firstName: String? = null
    var googleId: String? = null
    var isVerified: String? = null
    var lastMode: String? = null
    var clientId: String? = null
    var mediaLocation: MediaLocationResponse? = null
    var mobileIsd: String? = null
    var mobileNo: String? = null
    var registrationType: String? = null
    var themeMode = 0
    var token: String? = null
    var userId = 0
    var lastName: String? = null

    /**
     * Copies fields onto a DashboardCardBuilder under its own setter names (the title, which My
     * account shows as the first name, is the first name); googleId, isVerified, lastMode,
     * clientId and registrationType are not carried over.
     */
    fun toEntity(): DashboardCardBuilder {
        val dbCard = DashboardCardBuilder()
        dbCard.position = this.userId
        dbCard.action = this.firstName
        dbCard.subtitle = this.lastName
        dbCard.caption = this.email
        dbCard.footer = this.mobileNo
        dbCard.badge = this.mobileIsd
        dbCard.color = this.dob
        dbCard.title = this.firstName
        dbCard.count = this.themeMode
        dbCard.label = this.token
        dbCard.enabled = this.alreadyRegistered
        // A null avatar or mediaLocation passes null to the setter instead of throwing.
        dbCard.icon = this.avatar?.toEntity()
        dbCard.group = this.mediaLocation?.toEntity()
        return dbCard
    }
}
