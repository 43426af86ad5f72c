/*
 * Declares the Retrofit endpoints for portfolio orders, transaction, profit-and-loss and ledger
 * reports, net positions, SIP plans and mutual fund orders, and Retrofit generates the
 * implementation from the annotations. Each method only builds a Call, and nothing is sent until
 * execute or enqueue runs on it; a Call can run only once. Each report has two forms: a paged
 * form, and a streamed download that takes the same filters without pageNo and pageSize.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.data.cloud.request.SquareOffRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface MutualFundPortfolioService {
    /**
     * Path values bind by name, not by parameter position. For example, pageNo 1, pageSize 20,
     * portfolioId 7 and status "s" give api/v2/order/secured/portfolio/7/s/20/1/order, with
     * pageSize ahead of pageNo.
     */
    @GET("api/v2/order/secured/portfolio/{portfolioId}/{status}/{pageSize}/{pageNo}/order")
    fun getPortfolioTransactions(@Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int, @Path("portfolioId") portfolioId: Int, @Path("status") status: String): Call<ArrayList<PortfolioTransactionResponse>>

    /**
     * Every argument is non-null, so all nine query parameters are always sent, in parameter
     * order. The reply is a bare list rather than a wrapper object.
     */
    @GET("api/v2/reports/transaction")
    fun getTransactionReport(@Query("buySell") buySell: String, @Query("from") from: String, @Query("monthYear") monthYear: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("portfolioId") portfolioId: Int, @Query("stockMf") stockMf: String, @Query("to") to: String, @Query("value") value: Int): Call<ArrayList<PortfolioTransactionReportResponse>>

    /**
     * Unlike the transaction report, the body here is a single PortfolioProfitLossReportResponse
     * object instead of a list.
     */
    @GET("api/v2/reports/p&lReport")
    fun getProfitLossReport(@Query("from") from: String, @Query("gainLoss") gainLoss: String, @Query("monthYear") monthYear: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("portfolioId") portfolioId: Int, @Query("to") to: String, @Query("type") type: String, @Query("value") value: Int): Call<PortfolioProfitLossReportResponse>

    /**
     * Takes the same paging and filter parameters as the other reports, plus debitCredit as its
     * own filter, and returns one wrapper object.
     */
    @GET("api/v2/reports/ledger")
    fun getLedgerReport(@Query("debitCredit") debitCredit: String, @Query("from") from: String, @Query("monthYear") monthYear: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("portfolioId") portfolioId: Int, @Query("to") to: String, @Query("value") value: Int): Call<PortfolioReportLedgerResponse>

    /**
     * Here pageNo comes before pageSize in the path, the reverse of getPortfolioTransactions. So
     * portfolioId 7, pageNo 1 and pageSize 20 give .../stockSummary/7/1/20.
     */
    @GET("api/v2/netPosition/secured/stockSummary/{portfolioId}/{pageNo}/{pageSize}")
    fun getStockSummary(@Path("portfolioId") portfolioId: Int, @Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int): Call<ArrayList<NetPositionStockSummaryResponse>>

    @GET("api/v2/netPosition/secured/{portfolioId}")
    fun getNetPosition(@Path("portfolioId") portfolioId: Int): Call<NetPositionResponse>

    @DELETE("api/v2/sip/secured/cancel/{portfolioId}")
    fun cancelPortfolioSip(@Path("portfolioId") portfolioId: Int): Call<CancelOrderResponse>

    /**
     * Retrofit rejects a null path value when the request is created, so a null tickerId makes the
     * call fail even though the parameter type allows null.
     */
    @DELETE("api/v2/sip/secured/{portfolioId}/{tickerId}/{id}")
    fun cancelSipOrder(@Path("portfolioId") portfolioId: Int, @Path("tickerId") tickerId: String?, @Path("id") id: Int): Call<CancelOrderResponse>

    /**
     * The reply body is parsed into QuariLiaError rather than a dedicated response type.
     */
    @POST("api/v2/netPosition/secured/squareOff")
    fun squareOffNetPosition(@Body squareOffRequest: SquareOffRequest): Call<QuariLiaError>

    @POST("api/v2/netPosition/convert")
    fun convertNetPosition(@Body convertNetPositionRequest: ConvertNetPositionRequest): Call<ConvertNetPositionResponse>

    @GET("api/v2/sip/{portfolioId}")
    fun getSipListings(@Path("portfolioId") portfolioId: Int): Call<ArrayList<GetSIPListingsResponse>>

    @PUT("api/v2/order/secured/cancel-order/{id}")
    fun cancelOrder(@Path("id") id: String?): Call<CancelOrderResponse>

    @POST("api/v2/rms/secured/user/{id}/order")
    fun placeBuySellOrder(@Path("id") id: Int, @Body buySellRequest: BuySellRequest): Call<BuySellResponse>

    /**
     * For example, userId 5 and id "A1" give api/v2/rms/secured/user/5/order/A1. Path values are
     * URL-encoded, so a slash inside id becomes %2F rather than starting a new segment.
     */
    @PUT("api/v2/rms/secured/user/{userId}/order/{id}")
    fun updateBuySellOrder(@Path("userId") userId: Int, @Path("id") id: String, @Body updateBuySellOrderRequest: UpdateTransactionRequest): Call<BuySellResponse>


    @POST("api/v2/sip/secured")
    fun placeSipOrder(@Body sipRequest: MutualFundBuySIPRequest): Call<MutualFundBuySellResponse>

    @POST("api/v2/mutualFunds/secured/user/{id}/order")
    fun placeMutualFundOrder(@Path("id") id: Int, @Body buySellRequest: MutualFundBuySellRequest): Call<MutualFundBuySellResponse>

    @PUT("api/v2/mutualFunds/secured/order/{id}")
    fun updateMutualFundOrder(@Path("id") id: String, @Body updateMutualFundsRequest: UpdateMutualFundsRequest): Call<MutualFundBuySellResponse>

    /**
     * Uses the same order id path as updateMutualFundOrder, but removes the order with DELETE and
     * answers with CancelOrderResponse.
     */
    @DELETE("api/v2/mutualFunds/secured/order/{id}")
    fun cancelMutualFundOrder(@Path("id") id: String): Call<CancelOrderResponse>

    /**
     * The body is a plain list of integers, looked up by tickerId alone.
     */
    @GET("api/v2/sip/secured/dates/{tickerId}")
    fun getSipDates(@Path("tickerId") tickerId: String): Call<ArrayList<Int>>

    @Streaming
    @GET("api/v2/reports/transaction/download")
    fun downloadTransactionReport(@Query("buySell") buySell: String, @Query("from") from: String, @Query("monthYear") monthYear: String, @Query("portfolioId") portfolioId: Int, @Query("stockMf") stockMf: String, @Query("to") to: String, @Query("value") value: Int): Call<ResponseBody>

    /**
     * Takes the same filters as getProfitLossReport minus pageNo and pageSize. The body is
     * streamed and must be closed by the caller.
     */
    @Streaming
    @GET("api/v2/reports/p&lReport/download")
    fun downloadProfitLossReport(@Query("gainLoss") gainLoss: String, @Query("from") from: String, @Query("monthYear") monthYear: String, @Query("portfolioId") portfolioId: Int, @Query("to") to: String, @Query("type") type: String, @Query("value") value: Int): Call<ResponseBody>

    /**
     * The ledger counterpart of the other downloads, taking getLedgerReport's filters without
     * paging.
     */
    @Streaming
    @GET("api/v2/reports/ledger/download")
    fun downloadLedgerReport(@Query("debitCredit") debitCredit: String, @Query("from") from: String, @Query("monthYear") monthYear: String, @Query("portfolioId") portfolioId: Int, @Query("to") to: String, @Query("value") value: Int): Call<ResponseBody>
}
