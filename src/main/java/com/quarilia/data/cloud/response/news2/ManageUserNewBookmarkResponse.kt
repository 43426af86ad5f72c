package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.media.ManageUserNewBookmarkEntity

/**
 * The reply to adding or removing a news bookmark: the server's message.
 */
data class ManageUserNewBookmarkResponse(
    @SerializedName("msg") val msg: String? = null
) {
    fun toEntity(): ManageUserNewBookmarkEntity {
        return ManageUserNewBookmarkEntity().apply {
            setMessage(this@ManageUserNewBookmarkResponse.msg)
        }
    }
}
