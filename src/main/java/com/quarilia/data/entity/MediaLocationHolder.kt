/*
 * Copies a media location's id, name and url into a new MediaLocation; id defaults to zero and the
 * other two to null.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.MediaLocation

class MediaLocationHolder {
    var id: Int = 0
    var name: String? = null
    var url: String? = null

    fun toMediaLocation(): MediaLocation =
        MediaLocation().apply {
            this.id = this@MediaLocationHolder.id
            this.name = this@MediaLocationHolder.name
            this.url = this@MediaLocationHolder.url
        }
}
