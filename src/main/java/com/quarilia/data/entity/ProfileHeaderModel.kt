/*
 * Passes count and title by position to the ProfileStatusResponse constructor, so their order must
 * match that constructor's parameters.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.profile.profile.ProfileStatusResponse

class ProfileHeaderModel {

    var count: Int? = null
    var title: String? = null

    fun toProfileHeader(): ProfileStatusResponse {
        return ProfileStatusResponse(
            count,
            title
        )
    }
}
