/*
 * Data class with one user id, so a no-argument call gives a user id of zero.
 */
package com.quarilia.data.cloud.request.geniepoints

data class GetGeniePointsInfoRequest(
    var userId: Int = 0
)
