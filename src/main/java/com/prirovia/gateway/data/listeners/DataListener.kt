package com.prirovia.gateway.data.listeners

/**
 * Receives the answer of one SDK data call, always on the main thread.
 */
interface DataListener<T> {
    fun onSuccess(response: T)

    fun onFailure(errorCode: Int, errorMessage: String)
}
