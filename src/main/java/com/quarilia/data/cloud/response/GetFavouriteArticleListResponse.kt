/*
 * Gives a response that is a plain list of FavouriteArticleList items its own type.
 */
package com.quarilia.data.cloud.response

class GetFavouriteArticleListResponse : ArrayList<FavouriteArticleList>()
