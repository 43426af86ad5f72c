/*
 * Holds one response item whose fields are all nullable with non-null defaults except status, and
 * copies them into a new GeniePointsModel.
 */
package com.quarilia.data.cloud.response.geniepoints

import com.quarilia.data.entity.GeniePointsModel

class GeniePointsFaqsResponse {
    var id: Int? = 0
    var created: String? = ""
    var description: String? = ""
    var modified: String? = ""
    var sortOrder: Int? = 0
    var status: Boolean? = null
    var title: String? = ""

    /**
     * Each value goes into a different-named property (id into balance, created into title and so
     * on); a null field stays null, with no fallback.
     */
    fun toEntity(): GeniePointsModel {
        return GeniePointsModel().let {
            it.balance = this.id
            it.earned = this.sortOrder
            it.source = this.title
            it.description = this.description
            it.title = this.created
            it.date = this.modified
            it.claimed = this.status
            it
        }
    }
}
