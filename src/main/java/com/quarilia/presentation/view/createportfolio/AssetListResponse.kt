/*
 * Holds an asset list that Gson fills from the response's "data" array, which may be null. Each
 * item is Serializable, keeps a selection flag, and turns into a SearchSelectedItem by copying its
 * title into tickerId and its date into companyName.
 */
package com.quarilia.presentation.view.createportfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem
import java.io.Serializable

class AssetListResponse(
    @SerializedName("data")
    @Expose
    val assets: ArrayList<AssetItem>?
) {

    class AssetItem : Serializable {
        var title: String? = null 

        var date: String? = null 

        var subtitle: String? = null

         var isSelected: Boolean = false

        fun setAmount(s: String?) {

        }

        fun setCategory(s: String?) {

        }

        var note: String? = null

        fun toCalendarEvent(): SearchSelectedItem {
            return SearchSelectedItem().apply {
                tickerId = title
                companyName = date
            }
        }
    }


}
