/*
 * Holds one untyped value, null by default, with data-class equality.
 */
package com.quarilia.data.cloud.response

data class PreviewUrls(
    val any: Any? = null
)
