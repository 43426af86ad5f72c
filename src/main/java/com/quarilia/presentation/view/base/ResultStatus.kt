package com.quarilia.presentation.view.base

/**
 * Outcome of a finished request: success or error, with no loading state.
 */
enum class ResultStatus {
    SUCCESS,
    ERROR
}
