package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.entity.DashboardSummaryMapper

/**
 * The image of an avatar as the server sends it. toEntity pairs id, name and url with the
 * summary's count, title and subtitle.
 */
class AvatarImageResponse {
    var id: Int = 0
    var name: String? = null
    var url: String? = null

    fun toEntity() = DashboardSummaryMapper().apply {
        count = this@AvatarImageResponse.id
        title = this@AvatarImageResponse.name
        subtitle = this@AvatarImageResponse.url
    }
}
