/*
 * Mutable holder for paging values; pageNo, pageSize and userId all start at zero.
 */
package com.quarilia.data.cloud.request

class GetFavouriteArticleListRequest {
    var pageNo = 0
    var pageSize = 0
    var userId = 0
}
