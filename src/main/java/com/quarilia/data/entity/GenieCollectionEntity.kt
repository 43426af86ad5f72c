/*
 * Holds five nullable collection fields, all null until set, and copies each onto the same-named
 * property of a new GenieCollectionModel, so unset fields stay null there.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.geniecollections.GenieCollectionModel

class GenieCollectionEntity {
    var code: String? = null
    var rank: Int? = null
    var label: String? = null
    var score: Float? = null
    var note: String? = null


    fun toGenieCollection(): GenieCollectionModel {
        return GenieCollectionModel().also {

            it.code = this.code
            it.rank = this.rank
            it.label = this.label
            it.score = this.score
            it.note = this.note

        }
    }
}
