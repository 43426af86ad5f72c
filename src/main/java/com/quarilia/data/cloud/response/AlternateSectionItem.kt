/*
 * Wraps a single untyped nullable value that defaults to null.
 */
package com.quarilia.data.cloud.response

data class AlternateSectionItem(
    val any: Any? = null
)
