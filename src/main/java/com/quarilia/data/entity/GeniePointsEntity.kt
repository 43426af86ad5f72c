/*
 * Collects one points-history record through setters, in any order, and copies it into a new
 * GeniePointsHistoryModel. Numbers left unset stay 0, text left unset stays null, and name stays
 * empty.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsHistoryModel

class GeniePointsEntity {
    private var name: String = ""
    private var points: Int? = 0
    private var code: String? = null
    private var type: String? = null
    private var earned: Int? = 0
    private var spent: Int? = 0
    private var bonus: Int? = 0
    private var reason: String? = null
    private var date: String? = null

    fun setBonus(bonus: Int?) {
        this.bonus = bonus
    }

    fun setReason(reason: String?) {
        this.reason = reason
    }

    fun setSpent(spent: Int?) {
        this.spent = spent
    }

    fun setEarned(earned: Int?) {
        this.earned = earned
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setCode(code: String?) {
        this.code = code
    }

    fun setPoints(points: Int?) {
        this.points = points
    }

    /**
     * Values move under other names: name to reference, points to order, code to date, type to
     * status, earned to points, spent to balance, bonus to id, reason to type and date to
     * description. Trace each line before renaming a field.
     */
    fun toGeniePointsModel(): GeniePointsHistoryModel {
        return GeniePointsHistoryModel().apply {
            setReference(name)
            setOrder(points)
            // A bare name on either side binds to the model's member when the model has one, and
            // to this entity's otherwise.
            date = code
            setStatus(type)
            points = earned
            balance = spent
            setId(bonus)
            setType(reason)
            description = this@GeniePointsEntity.date
        }
    }
}
