package com.quarilia.mapping2

/**
 * Only filters is held, and this class has no conversion to an API model.
 */
class LibraryListEntity {
    var filters: List<Settings>? = null

    // Accepted but not stored
    fun setTotal(total: Int?) {}
}
