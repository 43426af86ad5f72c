/*
 * Turns Retrofit calls into Result values for coroutine callers: getResult suspends on an enqueued
 * Call until ResponseCallback resumes it, while safeApiCall runs a suspending request and maps a
 * non-null body to Success and anything else to Failure.
 */
package com.prirovia.gateway.network

import com.prirovia.gateway.network.Result
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine

internal open class BaseRepo {
    /**
     * Resumes once, from whichever ResponseCallback method Retrofit invokes.
     */
    suspend fun <T> getResult(call: Call<T>) =
        suspendCoroutine<Result<T>> { continuation ->
            call.enqueue(
                ResponseCallback(
                    continuation
                )
            )
        }

    suspend fun <T : Any> safeApiCall(
        call: suspend () -> Response<T>,
        message: String
    ): Result<T> {
        return safeApiResult(call, message)
    }

    private suspend fun <T : Any> safeApiResult(
        call: suspend () -> Response<T>,
        message: String
    ): Result<T> {
        try {
            val response = call.invoke()
            val responseBody = response.body()
            if (responseBody != null) {
                return Result.Success(responseBody)
            }
            // A response without a body, such as an error status, fails with its HTTP code.
            return Result.Failure(
                Exception(message),
                response.code()
            )
        } catch (exception: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops.
            if (exception is CancellationException) throw exception
            // Any other failure during the call is reported with the given message and code -1
            return Result.Failure(Exception(message, exception), -1)
        }
    }
}
