/*
 * Declares two Retrofit POST endpoints, one for token generation and one for redirection, each
 * with its own request and response type.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.RflAuthRequest
import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.data.cloud.response.RflAuthResponse
import com.quarilia.data.cloud.response.RflRedirectionResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RflService {
    @POST("api/v1/token-generation")
    fun generateRflToken(@Body rflAuthRequest: RflAuthRequest): Call<RflAuthResponse>

    /**
     * Independent of generateRflToken: the interface does not pass one call's result to the other.
     */
    @POST("api/v1/redirect")
    fun redirect(@Body redirection: RflRedirectionRequest) : Call<RflRedirectionResponse>
}
