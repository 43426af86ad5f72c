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
    ERROR
}
