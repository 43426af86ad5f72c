/*
 * Holds one Int userId that defaults to zero, unlike the Long userId in
 * GenieRecommendationRequest.
 */
package com.quarilia.data.cloud.request

class GetJWTTokenRequest(var userId: Int = 0)
