/*
 * Holds a chapter list and a quiz flag and converts both into one Categories object.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Categories

class GetChapterByIdResponse {
    var chapterList: List<GetChapterByIdResponseItem>? = null
    var isQuizAvailable: Boolean = true

    fun toEntity(): Categories {
        return Categories().let {
            it.enabled = this.isQuizAvailable
            // A null chapterList leaves groups null, not empty; each item is converted by its own
            // toEntity.
            it.groups = this.chapterList?.map { it.toEntity() }
            it
        }
    }
}
