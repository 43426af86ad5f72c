/*
 * Mutable wrapper around a nullable list of profile sections.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

class ProfileOverview {
    var sections: List<ProfileSection>? = null
}
