/*
 * Wraps one optional message and turns it into a Tag whose name is that message, or null.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Tag

class FavouriteArticleResponse(
    val message: String? = null
){
    fun toEntity(): Tag {
        return Tag().let {
            it.name = this.message
            it
        }
    }
}
