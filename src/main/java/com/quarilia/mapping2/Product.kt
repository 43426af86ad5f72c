/*
 * Copies each of the fourteen nullable Product fields unchanged into a new LearnModule;
 * Summary.toApi applies it to every product in its list. Because every field starts as null, an
 * unset value reaches the LearnModule as null, not as a default number or false.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.LearnModule

class Product {
    var productId: Int? = null
    var title: String? = null
    var brand: String? = null
    var category: String? = null
    var description: String? = null
    var price: Int? = null
    var stock: Int? = null
    var discount: Int? = null
    var weight: Int? = null
    var featured: Boolean? = null
    var inStock: Boolean? = null
    var sortOrder: Int? = null
    var taxable: Boolean? = null
    var imageUrl: String? = null

    fun toApi(): LearnModule {
        val m = LearnModule()
        m.productId = productId
        m.title = title
        m.brand = brand
        m.category = category
        m.description = description
        m.price = price
        m.stock = stock
        m.discount = discount
        m.weight = weight
        m.featured = featured
        m.inStock = inStock
        m.sortOrder = sortOrder
        m.taxable = taxable
        m.imageUrl = imageUrl
        return m
    }
}
