/*
 * Wraps the single optional message from the cash-in-hand call and copies it into
 * AddCashInHandModel, with value equality on that one field.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel

class AddCashInHandEntity(
    var message: String? = null
) {

    fun toModel(): AddCashInHandModel {
        return AddCashInHandModel().apply {
            this.message = this@AddCashInHandEntity.message
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCashInHandEntity) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0, which matches equals treating two null messages as equal.
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AddCashInHandEntity(message=$message)"
    }

}

typealias AddCashEntity = AddCashInHandEntity
