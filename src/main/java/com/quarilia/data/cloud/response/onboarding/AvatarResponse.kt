/*
 * Holds one avatar entry from a response and copies it into a DashboardDraft, converting the
 * nested image through its own toEntity.
 */
package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.entity.DashboardDraft

class AvatarResponse(
) {
    var avatarImage: AvatarImageResponse? = null
    var id: Int = 0
    var avatarTitle: String? = null
    var enabled: String? = null

    fun toEntity() = DashboardDraft().apply {
        itemId = id
        title = avatarTitle
        entry = avatarImage?.toEntity()
        text = enabled
    }
}
