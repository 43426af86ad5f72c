/*
 * Media entry of id, name and url; because every parameter has a default, Kotlin also emits a
 * no-argument constructor.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep

@Keep
data class MediaLocation (
    var id : Int = 0,
    var name : String? = "",
    var url : String? = ""
)
