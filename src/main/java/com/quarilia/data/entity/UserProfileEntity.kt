/*
 * Holds a user's profile fields, including the avatar and media location response types, and hands
 * them to the UserProfile presentation model.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.Avatar
import com.quarilia.data.cloud.response.MediaLocation
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.UserProfile

class UserProfileEntity {
    var userId: Long? = null
    var active = false

    var avatar: Avatar? = null

    var mediaLocation: MediaLocation? = null

    /**
     * String fields default to empty but are nullable, so an explicit null passes through to
     * UserProfile.
     */
    var firstName: String? = ""

    var lastName: String? = ""

    var email: String? = ""

    var mobile: String? = ""

    var countryCode: String? = ""

    var premium: Boolean? = false

    var state: String? = ""

    var city: String? = ""

    var postalCode: String? = ""

    var address: String? = ""

    var bio: String? = ""

    var followerCount: Int? = 0

    var referralCode: String? = ""
    fun toPresentation(): UserProfile {

        // The arguments are positional, and userId goes last though it is declared first, so this
        // order must follow UserProfile's constructor.
        return UserProfile(
            active,
            avatar,
            mediaLocation,
            firstName,
            lastName,
            email,
            mobile,
            countryCode,
            premium,
            state,
            city,
            postalCode,
            address,
            bio,
            followerCount,
            referralCode,
            userId

        )
    }

}
