/*
 * Copies the one street field into a new ApiAddressLine on each toApi call.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiAddressLine

class Address {
    var street: String? = null

    fun toApi(): ApiAddressLine {
        val o = ApiAddressLine()
        o.street = street
        return o
    }
}
