/*
 * Holds one mutable Int userId, which is zero when the constructor gets no argument.
 */
package com.quarilia.data.cloud.request

class GetUserPortfolioRequest(var userId: Int = 0)
