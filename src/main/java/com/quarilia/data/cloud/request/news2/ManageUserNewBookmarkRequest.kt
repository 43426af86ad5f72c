/*
 * Data class of values for changing a bookmark; every field is nullable and defaults to null.
 */
package com.quarilia.data.cloud.request.news2

data class ManageUserNewBookmarkRequest (

        var articleId: String? = null,

        var userId: Int? = null,

        var manageBookMarks: String? = null,

        var newsSourceType: String? = null
)
