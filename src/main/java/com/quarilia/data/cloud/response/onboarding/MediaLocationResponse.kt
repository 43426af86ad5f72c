package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.entity.MediaLocationHolder

/**
 * Where a user's media is kept, as the server sends it; copied field by field into the holder.
 */
class MediaLocationResponse {
    var id: Int = 0
    var name: String? = null
    var url: String? = null

    fun toEntity() = MediaLocationHolder().apply {
        id = this@MediaLocationResponse.id
        name = this@MediaLocationResponse.name
        url = this@MediaLocationResponse.url
    }
}
