/*
 * Holds the message for a bookmark change; under Gson's default naming, msg matches a JSON key of
 * the same name.
 */
package com.quarilia.data.entity.media

data class ManageUserNewBookmarkEntity(
    private var msg: String? = null
) {
    /**
     * Overwrites the stored message, and a null argument clears it.
     */
    fun setMessage(message: String?) {
        this.msg = message
    }
}

typealias BookmarkMessage = ManageUserNewBookmarkEntity
