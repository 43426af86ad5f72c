/*
 * Carries update-prompt settings and copies them into a DashboardFilter.
 */
package com.quarilia.data.cloud.response

import com.quarilia.domain.DashboardFilter

data class ForceUpdateAPIResponse(
        val updateRedirectionUrl: String? = null,
        val isHardUpdate: Boolean? = null,
        val isSoftUpdate: Boolean? = null
) {

    /**
     * Reuses the filter's fields: the URL goes to searchText, the hard-update flag to
     * showFavourites and the soft-update flag to showActive, with nulls passed through unchanged.
     */
    fun toEntity(): DashboardFilter {
        val forceUpdateEntity = DashboardFilter()
        forceUpdateEntity.searchText = updateRedirectionUrl
        forceUpdateEntity.showFavourites = isHardUpdate
        forceUpdateEntity.showActive = isSoftUpdate
        return forceUpdateEntity
    }
}
