/*
 * Declares the Retrofit endpoints for a second backend covering KYC steps, OAuth tokens, account
 * and bank setup, cart-based mutual fund purchases, redemptions, payment status, mandates and SIP
 * cancellation. Each method returns an unexecuted Call, and nothing here sequences the calls or
 * keeps state between them; tokens, PANs and identifiers travel only in arguments and request
 * bodies. Several methods pass the access token as an accessToken query parameter, so it appears
 * in the request URL, while the rest take a body object. Paths with a leading slash resolve from
 * the host root and drop any path in the base URL, whereas the others are appended to it.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.mutualFund.oro_sip.DebitDateRequest
import com.quarilia.data.cloud.request.orowealth.AuthorizationOtpGetCodeRequest
import com.quarilia.data.cloud.request.orowealth.CancelSipRequest
import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.orowealth.GetOroWealthSIPListsRequest
import com.quarilia.data.cloud.request.orowealth.KYCBankVerifyRequest
import com.quarilia.data.cloud.request.orowealth.KYCVideoOtpRequest
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRCartRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.OroGetPortfoliosRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SIPCartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.StoreDataRequest
import com.quarilia.data.cloud.request.orowealth.payment.PaymentStatusRequest
import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.GetDebitListsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Nullable String query arguments, as in getBankVerifyStatus and getMandateStatus, are left out of
 * the URL when null. Non-null String arguments are always sent.
 */
interface OroWealthV2Service {


    // KYC Journey
    @GET("/bse/banks/verify/status")
    fun getBankVerifyStatus(@Query("accessToken") accessToken: String?, @Query("validationRequestId") validationRequestId: String?): Call<KYCBankVerifyStatusResponse>

    /**
     * This and the next three KYC endpoints start with a slash. They therefore resolve from the
     * host root and ignore any path the base URL carries, unlike most endpoints in this interface.
     */
    @POST("/kyc/v2/storeData")
    fun storeKycData(@Body storeDataRequest: StoreDataRequest): Call<KYCStoreDataResponse>

    @POST("/otp/v2/sendOtp")
    fun sendVideoOtp(@Body kycVideoOtpRequest: KYCVideoOtpRequest): Call<KYCVideoOtpResponse>

    @POST("/users/isEsignDroppedOff")
    fun isEsignDroppedOff(@Body kycIsESigningDroppedOffRequest: KYCIsESigningDroppedOffRequest): Call<KYCIsESigningDroppedOffResponse>

    @POST("/digioEsign/getEsigningUrl")
    fun getEsigningUrl(@Body kycESigningUrlRequest: KYCeSigningUrlRequest): Call<KYCeSigningUrlResponse>

    /**
     * In this multipart upload the four identifying values go in the query string, not as parts.
     * The single file part has no name in the annotation, so it must carry its own
     * Content-Disposition, as MultipartBody.Part.createFormData sets. Retrofit omits a null part,
     * and OkHttp will not build a multipart body with no parts, so a null file makes the call
     * fail.
     */
    @Multipart
    @POST("/users/uploadDocs")
    fun uploadKycDocs(
        @Query("accessToken") accessToken: String,
        @Query("email") email: String,
        @Query("pan") pan: String,
        @Query("type") type: String,
        @Part file: MultipartBody.Part?
    ): Call<UploadKycDocResponse>

    /**
     * This path is relative, unlike uploadKycDocs above it, even though both sit under users. With
     * a base URL that has a path of its own, this call lands under that path and uploadKycDocs
     * does not.
     */
    @POST("users/userDocStats")
    fun getUserDocStatus(@Body request: KYCUserDocStatusRequest): Call<KYCUserDocStatusResponse>


    // OAuth Journey
    @FormUrlEncoded
    @POST("oauth/token")
    fun requestOauthToken(
            @Field("client_id") clientId: String?,
            @Field("client_secret") clientSecret: String?,
            @Field("redirect_uri") redirectUri: String?,
            @Field("grant_type") grantType: String?,
            @Field("code") code: String?,
            @Field("refresh_token") refreshToken: String?,
    ): Call<GetOauthTokenResponse>

    /**
     * The POST form of oauth/authorize, taking a request body. sendOrowealthOtp below uses GET on
     * the same path with query parameters instead.
     */
    @POST("oauth/authorize")
    fun requestAuthorizationOtp(@Body request: AuthorizationOtpGetCodeRequest): Call<AuthorizationGetOtpCodeResponse>

    /**
     * Any argument left null is dropped from the query string. For example, passing null for
     * partner sends only client_id, email and generateEmailOtp.
     */
    @GET("oauth/authorize")
    fun sendOrowealthOtp(
        @Query("client_id") clientId : String?,
        @Query("email") email : String?,
        @Query("generateEmailOtp") generateEmailOtp: String?,
        @Query("partner") partner: String?
    ): Call<SendOrowealthOtpResponse>


    // OroWealth Account Creation APIs
    @POST("bse/banks/verify")
    fun verifyBank(@Body kycBankVerifyRequest: KYCBankVerifyRequest): Call<KYCBankVerifyResponse>

    @POST("bse/createClient")
    fun createClient(@Body createClientRequest: CreateClientRequest): Call<CreateClientResponse>

    /**
     * accessToken is non-null here, so it is always present in the query string.
     */
    @GET("users/profile")
    fun getUserProfile(@Query("accessToken") accessToken: String): Call<KycUserProfileResponse>
    

    // OroWealth Mutual Fund APIs

    @POST("portfolio/ios/getSystematics")
    fun getSystematicLists(
        @Query("pan") pan: String?,
        @Body getSIPListsRequest: GetOroWealthSIPListsRequest
    ): Call<OroSipListsResponse>

    /**
     * Shares the GetBankMandatesRequest body type with generateMandateUrl and getBankMandates.
     * This call and getBankMandates both answer with BankMandatesResponse.
     */
    @POST("bse/account/banks/mandate/refresh")
    fun refreshBankMandate(@Body getBankMandatesRequest: GetBankMandatesRequest): Call<BankMandatesResponse>

    /**
     * The PAN goes in the body here, whereas uploadKycDocs and getSystematicLists pass it as a
     * query parameter.
     */
    @POST("bse/account/checkPan")
    fun checkPan(@Body checkPanRequest: CheckPanRequest): Call<CheckPanResponse>

    /**
     * saveKycForm and getSavedKycForm both answer with SaveKYCFormResponse, so a caller can read
     * both replies with the same parsing.
     */
    @POST("cvlKyc/saveKycForm")
    fun saveKycForm(@Body saveKycRequest: SaveKycRequest): Call<SaveKYCFormResponse>

    /**
     * Reads the form back with a POST and a body rather than a GET, so the lookup keys stay out of
     * the URL.
     */
    @POST("cvlKyc/getSavedKycForm")
    fun getSavedKycForm(@Body getSavedKYCFormRequest: GetSavedKYCFormRequest): Call<SaveKYCFormResponse>

    @POST("redeem/getCodeAMC")
    fun getCodeAmc(@Body kycGetCodeAmcRequest: KYCGetCodeAmcRequest): Call<KYCGetAMCCodeResponse>

    @GET("bse/account/banks")
    fun getBanks(@Query("accessToken") accessToken: String): Call<GetBankResponse>

    /**
     * Shares GetBankMandatesRequest with the two mandate-list calls but returns
     * GenerateMandateUrlResponse.
     */
    @POST("bse/account/banks/generateMandateUrl")
    fun generateMandateUrl(@Body getBankMandatesRequest: GetBankMandatesRequest): Call<GenerateMandateUrlResponse>

    @GET("bse/clearAllCarts")
    fun clearAllCarts(@Query("accessToken") accessToken: String): Call<ClearAllCartsResponse>

    @POST("app/sipcart/debitDate")
    fun getDebitDates(@Body debitDateRequest: DebitDateRequest): Call<GetDebitListsResponse>


    // Purchase Mutual Fund APIs
    @POST("bse/sipcart/insert")
    fun insertSipCart(@Body sipCartInsertRequest: SIPCartInsertRequest): Call<CartInsertResponse>

    /**
     * The cart and sipcart endpoints mirror each other. insertCart and insertSipCart return the
     * same CartInsertResponse, and both checkouts below share CheckoutRequest and
     * CheckoutResponse, differing only in the cart or sipcart path segment.
     */
    @POST("bse/cart/insert")
    fun insertCart(@Body cartInsertRequest: CartInsertRequest): Call<CartInsertResponse>

    /**
     * Uses the same request and response types as checkoutSipCart, so the path alone decides which
     * cart is checked out.
     */
    @POST("bse/cart/checkout")
    fun checkoutCart(@Body checkoutRequest: CheckoutRequest): Call<CheckoutResponse>

    @POST("bse/sipcart/checkout")
    fun checkoutSipCart(@Body checkoutRequest: CheckoutRequest): Call<CheckoutResponse>

    /**
     * Shares GetPaymentUrlRequest and GetPaymentUrlResponse with getSipPaymentUrl; only the cart
     * or sipcart segment differs.
     */
    @POST("bse/cart/getPaymentUrl")
    fun getCartPaymentUrl(@Body getPaymentUrlRequest: GetPaymentUrlRequest): Call<GetPaymentUrlResponse>

    @POST("bse/sipcart/getPaymentUrl")
    fun getSipPaymentUrl(@Body getPaymentUrlRequest: GetPaymentUrlRequest): Call<GetPaymentUrlResponse>


    // Redeem Mutual Fund APIs
    @POST("ios/getPortfolio")
    fun getPortfolios(@Body oroGetPortfoliosRequest: OroGetPortfoliosRequest): Call<OroGetPortfoliosResponse>

    /**
     * Uses a relative ios path, unlike uploadPdf, which is rooted at /ios/v2 on the host.
     */
    @POST("ios/folioWiseUnitsV2")
    fun getFolioWiseUnits(@Body folioWiseRequest: FolioWiseRequest): Call<FolioWiseResponse>

    /**
     * The redemption counterpart of insertCart, using rcart instead of cart, with its own request
     * and response types.
     */
    @POST("bse/rcart/insert")
    fun insertRedeemCart(@Body insertRCartRequest: InsertRCartRequest): Call<InsertRCartResponse>

    /**
     * Checks out the rcart with CheckoutRCartRequest rather than the CheckoutRequest shared by the
     * purchase carts.
     */
    @POST("bse/rcart/checkout")
    fun checkoutRedeemCart(@Body request: CheckoutRCartRequest): Call<CheckoutRCartResponse>


    // Payment Status
    @POST("bse/paymentStatus")
    fun getPaymentStatus(@Body paymentStatusRequest: PaymentStatusRequest): Call<PaymentStatusResponse>


    // Upload PDF
    @Multipart
    @POST("/ios/v2/uploadPdf")
    fun uploadPdf(
        @Query("accessToken") accessToken: String?,
        @Part file: MultipartBody.Part,
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>
    ): Call<UploadPdfResponse>


    // Create Mandate
    @POST("bse/account/banks/mandate")
    fun getBankMandates(@Body getBankMandatesRequest: GetBankMandatesRequest): Call<BankMandatesResponse>

    @POST("bse/mandates/renderNew")
    fun renderOtm(@Body renderOTMRequest: RenderOTMRequest): Call<RenderOTMResponse>

    /**
     * mandateId must be non-null, because Retrofit rejects null path values when the request is
     * created, while a null accessToken is simply left off. For example, mandateId "M1" and
     * accessToken "t" give bse/mandates/M1/?accessToken=t, with the trailing slash kept.
     */
    @GET("bse/mandates/{mandateId}/")
    fun getMandateStatus(
        @Path("mandateId") mandateId: String?, @Query("accessToken") accessToken: String?
    ): Call<MandateStatusResponse>


    // Cancel SIP
    @POST("bse/sipcart/cancelSip")
    fun cancelSip(@Body cancelSipRequest: CancelSipRequest): Call<CancelOroWealthSipResponse>


    // Active Application
    @POST("app/v1/customerDashboard/profile/applyNewCan1")
    fun applyNewCan1(@Body applyNewCanRequest: ApplyNewCanRequest): Call<ApplyNewCanResponse>

    /**
     * Paired with applyNewCan1 by name only. Neither call feeds the other here, and each takes its
     * own request type.
     */
    @POST("app/v1/customerDashboard/profile/applyNewCan2")
    fun applyNewCan2(@Body applyNewCan2Request: ApplyNewCan2Request): Call<ApplyNewCan2Response>

}
