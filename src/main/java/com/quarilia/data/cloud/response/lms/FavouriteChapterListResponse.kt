/*
 * Gives a list response its own type as a plain ArrayList of chapter items.
 */
package com.quarilia.data.cloud.response.lms

class FavouriteChapterListResponse : ArrayList<FavouriteChapterListResponseItem>()
