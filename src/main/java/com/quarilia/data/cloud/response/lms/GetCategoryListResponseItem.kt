/*
 * Holds one category id, which defaults to 0, and its nullable name.
 */
package com.quarilia.data.cloud.response.lms

class GetCategoryListResponseItem {
    var categoryId: Int = 0
    var categoryName: String? = null
}
