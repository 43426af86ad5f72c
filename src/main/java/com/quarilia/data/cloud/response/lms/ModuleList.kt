/*
 * Holds one module's progress and points data and copies it field by field into a Product.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Product

class ModuleList{

    var geniePoints: Int? = null

    var totalChapters: Int? = null

    var imageUrl: String? = null

    var userGeniePoints: Int? = null

    var status: Boolean? = null

    var moduleTitle: String? = null

    var moduleQuizStatus: Boolean? = null

    var totalChaptersRead: Int? = null

    var moduleId: Int? = null

    var moduleSlug: String? = null

    var previewAnswerStatus: Boolean? = null

    var imageUrlWeb: String? = null

    var order: Int? = null


    /**
     * Each field is stored under an unrelated Product name: slug as brand, image URLs as category
     * and description, genie points as price and stock, chapter counts as discount and weight.
     */
    fun toEntity() = Product().apply {
        productId = moduleId
        title= moduleTitle
        brand = moduleSlug
        category = imageUrl
        description = imageUrlWeb
        price = geniePoints
        stock = userGeniePoints
        discount = totalChapters
        weight = totalChaptersRead
        featured = moduleQuizStatus
        inStock = previewAnswerStatus
        sortOrder = order
        taxable = status

    }


}
