/*
 * Gson model of a profile list reply: an optional data array of nullable entries, each with an id,
 * a name and an avatar image URL.
 */
package com.quarilia.presentation.view.profile.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileListResponse(@field:SerializedName("data") @field:Expose val data: ArrayList<ProfileEntry?>?) {
    class ProfileEntry {
        var id = 0

        val name: String? = null

        var avatar: ProfileImage? = null
    }

    class ProfileImage {
        var url: String? = null
        fun setSizeHint(sizeHint: Int) {}
    }
}
