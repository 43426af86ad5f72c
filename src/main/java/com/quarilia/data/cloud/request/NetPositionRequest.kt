/*
 * Request carrying a single portfolioId, which is zero unless set.
 */
package com.quarilia.data.cloud.request

class NetPositionRequest (
    var portfolioId: Int = 0)
