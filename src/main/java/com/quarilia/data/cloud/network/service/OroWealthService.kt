/*
 * Declares the Retrofit calls for the OroWealth integration: generating a partner token, saving
 * the user's token and details, recording order transactions, and fetching or updating transaction
 * and portfolio holdings status. All but getStockRecommendation are POSTs under orowealth/, and
 * that one is a GET under api/v1/stock. Each returns an unexecuted Call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OroWealthService {

    @POST("orowealth/generateToken")
    fun generateOroToken(): Call<OroPartnerTokenResponse>

    @POST("orowealth/saveOroWealthUserToken")
    fun saveUserToken(@Body request: SaveOroWealthUserTokenRequest): Call<SaveOroWealthUserTokenResponse>

    /**
     * The path segment tickerId is filled from the parameter userId. Retrofit rejects a null path
     * value when it builds the request, so callers must pass a non-null Int even though the type
     * allows null.
     */
    @GET("api/v1/stock/stock-recommendation/{tickerId}")
    fun getStockRecommendation(@Path(value = "tickerId") userId: Int?): Call<GetOroUserDetailsResponse>

    @POST("orowealth/saveOroWealthUsersDetails")
    fun saveUserDetails(@Body orowealthUserRequest: SaveOroWealthUserDetailsRequest): Call<SaveOroWealthUserDetailsResponse>

    /**
     * saveOrderTransaction and updatePortfolioHoldings decode into
     * SaveOroWealthUserDetailsResponse, the same type that saveUserDetails returns.
     */
    @POST("orowealth/saveOroWealthOrderTransaction")
    fun saveOrderTransaction(@Body orderTransactionRequest: SaveOroWealthOrderTransactionRequest): Call<SaveOroWealthUserDetailsResponse>

    /**
     * Takes the same FetchOroHoldingsStatusRequest and returns the same list type as
     * fetchPortfolioHoldingsStatus; the two calls differ only in path.
     */
    @POST("orowealth/fetchOroWealthTransactionStatus")
    fun fetchTransactionStatus(@Body fetchOroHoldingsStatusRequest: FetchOroHoldingsStatusRequest): Call<ArrayList<FetchOroHoldingsStatusResponse>>

    @POST("orowealth/updateOroWealthPortfolioHoldings")
    fun updatePortfolioHoldings(@Body updateHoldingsStatusRequest: UpdateOroHoldingsRequest): Call<SaveOroWealthUserDetailsResponse>

    @POST("orowealth/fetchOroWealthPortfolioHoldingsStatus")
    fun fetchPortfolioHoldingsStatus(@Body fetchHoldingsStatusRequest: FetchOroHoldingsStatusRequest): Call<ArrayList<FetchOroHoldingsStatusResponse>>
}
