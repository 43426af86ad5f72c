/*
 * Holds the stories listed under the JSON key collectionStories; the list is null when the key is
 * missing.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewsCollection2Response(

        @field:SerializedName("collectionStories")
        val collectionStories: ArrayList<JsonMember>? = null
) {

}
