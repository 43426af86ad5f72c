/*
 * Holds only a user id, which starts at zero.
 */
package com.quarilia.data.cloud.request.lms

class GetLibraryCategoryListRequest {
    var userId: Int = 0
}
