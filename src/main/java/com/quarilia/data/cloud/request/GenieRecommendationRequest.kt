/*
 * Holds a single mutable Long userId, which is zero when the constructor gets no argument.
 */
package com.quarilia.data.cloud.request

class GenieRecommendationRequest(var userId: Long = 0)
