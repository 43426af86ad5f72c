/*
 * Holds the image record of an avatar, pairing an id and a name with the url to load.
 */
package com.quarilia.data.cloud.response

data class AvatarImage(
    val id: Int,
    val name: String,
    val url: String
)
