package com.quarilia.domain.entity

/**
 * The reply to a profile image upload: the image id and the server's message.
 */
class ProfileImageEntity {
    var id: Int? = null
    var message: String? = null
}
