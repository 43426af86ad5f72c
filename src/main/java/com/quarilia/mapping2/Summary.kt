/*
 * Copies count and maps each Product through Product.toApi into ModuleListResponse.products; null
 * products stay null.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ModuleListResponse

class Summary {
    var products: List<Product>? = null
    var count: Int? = null

    fun toApi(): ModuleListResponse {
        val l = ModuleListResponse()
        l.count = count
        l.products = products?.map { it.toApi() }
        return l
    }
}
