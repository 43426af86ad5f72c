package com.quarilia.orowealth.bulk

import com.google.gson.Gson
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.presentation.view.utils.Logger

internal object FolioWiseResponseMapper : (Any) -> List<FolioWiseEntity> {
    override fun invoke(response: Any): List<FolioWiseEntity> {
        // The raw response is logged first, so it is still recorded even when the cast below
        // fails.
        Logger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")

        val list = ArrayList<FolioWiseEntity>()
        // The zip hands the values over in an Object array: each one is cast and copied into a new list.
        list.addAll((response as Array<*>).map { it as FolioWiseEntity })
        return list
    }
}
