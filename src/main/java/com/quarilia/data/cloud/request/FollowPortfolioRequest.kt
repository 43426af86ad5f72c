/*
 * Immutable data class holding two ints and a string; the generated equality compares all three.
 */
package com.quarilia.data.cloud.request

data class FollowPortfolioRequest(
    val followType: String,
    val followedPortfolioId: Int,
    val followingUserId: Int
)
