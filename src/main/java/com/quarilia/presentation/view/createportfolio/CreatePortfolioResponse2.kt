/*
 * Holds the message and portfolio id returned when a portfolio is created, with Gson names
 * matching the JSON keys and setters closed to outside code.
 */
package com.quarilia.presentation.view.createportfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response data from Create Portfolio API
 */
class CreatePortfolioResponse2(message: String?, portfolioId: Int?) {
    /**
     *Message
     */
    @Expose
    @SerializedName("message")
    var message: String? = null
        private set
    /**
     *Portfolio ID
     */
    @Expose
    @SerializedName("portfolioId")
    var portfolioId: Int? = 0
        private set

    init {
        this.message = message
        this.portfolioId = portfolioId
    }

    /**
     * Delegates to Any, so equality is by identity: two responses with the same fields are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

}
