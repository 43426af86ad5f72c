/*
 * Holds one library category's numeric id and display name.
 */
package com.quarilia.data.cloud.response.lms

class GetLibraryCateogryListingResponseItem{
    var categoryId: Int = 0
    var categoryName: String? = null
}
