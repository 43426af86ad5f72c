/*
 * Bridges Retrofit's callback to a suspended coroutine, resuming it with Success for a non-null
 * body or Failure otherwise.
 */
package com.prirovia.gateway.network

import com.prirovia.gateway.network.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResponseCallback<T>(private val continuation: Continuation<Result<T>>) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Transport errors have no HTTP status, so -1 marks them.
        continuation.resume(Result.Failure(t, -1))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (body != null) {
            continuation.resume(Result.Success(body))
        } else {
            continuation.resume(Result.Failure(Throwable(), response.code()))
        }
    }
}
