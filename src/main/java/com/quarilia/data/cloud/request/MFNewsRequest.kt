/*
 * Paging parameters for a request; both values default to zero.
 */
package com.quarilia.data.cloud.request

class MFNewsRequest (

    var pageNumber: Int = 0,

    var pageSize: Int = 0)
