package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ArenaGameResponse
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.GenerateLinkEmailResponse
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.data.cloud.response.geniepoints.GetGeniePointsInfoResponse
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

/**
 * Every method returns a cold Observable. Observable.create only stores the subscribe logic, so no
 * request is made until something subscribes, and each new subscriber triggers its own request.
 */
class RestApiImp : QuariLiaApi2 {

    override fun loginWithMobile(
        email: String, resend: Boolean, otp: String, referrer: String
    ): Observable<Response<LoginResponse>> {

        return Observable.create(
            LoginEmailOtpEmitter(
                this,
                email,
                resend,
                otp,
                referrer
            )
        )
    }

    override fun searchGlossary(
        pageNo: String, pageSize: String, termName: String
    ): Observable<Response<GetGlossarySearchListResponse>> {

        return Observable.create(
            GlossarySearchSource(
                this,
                pageNo,
                pageSize,
                termName
            )
        )
    }

    override fun getNewsArticle(id: String): Observable<Response<NewsArticleResponse>> {

        return Observable.create(
            NewsArticleSource(
                this,
                id
            )
        )
    }

    override fun getTrendingNews(
        page: Int,
        size: Int
    ): Observable<Response<ArrayList<NewsItem>>> {

        return Observable.create(
            NewsSource3(
                this,
                page,
                size
            )
        )
    }

    override fun getBankMandateList(
        accessToken: String?,
        email: String?,
        pan: String?,
        mobile: String?
    ): Observable<Response<BankMandatesResponse>> {

        // The nullable arguments are passed through unchanged, and nothing here checks them for
        // null before the source is built.
        return Observable.create(
            BankMandatesSource2(
                this,
                accessToken,
                email,
                pan,
                mobile
            )
        )
    }

    override fun getOroPortfolios(
        accessToken: String,
        email: String,
        pan: String
    ): Observable<Response<OroGetPortfoliosResponse>> {

        return Observable.create(
            PortfoliosEmitter(
                this,
                accessToken,
                email,
                pan
            )
        )
    }

    override fun getRecommendations(userId: Long): Observable<Response<RecommendationResponse>> {

        return Observable.create(
            RecommendationsOnSubscribe(
                this,
                userId
            )
        )
    }

    override fun getInvestmentHorizons(): Observable<Response<ArrayList<InvestmentHorizonResponse>>> {

        return Observable.create(
            InvestmentHorizonSource(
                this
            )
        )
    }

    override fun getGeniePointsInfo(id: Int): Observable<Response<GetGeniePointsInfoResponse>> {
        return Observable.create(
            GeniePointsInfoEmitter(
                this,
                id
            )
        )
    }

    override fun getIndicesByRange(
        exchangeType: String,
        type: String,
        page: Int,
        size: Int
    ): Observable<Response<ArrayList<IndicesItem>>> {
        return Observable.create(
            IndicesItemSource(
                this,
                exchangeType,
                type,
                page,
                size
            )
        )
    }

    override fun loginWithPasswordOtp(
        email: String, otpFor: String, otp: String, referrer: String, isOtpVerified: Boolean
    ): Observable<Response<LoginResponse>> {
        // The arguments go out in a different order from this method's parameters: otp comes
        // before otpFor, and isOtpVerified comes before referrer. The compiler cannot tell these
        // Strings apart, so check this order against LoginEmitter's constructor by hand, because a
        // swap still compiles.
        return Observable.create(
            LoginEmitter(
                this,
                email,
                otp,
                otpFor,
                isOtpVerified,
                referrer
            )
        )
    }

    /**
     * Every argument is nullable and passed on by position. Several neighbouring arguments are
     * Strings, so a change in InsertRCartSource's parameter order still compiles without error.
     */
    override fun insertRCart(
        orderType: String?,
        schemeCode: String?,
        sipAmount: Int?,
        sipExecutionDate: String?,
        sipFrequency: String?,
        sipStartDate: String?,
        transactionType: String?,
        autoPopulateOrSkipMandateEuin: Boolean?,
        schemeName: String?,
        accessToken: String?,
        email: String?,
        pan: String?,
        isProd: Boolean?,
        strBankAccountNumber: String?,
        strBankBranch: String?,
        strMandateToken: String?
    ): Observable<Response<InsertRCartResponse>> {
        // strBankAccountNumber is not forwarded to the source
        return Observable.create(
            InsertRCartSource(
                this,
                orderType,
                schemeCode,
                sipAmount,
                sipExecutionDate,
                sipFrequency,
                sipStartDate,
                transactionType,
                autoPopulateOrSkipMandateEuin,
                schemeName,
                accessToken,
                email,
                pan,
                isProd,
                strBankBranch,
                strMandateToken
            )
        )
    }

    override fun checkESigningDropOff(accessToken: String, pan: String): Observable<Response<KYCIsESigningDroppedOffResponse>> {

        return Observable.create(
            KycEsigningEmitter(
                this,
                accessToken,
                pan
            )
        )
    }

    override fun cancelOrderWithReason(
        orderId: Int,
        userRemark: String?,
        isPaused: Int
    ): Observable<Response<com.quarilia.data.cloud.response.CancelOrderResponse>> {
        // Each subscription either emits one Response and then completes, or emits one error. The
        // subscriber never receives both.
        return Observable.create(object : ObservableOnSubscribe<Response<com.quarilia.data.cloud.response.CancelOrderResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<com.quarilia.data.cloud.response.CancelOrderResponse>>) {
                // The connectivity check runs before the call is created. When offline, no request
                // is made and the subscriber gets NoInternetException rather than a translated
                // call failure.
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                val call = holdingApi.cancelSipOrder(orderId, userRemark, isPaused)
                executeCall(
                    call,
                    {
                        val response = it
                        // A successful status alone is not enough. A 2xx with a null body is
                        // reported as an error, so onNext subscribers can rely on body() being
                        // non-null.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // This endpoint's error body is read as BuySellResponse, while the
                            // other inline sources in this class use QuariLiaError. Only its
                            // message is used.
                            val errorBody: BuySellResponse? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                BuySellResponse::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            // This is the only place the extra true argument is passed;
                            // getArenaGame and getQuestAnswersByUser call the two-argument form.
                            // The message is null whenever parseErrorResponse returns null.
                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null, true)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun downloadProfitLossReport(
        gainLoss: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        to: String,
        type: String,
        reportId: Int
    ): Observable<PortfolioDownloadProfitLossReportResponse> {
        // This source emits the body type directly instead of a retrofit Response, so subscribers
        // do not see the HTTP status code or headers.
        return Observable.create(
            PortfolioReportSource(
                this,
                gainLoss,
                from,
                monthYear,
                portfolioId,
                to,
                type,
                reportId
            )
        )
    }

    override fun getArenaGame(id: Int): Observable<Response<ArenaGameResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArenaGameResponse>> {
            // Unlike cancelOrderWithReason and getQuestAnswersByUser, this source has no
            // isNetworkAvailable check. The call is attempted even when offline, and any failure
            // reaches the subscriber through translateError instead of as NoInternetException.
            override fun subscribe(emitter: ObservableEmitter<Response<ArenaGameResponse>>) {
                val call = apiService.getArenaGameById(id)
                executeCall(
                    call,
                    {
                        val response = it
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorBody: QuariLiaError? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun sendOroWealthOtp(
        email: String?,
        channel: String?,
        pan: String?,
        mobile: String?
    ): Observable<Response<SendOrowealthOtpResponse>> {
        return Observable.create(
            SendOrowealthOtpSource(
                this,
                email,
                channel,
                pan,
                mobile
            )
        )
    }

    override fun getQuestAnswersByUser(id: String): Observable<Response<GetAllQuestAnsResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GetAllQuestAnsResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GetAllQuestAnsResponse>>) {
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                val call = apiService.getGenieManifestoQuestions(id)
                executeCall(
                    call,
                    {
                        val response = it
                        if (response.isSuccessful) {
                            // A 2xx with a null body is turned into an error here too, so onNext
                            // never delivers an empty body.
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is parsed as QuariLiaError, and only its message is
                            // handed on to ErrorFactory together with the status code.
                            val errorBody: QuariLiaError? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun getESigningUrl(
        accessToken: String,
        pan: String,
        mobile: String
    ): Observable<Response<KYCeSigningUrlResponse>> {
        return Observable.create(
            KycSigningUrlEmitter(
                this,
                accessToken,
                pan,
                mobile
            )
        )
    }

    override fun getPortfolioTransactions(
        clientPortfolioId: Int,
        pageNo: Int,
        pageSize: Int,
        status: String
    ): Observable<Response<ArrayList<PortfolioTransactionResponse>>> {
        return Observable.create(
            PortfolioTransactionObservable(
                this,
                clientPortfolioId,
                pageNo,
                pageSize,
                status
            )
        )
    }

    override fun getMutualFundReturns(mutualFundId: String?): Observable<Response<ArrayList<MutualFundsReturnsResponse>>> {
        return Observable.create(
            MutualFundsSource(
                this,
                mutualFundId
            )
        )
    }

    override fun saveOroWealthBankDetails(
        bankAccountNumber: String?,
        bankId: Int?,
        email: String?,
        mandateAmt: Int?,
        pan: String?
    ): Observable<Response<SaveOroWealthUserDetailsResponse>> {
        // The nullable bank details are forwarded as they are, in the same order as this method's
        // parameters.
        return Observable.create(
            SaveOroWealthTransactionEmitter(
                this,
                bankAccountNumber,
                bankId,
                email,
                mandateAmt,
                pan
            )
        )
    }

    override fun getFavouriteArticle(
        isCardCertificateRequired: Boolean,
        page: Int,
        size: Int
    ): Observable<Response<FavouriteArticleResponse>> {
        return Observable.create(
            FavouriteArticleObservable(
                this,
                isCardCertificateRequired,
                page,
                size
            )
        )
    }

    override fun generateLinkEmail(
        email: String,
        referrer: String,
        otpFor: String
    ): Observable<Response<GenerateLinkEmailResponse>> {
        // otpFor is passed before referrer, the reverse of this method's parameter order. Both are
        // Strings, so a reordering on either side still compiles and sends each value to the
        // other's field.
        return Observable.create(
            GenerateLinkEmailSource(
                this,
                email,
                otpFor,
                referrer
            )
        )
    }

    override fun loginWithPasswordMobile(
        email: String,
        resendOtp: Boolean,
        password: String,
        referrer: String
    ): Observable<Response<LoginPasswordResponse>> {
        return Observable.create(
            LoginPasswordEmitter(
                this,
                email,
                resendOtp,
                password,
                referrer
            )
        )
    }

    override fun getStockLivePrice(
        ric: String,
        exchangeCode: String
    ): Observable<Response<StockLivePriceResponse>> {
        return Observable.create(
            StockLivePriceEmitter(
                this,
                ric,
                exchangeCode
            )
        )
    }

    override fun getHomeWatchlists(
        pageNo: String?,
        pageSize: String?,
        schemeCode: Int?
    ): Observable<Response<ArrayList<GetHomeWatchlistResponse>>> {
        return Observable.create(
            WatchlistSource(
                this,
                pageNo,
                pageSize,
                schemeCode
            )
        )
    }
}
