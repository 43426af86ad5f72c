package com.prirovia.gateway.network

import com.prirovia.gateway.network.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResponseCallback<T>(private val continuation: Continuation<Result<T>>) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Code -1 marks that no HTTP response was received, unlike the real status codes below.
        val result = Result.Failure(t, -1)
        continuation.resume(result)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // Error statuses also arrive here, with a null body.
        if (body != null) {
            val result = Result.Success(body)
            continuation.resume(result)
        } else {
            val result = Result.Failure(Throwable(), response.code())
            continuation.resume(result)
        }
    }
}
