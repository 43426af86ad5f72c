/*
 * Holds a user profile and hands all nineteen fields, in declaration order, to the
 * PortfolioUserData constructor.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.Avatar
import com.quarilia.data.cloud.response.MediaLocation
import com.quarilia.presentation.view.profile.setupportfolio.PortfolioUserData

class ProfileEntity {
    var avatar: Avatar?=null
    /**
     * Text fields default to an empty string and are never null; only the avatar, media location,
     * flags and counts are nullable.
     */
    var firstName: String=""
    var lastName: String=""
    var email: String=""
    var state: String=""
    var city: String=""
    var username: String=""
    var country: String=""
    var phone: String=""
    var mediaLocation: MediaLocation?=null
    var bio: String=""
    var website: String=""
    var twitter: String=""
    var isPrivate: Boolean?=false
    var locale: String=""
    var level: Int?=0
    var token: String=""
    var count: Int?=null
    var verified: Boolean?=null

    fun toProfile(): PortfolioUserData {
        // Most arguments are strings passed positionally, so reordering either list still compiles
        // but swaps values.
        return PortfolioUserData(
            avatar,firstName,lastName,email,state,city,username,country,phone,mediaLocation,bio,website,twitter,isPrivate,locale,level,token,count,verified
        )
    }
}
