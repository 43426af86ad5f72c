/*
 * Screen callbacks for showing and stopping a loader and for reporting errors.
 */
package com.quarilia.domain.usecase

interface LoaderView {
    fun showError(error: Throwable)
    fun showLoader()
    fun stopLoader(message: String? = null)
}
