/*
 * Copies min and max, each 0 unless set, into a new ApiBadges.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiBadges

class Range {
    var min: Int? = 0
    var max: Int? = 0

    fun toApi(): ApiBadges {
        val n = ApiBadges()
        n.min = min
        n.max = max
        return n
    }
}
