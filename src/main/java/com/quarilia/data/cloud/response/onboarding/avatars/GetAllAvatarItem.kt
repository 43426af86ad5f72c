/*
 * Avatar entry whose enabled value is a String and id defaults to 0.
 */
package com.quarilia.data.cloud.response.onboarding.avatars

class GetAllAvatarItem {
    var avatarImage: AvatarImageId? = null
    var avatarTitle: String? = null
    var enabled: String? = null
    var id = 0
}
