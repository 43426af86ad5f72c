package com.quarilia.data.cloud.response.onboarding.avatars

/**
 * The image of one avatar in the avatar list: its id and url.
 */
class AvatarImageId {
    var id: Int = 0
    var url: String? = null
}
