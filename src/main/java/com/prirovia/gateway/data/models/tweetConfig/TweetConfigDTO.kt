package com.prirovia.gateway.data.models.tweetConfig

/**
 * An upcoming broker the gateway announces, with the text shown for it.
 */
data class TweetConfigDTO(
    val broker: String? = null,
    val tweet: String? = null
)
