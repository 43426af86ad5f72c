/*
 * Retrofit endpoints returning RxJava Singles: a POST that creates a transaction from an order,
 * and a GET that searches securities by text.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PriroviaApiService {

    @POST("transaction/new")
    fun initTransaction(@Body initTransactionRequest: TransactionTokenRequest): Single<InitTransactionResponse>

    @GET("search")
    fun search(@Query("text") text: String): Single<SearchResponseDTO>

}
