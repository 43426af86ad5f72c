/*
 * Wraps the menu's link items, which stay null when the "links" key is absent.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class DynamicHamburgerMenuResponse(
    @SerializedName("links")
    val links: List<LinksItem>? = null
)
