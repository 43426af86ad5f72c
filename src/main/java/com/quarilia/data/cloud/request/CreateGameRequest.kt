/*
 * A data class, so equals, hashCode and copy cover all thirteen properties; each has a default,
 * and only isPublic starts as true.
 */
package com.quarilia.data.cloud.request

data class CreateGameRequest(
    var challengeName: String = "",
    var createdBy: String = "",
    var creatorUserId: Int = 0,
    var duration: String = "",
    var endDate: String = "",
    var entryFees: Int = 0,
    var gameStatus: String = "",
    var id: Int = 0,
    var isPublic: Boolean = true,
    var maximumParticipants: Int = 0,
    var minimumParticipants: Int = 0,
    var prizePool: String = "",
    var startDate: String = ""
)
