/*
 * Gson model for a reply whose data key holds a list of items, each carrying a title, a subtitle
 * and a Meta.
 */
package com.quarilia.presentation.view.onboarding.welcome

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * data is null when the key is missing, so callers must check it before iterating.
 */
class ItemListResponse(
    @Expose
    @SerializedName("data")
    val data: ArrayList<Item>?
) {

    /**
     * Mutable properties with null defaults let Gson fill each Item by setting its fields
     * directly.
     */
    class Item {
        var title: String? = null
        var subtitle: String? = null
        var meta: Meta? = null
        fun setCaption(caption: String?) {}
        fun setVersion(version: Int?) {}
        fun setPosition(position: Int?) {}
    }

    class Meta(version: Int?, caption: String?, value: String?) {

        val value: String? = value
    }
}
