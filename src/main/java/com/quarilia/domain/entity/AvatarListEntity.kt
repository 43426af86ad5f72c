package com.quarilia.domain.entity

/**
 * The avatars a user can pick, each with its title, id and image.
 */
class AvatarListEntity {
    var avatars: ArrayList<Avatar>? = null

    class Avatar {
        var avatarTitle: String? = null
        var id: Int = 0
        var avatarImage: AvatarImage? = null
    }

    class AvatarImage {
        var url: String? = null
        var id: Int = 0
        var imageUrl: String? = null
    }
}
