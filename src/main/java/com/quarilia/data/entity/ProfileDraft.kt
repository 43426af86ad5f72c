/*
 * Converts profile entries into a ProfileListResponse. toProfile passes entries to toProfileItems,
 * which builds one ProfileEntry per draft, each with a ProfileImage made from that draft's source.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.profile.profile.ProfileListResponse

class ProfileDraft {
    var entries: ArrayList<ProfileEntryDraft>? = null

    class ProfileSourceDraft {
        var code: Int = 0

        var name: String? = null

        // Accepts the value without storing it
        fun setUnusedLabel(s: String?) {

        }
    }

    class ProfileEntryDraft {
        var id: Int = 0

        var source: ProfileSourceDraft? = null

        // Accepts the value without storing it
        fun setUnusedLabel(s: String?) {

        }
    }

    /**
     * A null list yields an empty list. A draft whose source is null throws NullPointerException
     * at the !! access, which aborts the whole conversion.
     */
    private fun toProfileItems(list: ArrayList<ProfileEntryDraft>?): ArrayList<ProfileListResponse.ProfileEntry?> {
        val items = ArrayList<ProfileListResponse.ProfileEntry?>()
        list?.forEach {
            items.add(
                ProfileListResponse.ProfileEntry().apply {
                    id = it.id
                    avatar = ProfileListResponse.ProfileImage().apply {
                        // The source code is passed to setSizeHint, and the source name becomes
                        // the image url.
                        setSizeHint(it.source!!.code)
                        url = it.source!!.name
                    }
                }
            )
        }
        return items
    }

    fun toProfile(): ProfileListResponse {
        return ProfileListResponse(
            data = toProfileItems(entries)
        )
    }
}
