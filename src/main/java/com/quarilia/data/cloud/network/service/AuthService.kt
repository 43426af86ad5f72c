/*
 * Declares, for Retrofit, the account requests the client can send: OTP generation and
 * verification by email or mobile, password and social login, sign-up, setting and updating a
 * password, updating a name, and home lookups. Each method is a POST whose body object Retrofit
 * serializes with the converter it is built with. Each returns an unexecuted Call that the caller
 * must execute or enqueue, and a Call runs only once. Paths have no leading slash, so they resolve
 * against the base URL. Endpoints under v2 and v3 sit side by side, and many v3 verify and login
 * paths share the LoginResponse type, so their results can be handled alike.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.cloud.request.EmailLoginRequest
import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.cloud.request.ForgetPasswordMobileOtpRequest
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.cloud.request.LoginEmailPasswordRequest
import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.cloud.request.LoginMobileOtpRequest
import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.cloud.request.VerifyOtpRequest
import com.quarilia.data.cloud.response.GenerateLinkEmailResponse
import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.VerifyOtpResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {

    /**
     * Posts a SocialLoginRequest to v3/save and decodes a SocialLoginResponse; it is the only call
     * here that takes the social request type, and its path names no login method.
     */
    @POST("v3/save")
    fun saveSocialLogin(@Body loginRequest: SocialLoginRequest): Call<SocialLoginResponse>

    @POST("v3/email/generateOtp")
    fun generateEmailOtp(@Body otpRequest: GenerateOtpEmailRequest): Call<GenerateOtpEmailResponse>

    /**
     * The loggedinUser generate calls reuse the plain generate request types,
     * GenerateOtpEmailRequest and GenerateOtpMobileRequest, but decode into link responses. One
     * request object can therefore feed either the plain endpoint or the logged-in endpoint.
     */
    @POST("v3/email/loggedinUser/generateOtp")
    fun generateLoggedInEmailOtpLink(@Body emailRequest: GenerateOtpEmailRequest): Call<GenerateLinkEmailResponse>

    @POST("v3/mobile/loggedinUser/generateOtp")
    fun generateLoggedInMobileOtpLink(@Body mobileRequest: GenerateOtpMobileRequest): Call<GenerateLinkMobileResponse>

    /**
     * The loggedinUser verify calls, the registration verify calls and the forgot-password verify
     * calls all decode into LoginResponse, so one result handler can serve all six.
     */
    @POST("v3/email/loggedinUser/verifyOtp")
    fun verifyEmailLoginLinkOtp(@Body loginOtpRequest: LoginLinkEmailOtpRequest): Call<LoginResponse>

    @POST("v3/mobile/loggedinUser/verifyOtp")
    fun verifyMobileLoginLinkOtp(@Body loginOtpRequest: LoginLinkMobileOtpRequest): Call<LoginResponse>

    @POST("v3/email/registration/verifyOtp")
    fun verifyEmailRegistrationOtp(@Body verifyRequest: VerifyOtpEmailRequest): Call<LoginResponse>

    @POST("v3/mobile/registration/verifyOtp")
    fun verifyMobileRegistrationOtp(@Body verifyRequest: VerifyOtpMobileRequest): Call<LoginResponse>

    @POST("v3/email/forgotPassword/verifyOtp")
    fun verifyEmailForgotPasswordOtp(@Body verifyRequest: ForgetPasswordEmailOtpRequest):Call<LoginResponse>

    @POST("v3/mobile/forgotPassword/verifyOtp")
    fun verifyMobileForgotPasswordOtp(@Body verifyRequest: ForgetPasswordMobileOtpRequest):Call<LoginResponse>

    /**
     * setPassword and updatePassword decode into the same UpdatePasswordResponse but send
     * different bodies: CreatePasswordRequest for setPassword and UpdatePasswordRequest for
     * updatePassword.
     */
    @POST("v3/setPassword")
    fun setPassword(@Body verifyRequest:CreatePasswordRequest):Call<UpdatePasswordResponse>

    @POST("v3/mobile/generateOtp")
    fun generateMobileOtp(@Body otpRequest: GenerateOtpMobileRequest): Call<GenerateOtpMobileResponse>

    @POST("v3/mobile/login/viaOtp")
    fun loginViaMobileOtp(@Body loginRequest: LoginMobileOtpRequest): Call<LoginResponse>

    @POST("v3/mobile/login/viaPassword")
    fun loginViaMobilePassword(@Body loginRequest: LoginMobilePasswordRequest): Call<LoginPasswordResponse>

    @POST("v3/updatePassword")
    fun updatePassword(@Body request: UpdatePasswordRequest): Call<UpdatePasswordResponse>


    /**
     * The v2 calls generateLegacyOtp and loginViaEmailLegacy decode into OldLoginResponse instead
     * of a v3 type, so their results cannot be passed where a LoginResponse is expected.
     */
    @POST("v2/generateOtp")
    fun generateLegacyOtp(@Body otpRequest: OtpLoginRequest): Call<OldLoginResponse>

    /**
     * Uses the same path, v3/email/login/viaOtp, as loginViaEmailOtp. The two differ only in body
     * type and in decoding into VerifyOtpResponse instead of LoginResponse, so a server change to
     * that path affects both.
     */
    @POST("v3/email/login/viaOtp")
    fun verifyEmailLoginOtp(@Body loginRequest: VerifyOtpRequest): Call<VerifyOtpResponse>


    @POST("v2/login")
    fun loginViaEmailLegacy(@Body loginRequest: EmailLoginRequest): Call<OldLoginResponse>

    @POST("v3/email/login/viaPassword")
    fun loginViaEmailPassword(@Body loginRequest: LoginEmailPasswordRequest): Call<LoginPasswordResponse>

    @POST("v3/updateUser")
    fun updateName(@Body updateRequest: UpdateNameRequest): Call<UpdateNameResponse>

    /**
     * Same URL as verifyEmailLoginOtp, with a LoginEmailOtpRequest body and a LoginResponse
     * result.
     */
    @POST("v3/email/login/viaOtp")
    fun loginViaEmailOtp(@Body loginRequest: LoginEmailOtpRequest): Call<LoginResponse>

    @POST("v2/signUp")
    fun signUp(@Body signUpRequest: SignUpRequest):Call<SignUpResponse>

    /**
     * The home lookups are split by email and mobile, each with its own request and response
     * types, and both are sent as POST with a body.
     */
    @POST("v3/email/home")
    fun fetchEmailHome(@Body homeRequest: HomeEmailLoginRequest): Call<HomeEmailLoginResponse>

   @POST("v3/mobile/home")
    fun fetchMobileHome(@Body homeRequest: HomeMobileLoginRequest): Call<HomeMobileLoginResponse>


}
