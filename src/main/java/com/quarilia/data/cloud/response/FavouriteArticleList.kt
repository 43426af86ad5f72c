/*
 * Mutable holder for one favourite article's fields, where every property starts null until set.
 */
package com.quarilia.data.cloud.response

class FavouriteArticleList {

    var articleId: Int? = null

    var articleUrl: String? = null

    var articleName: String? = null

    var articleTime: String? = null

    var categoryName: String? = null

    var header: String? = null
}
