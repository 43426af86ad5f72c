/*
 * Holds an article id, a favourite flag and a user id, which start at zero, false and zero.
 */
package com.quarilia.data.cloud.request.lms

class FavouriteArticleRequest {
    var articleId: Int = 0
    var isFavourite: Boolean = false
    var userId: Int = 0
}
