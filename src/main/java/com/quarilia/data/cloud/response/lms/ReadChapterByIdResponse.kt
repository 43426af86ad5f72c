/*
 * Wraps a chapter-read message and maps it into an Address's street field.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Address

data class ReadChapterByIdResponse(
    val message: String? = null
) {

    fun toEntity() = Address().apply {
        street=message
    }
}
