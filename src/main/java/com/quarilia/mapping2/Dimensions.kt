/*
 * Copies label and three sizes into an ApiDimensions; sizes default to 0, and a null assigned to
 * one passes through.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiDimensions

class Dimensions {
    var label: String? = null
    var width: Int? = 0
    var height: Int? = 0
    var depth: Int? = 0

    fun toApi(): ApiDimensions {
        val m = ApiDimensions()
        m.label = label
        m.width = width
        m.height = height
        m.depth = depth
        return m
    }
}
