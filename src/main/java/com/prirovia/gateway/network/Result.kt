package com.prirovia.gateway.network

import android.util.Log

/**
 * Outcome of one gateway call: the parsed body, or the failure with the HTTP status (-1 when no
 * response arrived).
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>() {
        fun value(): T = data
    }

    data class Failure(val exception: Throwable, val code: Int) : Result<Nothing>() {
        val error: Throwable get() = exception
        val message: String? get() = exception.message

        fun code(): Int = code

        fun log() {
            Log.e("PriroviaGateway", "call failed with code $code", exception)
        }
    }

    /**
     * Hands the body to onSuccess, or the exception and its message to onFailure.
     */
    inline fun parse(onSuccess: (T) -> Unit, onFailure: (Throwable?, String?) -> Unit) {
        when (this) {
            is Success -> onSuccess(data)
            is Failure -> onFailure(exception, exception.message)
        }
    }
}
