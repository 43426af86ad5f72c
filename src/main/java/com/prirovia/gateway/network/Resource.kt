package com.prirovia.gateway.network

/**
 * A value published to a screen: its status, the data on success, the message on error.
 */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(message: String): Resource<T> = Resource(ResourceStatus.ERROR, null, message)

        fun <T> failure(message: String): Resource<T> = error(message)
    }
}
