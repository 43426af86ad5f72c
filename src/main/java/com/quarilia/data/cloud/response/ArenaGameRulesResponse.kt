/*
 * Holds arena game rules from a cloud response and maps them onto an ArenaPortfolioModel, reusing
 * its portfolio fields for the rule values. The admin mapping copies only the scalar rules. The
 * regular mapping also converts each duration config into an ArenaEntry.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.ArenaPortfolioModel

data class ArenaGameRulesResponse(
    val cashProvidedPerGame: Double,
    val id: Int,
    val minimumUsersRequired: Int,
    val noGamesUserCanStartParallel: Int,
    val status: Boolean,
    val userDurationConfigDtos: List<UserDurationConfigDto>
) {

    /**
     * Leaves entries unset, so userDurationConfigDtos is never read here.
     */
    fun toAdminEntity(): ArenaPortfolioModel {
        return ArenaPortfolioModel().apply {
            returns = cashProvidedPerGame
            rank = id
            rankOutOf = minimumUsersRequired
            followers = noGamesUserCanStartParallel
            portfolioPublic = status
        }
    }
    fun toEntity(): ArenaPortfolioModel {
        return ArenaPortfolioModel().apply {
            returns = cashProvidedPerGame
            rank = id
            rankOutOf = minimumUsersRequired
            followers = noGamesUserCanStartParallel
            portfolioPublic = status
            // Keeps list order, and an empty list gives no entries.
            entries = userDurationConfigDtos.map { it.toEntity() }
        }
    }

    data class UserDurationConfigDto(
        val id: Int,
        val name: String,
        val noOfDays: Int
    ) {
        fun toEntity(): ArenaPortfolioModel.ArenaEntry {
            return ArenaPortfolioModel.ArenaEntry().apply {
                position = id
                // The qualified this is needed because a bare name inside apply would refer to the
                // entry's own property.
                name = this@UserDurationConfigDto.name
                score = noOfDays
            }
        }

    }
}
