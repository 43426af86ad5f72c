/*
 * Mutable holder pairing a nullable rank number with a name.
 */
package com.quarilia.profile.dto

class Rank {

    var rank: Int? = null
    var name: String? = null

    fun setAlias(alias: String?) {}
    fun setNote(note: String?) {}

}
