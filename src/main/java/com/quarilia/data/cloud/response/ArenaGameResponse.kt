/*
 * Holds one arena game from a cloud response and turns it into an EmptyCallbacks instance. It does
 * this by passing each of its fourteen fields, in declaration order, to a separate callback
 * method.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.EmptyCallbacks

data class ArenaGameResponse(
    val challengeName: String,
    val createdBy: String,
    val creatorUserId: Int,
    val duration: String,
    val endDate: String,
    val entryFees: Int,
    val gameStatus: String,
    val geniePointsToBeAwarded: Int,
    val id: Int,
    val isPublic: Boolean,
    val maximumParticipants: Int,
    val minimumParticipants: Int,
    val prizePool: String,
    val startDate: String
) {

    /**
     * Creates a new EmptyCallbacks on every call. Dates, duration and prizePool stay strings and
     * are passed on without parsing.
     */
    fun toEntity(): EmptyCallbacks {
        // apply runs the calls on the new instance and returns that same instance to the caller.
        return EmptyCallbacks().apply {
            onSymbolSelected(challengeName)
            onNameChanged(createdBy)
            onCountChanged(creatorUserId)
            onEmailChanged(duration)
            onPasswordChanged(endDate)
            onPageChanged(entryFees)
            onCodeChanged(gameStatus)
            onSortChanged(geniePointsToBeAwarded)
            onTabChanged(id)
            onEnabledChanged(isPublic)
            onLimitChanged(maximumParticipants)
            onIndexChanged(minimumParticipants)
            onTextChanged(prizePool)
            onLabelChanged(startDate)
        }
    }

}
