/*
 * Gives a list response its own type as a plain ArrayList of category items.
 */
package com.quarilia.data.cloud.response.lms

class GetCategoryListResponse : ArrayList<GetCategoryListResponseItem>()
