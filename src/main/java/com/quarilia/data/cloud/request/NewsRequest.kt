/*
 * Paged news request; section defaults to an empty string.
 */
package com.quarilia.data.cloud.request

class NewsRequest (

    var pageNumber: Int = 0,

    var pageSize: Int = 0,

    var section: String = "")
