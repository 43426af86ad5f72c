/*
 * Portfolio-creation reply: an id only this class may set, and a message.
 */
package com.quarilia.data.cloud.response

class CreatePortfolioResponse {
    var id: Int = 0
        private set

    val message: String = ""
}
