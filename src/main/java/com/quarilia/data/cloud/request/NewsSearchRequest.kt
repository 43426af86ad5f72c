/*
 * Search request where query may be null; both page values default to zero.
 */
package com.quarilia.data.cloud.request

class NewsSearchRequest (

    var page: Int = 0,

    var pageSize: Int = 0,

    var query: String? = null
   )
