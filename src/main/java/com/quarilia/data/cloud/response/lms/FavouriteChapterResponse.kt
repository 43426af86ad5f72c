/*
 * Wraps one optional message and turns it into a Title whose text is that message, or null.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Title

class FavouriteChapterResponse(
    val message: String? = null
){
    fun toEntity(): Title {
        return Title().let {
            it.text = this.message
            it
        }
    }
}
