/*
 * Mutable holder for one glossary search result with no conversion method; the ids and sortOrder
 * default to 0 and status may be null.
 */
package com.quarilia.data.cloud.response.lms

class GetGlossarySearchListResponseItem {
    var created: String? = null
    var glossaryTagId: Int = 0
    var id: Int = 0
    var modified: String? = null
    var sortOrder: Int = 0
    var status: Boolean? = null
    var summary: String? = null
    var termName: String? = null
}
