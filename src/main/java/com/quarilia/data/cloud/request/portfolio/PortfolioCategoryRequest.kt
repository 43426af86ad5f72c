/*
 * Holds only a user id; a plain class, so no generated equals or copy.
 */
package com.quarilia.data.cloud.request.portfolio

class PortfolioCategoryRequest(
    var userId: Int = 0
)
