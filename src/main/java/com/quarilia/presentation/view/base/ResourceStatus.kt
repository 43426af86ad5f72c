package com.quarilia.presentation.view.base

/**
 * Represents resource status.
 */
enum class ResourceStatus {
    /**
     * BaseFragment shows the loader for LOADING and hides it for every other status.
     */
    LOADING,
    SUCCESS,
    ERROR,
    /**
     * A result with nothing to show.
     */
    OPTIONAL,
    /**
     * A request the server refused, as opposed to ERROR, a call that did not complete.
     */
    FAILED
}
