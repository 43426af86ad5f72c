/*
 * Carries one named, scored entry and copies it into a Rank, sending description to note, category
 * to alias and score to rank.
 */
package com.quarilia.profile.entity

import com.quarilia.profile.dto.Rank

class ModelEntry {
    var name: String? = null
    var description: String? = null
    var category: String? = null
    var score: Int? = null

    fun toRequest() = Rank().also { request ->
        request.name = name
        request.setNote(description)
        request.setAlias(category)
        request.rank = score
    }
}
