/*
 * Carries one points-history row: date and description text, plus points and balance, which start
 * at 0 and may be set to null.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

class GeniePointsHistoryModel {

    var date: String? = null
    var description: String? = null
    var points: Int? = 0
    var balance: Int? = 0

    fun setId(id: Int?) {

    }

    fun setType(type: String?) {

    }

    fun setStatus(status: String?) {

    }

    fun setReference(referemce: String?) {

    }

    fun setOrder(order: Int?) {

    }

}
