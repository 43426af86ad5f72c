/*
 * Holds a nullable list of NewsItemRecord entries; a record has setters only, with no fields or
 * getters to read back.
 */
package com.quarilia.data.entity

class NewsFeedMapper {
    var items: ArrayList<NewsItemRecord>? = null

    class NewsItemRecord {
        // The incoming values are not kept.
        fun setRank(rank: Int?) {}

        fun setHeadline(headline: String?) {}

        fun setSource(source: String?) {}

        fun setUrl(url: String?) {}

        fun setSummary(summary: String?) {}

        fun setAuthor(author: String?) {}
    }
}
