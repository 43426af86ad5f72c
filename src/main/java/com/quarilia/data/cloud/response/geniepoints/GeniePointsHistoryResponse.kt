/*
 * Holds one response record with a non-null string id and nullable counts and text, and converts
 * it into a GeniePointsEntity through that entity's setters.
 */
package com.quarilia.data.cloud.response.geniepoints

import com.quarilia.data.entity.GeniePointsEntity

class GeniePointsHistoryResponse {
    var id: String = ""
    var balance: Int? = 0
    var created: String? = null
    var credit: Int? = 0
    var debit: Int? = 0
    var eventType: String? = null
    var modified: String? = null
    var narration: String? = null
    var userId: Int? = 0

    /**
     * The mapping is fixed by position, not by name: debit feeds setEarned, credit feeds setSpent
     * and balance feeds setBonus, so a changed pairing changes what readers of those entity values
     * get.
     */
    fun toEntity(): GeniePointsEntity {
        return GeniePointsEntity().let {
            it.setName(this.id)
            it.setPoints(this.userId)
            it.setCode(this.narration)
            it.setType(this.eventType)
            it.setEarned(this.debit)
            it.setSpent(this.credit)
            it.setBonus(this.balance)
            it.setReason(this.created)
            it.setDate(this.modified)
            it
        }

    }
}
