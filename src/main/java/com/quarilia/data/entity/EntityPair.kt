package com.quarilia.data.entity

// Holds no state: the values passed in are not kept.
class EntityPair(
    first : NoOpCallbacks? = null,
    second : NoOpCallbacks? = null
) {
    fun setFirst(first: NoOpCallbacks?) {}
    fun setSecond(second: NoOpCallbacks?) {}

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
