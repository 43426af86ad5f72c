package com.quarilia.presentation.view.base

/**
 * State of a result handed to a screen. OPTIONAL marks a state with nothing to show, FAILED a
 * request the server refused (as opposed to ERROR, a call that did not complete).
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    OPTIONAL,
    FAILED
}
