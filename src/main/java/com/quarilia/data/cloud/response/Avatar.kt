/*
 * Describes one selectable avatar: its image, title, id, and an enabled flag held as text.
 */
package com.quarilia.data.cloud.response

data class Avatar(
    val avatarImage: AvatarImage,
    val avatarTitle: String,
    val enabled: String,
    val id: Int
)
