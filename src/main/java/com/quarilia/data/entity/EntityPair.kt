package com.quarilia.data.entity

import com.quarilia.domain.entity.Entity

// Holds no state: the values passed in are not kept.
class EntityPair(
    first : Entity? = null,
    second : Entity? = null
) {
    fun setFirst(first: Entity?) {}
    fun setSecond(second: Entity?) {}

    /**
     * Equality is by identity: distinct instances are never equal, whatever was passed in.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
