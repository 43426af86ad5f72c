/*
 * Data class of paging and id values; every field is nullable and starts as null.
 */
package com.quarilia.data.cloud.request.news2

data class GetUserNewsBookmarkRequest (

        var page: Int? = null,

        var pageSize: Int? = null,

        var id: Int? = null
)
