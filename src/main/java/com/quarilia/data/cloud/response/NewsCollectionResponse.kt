package com.quarilia.data.cloud.response

/**
 * The stories of a news collection, one JSON array of articles.
 */
class NewsCollectionResponse : ArrayList<JsonMember>()
