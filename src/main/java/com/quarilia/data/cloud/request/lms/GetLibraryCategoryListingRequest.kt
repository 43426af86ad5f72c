/*
 * Holds a nullable user id that starts at zero rather than null.
 */
package com.quarilia.data.cloud.request.lms

class GetLibraryCategoryListingRequest {
    var userId: Int? = 0
}
