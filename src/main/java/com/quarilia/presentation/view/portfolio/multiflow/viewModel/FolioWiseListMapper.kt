/*
 * Logs the raw batch response as JSON and then casts it to an array, copying it into a list of
 * folio-wise entities.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import com.google.gson.Gson
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.presentation.view.utils.AppLogger

// Turns the batched array response into a list of entities.
object FolioWiseListMapper : (Any) -> List<FolioWiseEntity> {
    override fun invoke(response: Any): List<FolioWiseEntity> {
        AppLogger.logDebug("bulk_exe_sqoff_data: " + Gson().toJson(response))
        // The elements go into a new mutable list, so later changes to the array do not show in
        // it.
        return mutableListOf<FolioWiseEntity>().apply {
            // A response that is not an array throws ClassCastException here, after the log line
            // has run.
            addAll((response as Array<*>).asList() as List<FolioWiseEntity>)
        }
    }
}
