/*
 * Reads the status of each string response it observes; the when on its ordinal has no branches,
 * so every status is ignored.
 */
package com.quarilia.presentation.view.portfolio.actions

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus as Status

object StatusObserver : Observer<ResponseWrapper<String>> {
    override fun onChanged(response: ResponseWrapper<String>) {
        val status: Status = response.status
        when (status.ordinal) {
        }
    }
}
