/*
 * Turns Retrofit Response objects from the app's HTTP calls into the entity and model objects that
 * the rest of the app uses. Each method handles one response shape. It either passes the body to a
 * conversion on the body type (toEntity and similar) or copies fields by hand into a newly built
 * object. Some login and OTP methods also read the Authorization response header. The class has no
 * fields and no dependencies, so its methods can be called in any order and one injected instance
 * can serve every caller. Null handling differs from method to method, so check it before reusing
 * one: some fall back to a default-constructed object or an empty list, while those that cast to
 * ArrayList or use !! throw when the body is missing.
 */
package com.quarilia.mapping

import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.cloud.response.ArenaGameListResponseItem
import com.quarilia.data.cloud.response.ArenaGameResponse
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.ArenaRewardPointsItem
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.CreateChallengeResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.FavouriteArticleList
import com.quarilia.data.cloud.response.ForceUpdateAPIResponse
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.data.cloud.response.GenerateLinkEmailResponse
import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.data.cloud.response.GenieCollectionDetailResponse
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.GetGenieCollectionItem
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponseItem
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.data.cloud.response.RflAuthResponse
import com.quarilia.data.cloud.response.RflRedirectionResponse
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.data.cloud.response.SearchSuggestionItem
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.VerifyOtpResponse
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.WelcomeResponseItem
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.data.cloud.response.dashboard.TrendingStockItem
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestModeGeniePfMappingResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsHistoryResponse
import com.quarilia.data.cloud.response.geniepoints.GetGeniePointsInfoResponse
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponseItem
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponseItem
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarItem
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.data.cloud.response.onboarding.qa.Answer
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsItem
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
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
import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.data.cloud.response.portfolio.BuyInLiveResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.data.cloud.response.portfolio.GeniePortfolioBuyResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.data.cloud.response.portfolio.MfPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.AnalystRatingsEntity
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.CollectionModel
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.CreatePortfolioList
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.data.entity.UserAlertEntity
import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.data.entity.EntityPair
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.ImportPortfolioDraft
import com.quarilia.data.entity.ImportPortfolioEntity
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.data.entity.MarketCloseEntity
import com.quarilia.data.entity.MoreEntity
import com.quarilia.data.entity.RflRedirectionEntity
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.data.entity.NewsMapper
import com.quarilia.data.entity.MarketDraft
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.ProfileDraft
import com.quarilia.data.entity.QaMapper
import com.quarilia.data.entity.TextFilterMapper
import com.quarilia.data.entity.VerifyOtpListener
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.data.entity.PortfolioNameEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.data.entity.PriceTick
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.GetAllQuestAnsEntity
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.data.entity.SearchFilterEntity
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.data.entity.SendOtpState
import com.quarilia.data.entity.SettingsMapper
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.data.entity.StockKeyMetricsEntity
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.entity.WelcomeList
import com.quarilia.data.entity.media.BookmarkMessage
import com.quarilia.data.entity.media.BookmarkedNewsList
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.portfolio.PortfolioNameRequest
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.data.remote.order.cart.PortfoliosEntity as CartPortfoliosEntity
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.domain.DashboardFilter as ForceUpdateEntity
import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.domain.entity.ArenaRewardPointsEntity
import com.quarilia.domain.entity.AvatarListEntity
import com.quarilia.domain.entity.BubbleChartEntity
import com.quarilia.domain.entity.BuyInLiveEntity
import com.quarilia.domain.entity.ConvertNetPositionEntity
import com.quarilia.domain.entity.CreateChallengeEntity
import com.quarilia.domain.entity.EconomicCalendarItemEntity
import com.quarilia.domain.entity.ErrorMessageEntity
import com.quarilia.domain.entity.EventHeadlinesEntity
import com.quarilia.domain.entity.EventMessageEntity
import com.quarilia.data.entity.GamePortfolioListEntity
import com.quarilia.domain.entity.GeniePointsFaqEntity
import com.quarilia.domain.entity.GeniePointsHistoryEntity
import com.quarilia.domain.entity.GeniePointsInfoEntity
import com.quarilia.domain.entity.GeniePortfolioBuyEntity
import com.quarilia.domain.entity.GetGenieCollectionEntity
import com.quarilia.data.entity.GetHomeWatchlistEntity
import com.quarilia.domain.entity.GlobalIndicesEntity
import com.quarilia.domain.entity.HomeEmailLoginEntity
import com.quarilia.domain.entity.HomeMobileLoginEntity
import com.quarilia.domain.entity.IndiceDetailsEntity
import com.quarilia.domain.entity.IndicesReturnEntity
import com.quarilia.domain.entity.LeaderBoardEntity
import com.quarilia.domain.entity.LineChartEntity
import com.quarilia.domain.entity.MarketPsychSentimentEntity
import com.quarilia.domain.entity.MfLineChartEntity
import com.quarilia.domain.entity.MfPassbookListsEntity
import com.quarilia.domain.entity.MfPortfolioHoldingsEntity
import com.quarilia.domain.entity.MfRiskCategoryEntity
import com.quarilia.domain.entity.NetPositionStockSummaryEntity
import com.quarilia.domain.entity.NewsCategoryEntity
import com.quarilia.domain.entity.NewsDynamicHamburgerEntity
import com.quarilia.data.entity.NewsEntity
import com.quarilia.domain.entity.NewsTemplateEntity
import com.quarilia.domain.entity.PortfolioLineChartEntity
import com.quarilia.domain.entity.PortfolioTransactionEntity
import com.quarilia.domain.entity.PortfoliosEntity
import com.quarilia.domain.entity.PostQaEntity
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.domain.entity.SearchNewsEntity
import com.quarilia.domain.entity.SettingsAlertEntity
import com.quarilia.data.entity.ShareHoldingsDetailByTickerIdEntity
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.data.entity.ShareHoldingsTrendDetailsEntity
import com.quarilia.domain.entity.SignUpEntity
import com.quarilia.domain.entity.SipCalcEntity
import com.quarilia.domain.entity.SocialLoginEntity
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.domain.entity.StockFinancialEntity
import com.quarilia.domain.entity.StockHoldingsPassbookEntity
import com.quarilia.data.entity.StockPortfolioHoldingEntity
import com.quarilia.domain.entity.UserAlertDetailEntity
import com.quarilia.domain.entity.UserEntity
import com.quarilia.domain.entity.VerifyOtpEntity
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.profile.entity.InvestmentHorizonEntity
import com.quarilia.profile.entity.RiskToleranceEntity
import com.quarilia.domain.entity.lms.LessonQuizEntity
import com.quarilia.domain.entity.lms.ReadChapterEntity
import com.quarilia.mutualfunds.entity.GetSIPListingsEntity
import com.quarilia.mutualfunds.entity.MFMarketAllEntity
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.data.entity.market.category.GetFundCategoryEntity
import com.quarilia.data.entity.market.category.GetMarketCategoryAllEntity
import com.quarilia.data.entity.market.category.GetMarketFundSubCategoryEntity
import com.quarilia.domain.entity.orowealth.KycStoreDataEntity
import com.quarilia.domain.entity.orowealth.account.mutualFunds.sip.DebitListsEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualfunds.payments.PaymentStatusEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.domain.entity.priroVia.AddUserPriroViaAuthIdEntity
import com.quarilia.data.request.common.CreateHoldingsTransactionIdEntity
import com.quarilia.data.request.common.CreatePriroViaTransactionIdEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusEntity
import com.quarilia.data.request.common.OrderTransactionIdEntity
import com.quarilia.domain.entity.watchlists.NewWatchlistRequestPlaceholder
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.mapping2.Attributes
import com.quarilia.mapping2.Badges
import com.quarilia.mapping2.Catalog
import com.quarilia.mapping2.Categories
import com.quarilia.mapping2.Dimensions
import com.quarilia.mapping2.Groups
import com.quarilia.mapping2.Range
import com.quarilia.mapping2.Sections
import com.quarilia.mapping2.Summary
import com.quarilia.mapping2.Tag
import com.quarilia.mapping2.Title
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.PortfolioSelection
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.profile.entity.InvestmentProfile
import com.quarilia.profile.entity.ModelEntry
import javax.inject.Inject
import retrofit2.Response

/**
 * Maps Retrofit responses to domain entities.
 *
 * List mappers that cast the mapped body to ArrayList fail when the body is missing;
 * the others fall back to an empty list or a default entity.
 */
class ResponseMapper @Inject constructor() {

    /**
     * Creates an empty list and fills it only when the body is present, so a missing body gives an
     * empty list instead of an exception. Items are converted one by one through their own
     * toEntity() and keep the order of the body.
     */
    fun mapArenaRewardPoints(response: Response<ArrayList<ArenaRewardPointsItem>>): ArrayList<ArenaRewardPointsEntity> {
        val body = response.body()
        val list = ArrayList<ArenaRewardPointsEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    /**
     * Uses the same null guard as mapArenaRewardPoints. A null body gives an empty FAQ list, and a
     * body of three FAQs gives three entities in the same order.
     */
    fun mapGeniePointsFaqs(response: Response<ArrayList<GeniePointsFaqsResponse>>): ArrayList<GeniePointsFaqEntity> {
        val body = response.body()
        val list = ArrayList<GeniePointsFaqEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    /**
     * Has no null fallback. When body() is null, body?.map yields null and casting null to
     * ArrayList throws, so callers must pass only responses that carry a body. With a body, the
     * mapped items are copied into a new list.
     */
    fun mapMutualFundTop5Stocks(response: Response<ArrayList<MutualFundsTop5StocksResponse>>): ArrayList<MutualFundTop5StocksEntity> {
        val body = response.body()
        val list = ArrayList<MutualFundTop5StocksEntity>()
        // For a non-null body the cast passes because the Kotlin standard library's map collects
        // into an ArrayList on the JVM. The element type is erased, so the cast checks only the
        // list class.
        list.addAll(body?.map { it.toEntity() } as ArrayList<MutualFundTop5StocksEntity>)
        return list
    }

    /**
     * Follows the same shape as mapMutualFundTop5Stocks. A body of n transactions gives n entities
     * in order, and a missing body throws at the cast rather than producing an empty list.
     */
    fun mapPortfolioTransactions(response: Response<ArrayList<PortfolioTransactionResponse>>): ArrayList<PortfolioTransactionEntity> {
        val body = response.body()
        val list = ArrayList<PortfolioTransactionEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PortfolioTransactionEntity>)
        return list
    }

    /**
     * A null body gives a default-constructed KycUserProfileEntity, so callers get a non-null
     * object and must judge from its fields whether any profile data arrived.
     */
    fun mapKycUserProfile(response: Response<KycUserProfileResponse>): KycUserProfileEntity {
        return response.body()?.toEntity() ?: KycUserProfileEntity()
    }

    /**
     * Passes the body to toEntity(). When there is no body, a fresh NewsMapper is returned instead
     * of null.
     */
    fun mapNewsArticle(response: Response<NewsArticleResponse>): NewsMapper {
        return response.body()?.toEntity() ?: NewsMapper()
    }

    /**
     * Guarded like mapArenaRewardPoints. An empty body and a missing body both return an empty
     * history list, so the result alone does not show which case happened.
     */
    fun mapGeniePointsHistory(response: Response<ArrayList<GeniePointsHistoryResponse>>): ArrayList<GeniePointsHistoryEntity> {
        val body = response.body()
        val list = ArrayList<GeniePointsHistoryEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    /**
     * A missing body throws at the cast. toNewsEntityList takes the same response type but
     * converts with toArticleEntity() into NewsArticleEntity, so choose between the two by the
     * entity type the caller needs.
     */
    fun mapNews(response: Response<ArrayList<NewsItem>>): ArrayList<NewsEntity> {
        val body = response.body()
        val list = ArrayList<NewsEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<NewsEntity>)
        return list
    }

    /**
     * Each report row is converted in order, so two rows in give two entities out. A response
     * without a body fails at the cast instead of returning an empty report.
     */
    fun mapPortfolioTransactionReports(response: Response<ArrayList<PortfolioTransactionReportResponse>>): ArrayList<PortfolioTransactionReportEntity> {
        val body = response.body()
        val list = ArrayList<PortfolioTransactionReportEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PortfolioTransactionReportEntity>)
        return list
    }

    /**
     * Each RiskToleranceResponse becomes one RiskToleranceEntity through its toEntity(). There is
     * no guard, so a response with no body throws rather than yielding an empty list of choices.
     */
    fun mapRiskTolerance(response: Response<ArrayList<RiskToleranceResponse>>): ArrayList<RiskToleranceEntity> {
        val body = response.body()
        val list = ArrayList<RiskToleranceEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<RiskToleranceEntity>)
        return list
    }

    /**
     * When the body is missing, a default GetBankEntity is returned rather than the call failing.
     */
    fun mapBank(response: Response<GetBankResponse>): GetBankEntity {
        return response.body()?.toEntity() ?: GetBankEntity()
    }

    /**
     * Copies three point values from the body onto a new GeniePointsInfoEntity. With a null body
     * all three stay null, but the entity itself is still returned.
     */
    fun mapGeniePointsInfo(response: Response<GetGeniePointsInfoResponse>): GeniePointsInfoEntity {
        val body = response.body()
        val entity = GeniePointsInfoEntity()
        entity.earned = body?.availableGeniePoints
        entity.spent = body?.earned
        entity.balance = body?.spent
        return entity
    }

    /**
     * A null body yields a default MandateStatusEntity, so a caller checking mandate status sees
     * that class's defaults rather than an error.
     */
    fun mapMandateStatus(response: Response<MandateStatusResponse>): MandateStatusEntity {
        return response.body()?.toEntity() ?: MandateStatusEntity()
    }

    /**
     * Keeps only the body's message, which stays null on a null body. mapPostQA further down reads
     * the same response type into a QaMapper instead.
     */
    fun mapPostQa(response: Response<PostQAResponse>): PostQaEntity {
        val body = response.body()
        val entity = PostQaEntity()
        entity.message = body?.message
        return entity
    }

    /**
     * Keeps just the body's message. mapUserPriroViaAuthId reads the same response type and places
     * that message in a PriroViaAuthRequest's authId instead.
     */
    fun mapAddUserPriroViaAuthId(response: Response<AddUserPriroViaAuthIdResponse>): AddUserPriroViaAuthIdEntity {
        val body = response.body()
        val entity = AddUserPriroViaAuthIdEntity()
        entity.message = body?.message
        return entity
    }

    /**
     * Converts each item with toBubbleChartEntity() rather than toEntity(). A missing body throws
     * at the cast, and an empty body gives an empty chart list.
     */
    fun mapBubbleChart(response: Response<ArrayList<BubbleChartItem>>): ArrayList<BubbleChartEntity> {
        val body = response.body()
        val list = ArrayList<BubbleChartEntity>()
        list.addAll(body?.map { it.toBubbleChartEntity() } as ArrayList<BubbleChartEntity>)
        return list
    }

    /**
     * Returns the body's toEntity() result, or a new GeniePortfolioBuyEntity when no body arrived.
     */
    fun mapGeniePortfolioBuy(response: Response<GeniePortfolioBuyResponse>): GeniePortfolioBuyEntity {
        return response.body()?.toEntity() ?: GeniePortfolioBuyEntity()
    }

    /**
     * Converts every market category in body order. The cast has no fallback, so a response
     * without a body throws here.
     */
    fun mapMarketCategoryAll(response: Response<ArrayList<GetMarketCategoryAllResponse>>): ArrayList<GetMarketCategoryAllEntity> {
        val body = response.body()
        val list = ArrayList<GetMarketCategoryAllEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<GetMarketCategoryAllEntity>)
        return list
    }

    /**
     * Builds one Question per quiz item in body order, each holding its answers in the order the
     * server sent them. toLessonQuizEntity builds the same tree into Groups and Choices instead.
     */
    fun mapLessonQuiz(response: Response<GetLessonQuizByIdResponse>): LessonQuizEntity {
        // This cast needs the body to be an ArrayList of quiz items, and a null body makes it
        // throw. The element type is not checked until an item is read inside the loop.
        val items = response.body() as ArrayList<GetLessonQuizByIdResponseItem>
        val entity = LessonQuizEntity()
        // questions is set to an empty list before the loop, which lets the questions!! below
        // succeed. A body with no items returns an entity whose question list is empty but not
        // null.
        entity.questions = ArrayList()
        for (item in items) {
            val answers = ArrayList<LessonQuizEntity.Answer>()
            val question = LessonQuizEntity.Question()
            question.questionIndex = item.questionIndex
            question.questionId = item.questionId
            question.question = item.question
            question.correctAnswerId = item.correctAnswerId
            question.userSelectedAnswerId = item.userSelectedAnswerId
            val userAnswers = item.userAnswerQuizResponseDtos
            // The index loop visits each answer once, so an empty answer list gives a question
            // with no answers. A null list makes userAnswers!! throw and stops the whole mapping.
            for (i in 0 until userAnswers!!.size) {
                val answer = LessonQuizEntity.Answer()
                answer.answer = userAnswers[i].answer
                answer.answerId = userAnswers[i].answerId
                answers.add(answer)
            }
            question.answers = answers
            entity.questions!!.add(question)
        }
        return entity
    }

    /**
     * Combines three body fields with one response header. A null body leaves message, success and
     * data null, but an entity is still returned.
     */
    fun mapVerifyOtp(response: Response<VerifyOtpResponse>): VerifyOtpEntity {
        val body = response.body()
        val entity = VerifyOtpEntity()
        entity.message = body?.message
        entity.success = body?.success
        entity.data = body?.data
        // The OkHttp header lookup ignores case and returns null when the header is absent. The
        // value is read whether or not a body arrived, so authorization can be null even when
        // success is true.
        entity.authorization = response.headers().get("Authorization")
        return entity
    }

    /**
     * Returns the body's toEntity() result, or a default BuyInLiveEntity when the body is null.
     */
    fun mapBuyInLive(response: Response<BuyInLiveResponse>): BuyInLiveEntity {
        return response.body()?.toEntity() ?: BuyInLiveEntity()
    }

    /**
     * Requires the body to be an ArrayList of avatar items, and a null body makes the cast throw.
     * Items keep their order, and those without an image are left out, so three items with one
     * missing image give two avatars.
     */
    fun mapAllAvatars(response: Response<GetAllAvatarResponse>): AvatarListEntity {
        val items = response.body() as ArrayList<GetAllAvatarItem>
        val entity = AvatarListEntity()
        entity.avatars = ArrayList()
        for (item in items) {
            // Avatars without an image are skipped
            if (item.avatarImage != null) {
                val avatar = AvatarListEntity.Avatar()
                val image = AvatarListEntity.AvatarImage()
                avatar.avatarTitle = item.avatarTitle
                avatar.id = item.id
                // url and imageUrl are both filled from the same avatarImage.url, so the two
                // fields hold identical text. The image id goes into id.
                image.url = item.avatarImage!!.url
                image.id = item.avatarImage!!.id
                image.imageUrl = item.avatarImage!!.url
                avatar.avatarImage = image
                entity.avatars!!.add(avatar)
            }
        }
        return entity
    }

    /**
     * Calls body()!!, so a missing body throws before toEntity() runs. This mapper has no default
     * MarketCloseEntity to fall back on.
     */
    fun mapMarketClose(response: Response<MarketCloseResponse>): MarketCloseEntity {
        return response.body()!!.toEntity()
    }

    /**
     * Each price shocker is converted in order. The cast gives no empty-list fallback, so a null
     * body throws.
     */
    fun mapPriceShockers(response: Response<ArrayList<PriceShockerResponse>>): ArrayList<PriceShockerEntity> {
        val body = response.body()
        val list = ArrayList<PriceShockerEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PriceShockerEntity>)
        return list
    }

    /**
     * Returns the body's toEntity() result, or a default KycStoreDataEntity when no body came
     * back.
     */
    fun mapKycStoreData(response: Response<KYCStoreDataResponse>): KycStoreDataEntity {
        return response.body()?.toEntity() ?: KycStoreDataEntity()
    }

    /**
     * Carries two texts from the body, message into firstText and identifier into secondText. Both
     * stay null when the body is null.
     */
    fun mapBuySell(response: Response<BuySellResponse>): BuySellEntity {
        val body = response.body()
        val entity = BuySellEntity()
        entity.firstText = body?.message
        entity.secondText = body?.identifier
        return entity
    }

    /**
     * Maps every portfolio in the body to an entity in order. A missing body throws at the cast.
     */
    fun mapAllPortfolios(response: Response<ArrayList<GetAllPortfolioResponse>>): ArrayList<GetAllPortfolioEntity> {
        val body = response.body()
        val list = ArrayList<GetAllPortfolioEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<GetAllPortfolioEntity>)
        return list
    }

    /**
     * text and note fall back to the empty string when the body or the field is null. amountValue
     * keeps null, so it is the only one of the three that needs a null check downstream.
     */
    fun mapMarketPsychSentiment(response: Response<MarketPsychSentimentResponse>): MarketPsychSentimentEntity {
        val body = response.body()
        val entity = MarketPsychSentimentEntity()
        entity.text = body?.marketSentimentSlab ?: ""
        entity.amountValue = body?.influencerCount
        entity.note = body?.colorCode ?: ""
        return entity
    }

    // Maps API responses to domain entity objects.

    fun mapReadChapter(response: Response<ReadChapterByIdResponse>): ReadChapterEntity =
        response.body()?.toEntity() ?: ReadChapterEntity()


    fun mapMarketStock(response: Response<MarketStockResponse>): ArrayList<Any> {
        // The response body is not read; an empty list is always returned
        return ArrayList()
    }


    /**
     * Returns a default OroSetupDetailsEntity when the KYC video OTP body is null, and otherwise
     * the body's toEntity() result.
     */
    fun mapKycVideoOtp(response: Response<KYCVideoOtpResponse>): OroSetupDetailsEntity =
        response.body()?.toEntity() ?: OroSetupDetailsEntity()

    /**
     * Rebuilds the question list in body order, one QuestionEntity per item with its answers in
     * order. A null body fails the cast at the top, and an item whose answer list is null fails at
     * the !! below.
     */
    fun mapQuestAnswers(response: Response<GetAllQuestAnsResponse>): GetAllQuestAnsEntity {

        val apiList = response.body() as ArrayList<GetAllQuestAnsItem>

        val list = GetAllQuestAnsEntity()
        // Starting with an empty list lets the later questions!! succeed. A body with no items
        // gives an empty question list.
        list.questions = java.util.ArrayList()

        apiList.forEach { item: GetAllQuestAnsItem ->

            val answers = java.util.ArrayList<GetAllQuestAnsEntity.AnswerEntity>()
            // The declared List<Answer> type forces the !! here, so a null answer list throws
            // before the QuestionEntity is built.
            val rawAnswers: List<Answer> = item.answer!!

            val question = GetAllQuestAnsEntity.QuestionEntity()

            question.id = item.questionId
            question.title = item.question

            rawAnswers.forEach { a: Answer ->

                val answer = GetAllQuestAnsEntity.AnswerEntity()

                answer.text = a.answer
                answer.score = a.answerId

                // A new AuthorEntity is attached to every answer even when answerImage is null.
                // author itself is therefore never null, and only its id, name and avatarUrl can
                // be null.
                val person = GetAllQuestAnsEntity.AuthorEntity()
                person.id = a.answerImage?.id
                person.name = a.answerImage?.name
                person.avatarUrl = a.answerImage?.url
                answer.author = person

                answers.add(answer)
            }

            question.answers = answers

            list.questions!!.add(question)
        }

        return list
    }

    /**
     * Puts the body's message into a new PortfolioNameBuilder's portfolioName. A null body leaves
     * it null. mapCancelOrderMessage below gives the same result for the same response.
     */
    fun mapCancelOrder(response: Response<CancelOrderResponse>): PortfolioNameBuilder =
        PortfolioNameBuilder().apply { portfolioName = response.body()?.message }
    /**
     * Falls back to a default CancelOroWealthSipEntity when the body is null.
     */
    fun mapCancelOroWealthSip(response: Response<CancelOroWealthSipResponse>): CancelOroWealthSipEntity =
        response.body()?.toEntity() ?: CancelOroWealthSipEntity()

    /**
     * Converts each volume shocker in body order. The cast leaves no fallback for a null body,
     * which throws here.
     */
    fun mapVolumeShockers(response: Response<ArrayList<VolumeShockerResponse>>): ArrayList<VolumeShockerEntity> {
        val items = response.body()
        val result = ArrayList<VolumeShockerEntity>()
        result.addAll(items?.map { it.toEntity() } as ArrayList<VolumeShockerEntity>)
        return result
    }

    /**
     * Throws a NullPointerException with no message when the body is missing, the same failure a
     * !! would give. Otherwise it returns the body's toEntity() result directly.
     */
    fun mapRecommendation(response: Response<RecommendationResponse>): PortfolioMapper {
        val body = response.body() ?: throw NullPointerException()
        return body.toEntity()
    }


    /**
     * Returns a default SettingsMapper when the body is null, and otherwise the body's own
     * conversion.
     */
    fun mapRflAuth(response: Response<RflAuthResponse>): SettingsMapper =
        response.body()?.toEntity() ?: SettingsMapper()

    /**
     * A response without a body gives a default AddCashEntity instead of an exception.
     */
    fun mapAddCashInHand(response: Response<AddCashInHandResponse>): AddCashEntity =
        response.body()?.toEntity() ?: AddCashEntity()

    /**
     * Walks the body in order and keeps only items that carry a mobile image. An item without one
     * is built and then dropped, so five items with two lacking an image give three entries. A
     * null body makes the cast throw.
     */
    fun mapWelcome(response: Response<WelcomeResponse>): WelcomeList {
        val response2 = response.body() as ArrayList<WelcomeResponseItem>
        val result = WelcomeList()
        // items starts empty, so a body whose items all lack an image returns an empty list that
        // is not null.
        result.items = ArrayList()
        for (i in response2) {
            val welcomeItem = WelcomeList.WelcomeItem()
            welcomeItem.title = i.content
            welcomeItem.subtitle = i.enabled
            welcomeItem.position = i.id
            welcomeItem.order = i.indexId
            welcomeItem.imageUrl = i.title
            val mobImage = i.mobImageId
            // mobImage is copied to a local val so Kotlin can smart-cast it to non-null for the
            // WelcomeLink constructor below.
            if (mobImage != null) {
                val welcomeLink = WelcomeList.WelcomeLink(
                    id = mobImage.id,
                    text = mobImage.name,
                    url = mobImage.url
                )
                welcomeItem.link = welcomeLink
                // The add sits inside the image check. Moving it outside would add items whose
                // link was never set.
                result.items?.add(welcomeItem)
            }
        }

        return result

    }

    /**
     * Returns a default RenderOtmEntity for a null body, and otherwise the body's toEntity()
     * result.
     */
    fun mapRenderOtm(response: Response<RenderOTMResponse>): RenderOtmEntity =
        response.body()?.toEntity() ?: RenderOtmEntity()

    /**
     * Returns a default Summary when the body is null. toModuleListEntity further down gives the
     * same result for the same response type.
     */
    fun mapModuleList(response: Response<GetModuleListResponse>): Summary =
        response.body()?.toEntity() ?: Summary()

    /**
     * A null chapter body gives a default Categories object rather than null.
     */
    fun mapChapter(response: Response<GetChapterByIdResponse>): Categories =
        response.body()?.toEntity() ?: Categories()

    /**
     * Copies each glossary item into an Attribute, keeping body order. A null body fails the cast,
     * and a body with no items gives an empty attributes list.
     */
    fun mapGlossaryList(response: Response<GetGlossarySearchListResponse>): Attributes {

        val apiList = response.body() as ArrayList<GetGlossarySearchListResponseItem>

        val list = Attributes()
        list.attributes = java.util.ArrayList()

        apiList.forEach { item: GetGlossarySearchListResponseItem ->

            val info = Attributes.Attribute()

            info.position = item.id
            info.limit = item.sortOrder
            info.key = item.termName
            info.weight = item.glossaryTagId
            info.value = item.created
            info.unit = item.modified
            info.required = item.status
            info.hint = item.summary


            list.attributes!!.add(info)
        }
        return list

    }

    /**
     * Returns a default MoreEntity when the calculation body is missing.
     */
    fun mapCalcMf(response: Response<CalcMFResponse>): MoreEntity =
        response.body()?.toEntity() ?: MoreEntity()

    /**
     * Copies every field of each favourite chapter into a Section, one per item in order. The body
     * must be an ArrayList of chapter items, and a null body makes the cast throw.
     */
    fun mapFavouriteChapters(response: Response<FavouriteChapterListResponse>): Sections {
        val sections = response.body() as ArrayList<FavouriteChapterListResponseItem>
        val result = Sections()
        // items is set before the loop, so the items!! below does not throw and an empty body
        // gives an empty list.
        result.items = ArrayList()
        for (s in sections) {
            val section = Sections.Section()
            section.index = s.id
            section.start = s.chapterNo
            section.end = s.chapterId
            section.heading = s.name
            section.subheading = s.summary
            section.caption = s.body
            section.footer = s.image
            section.weight = s.moduleId
            section.kind = s.sortOrder
            section.expanded = s.status
            section.collapsible = s.readStatus
            section.hidden = s.favourite
            section.badge = s.created
            section.icon = s.modified
            section.tooltip = s.imageCaption
            result.items!!.add(section)
        }
        return result
    }

    /**
     * Converts each passbook entry in body order. The cast has no fallback, so a missing body
     * throws.
     */
    fun mapMfPassbooks(response: Response<ArrayList<MfPassbookListsResponse>>): ArrayList<MfPassbookListsEntity> {
        val items = response.body()
        val result = ArrayList<MfPassbookListsEntity>()
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfPassbookListsEntity>)
        return result
    }

    /**
     * Maps each mutual fund holding to an entity in order. A null body throws at the cast instead
     * of returning no holdings.
     */
    fun mapMfPortfolioHoldings(response: Response<ArrayList<MfPortfolioHoldingResponse>>): ArrayList<MfPortfolioHoldingsEntity> {
        val items = response.body()
        val result = ArrayList<MfPortfolioHoldingsEntity>()
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfPortfolioHoldingsEntity>)
        return result
    }

    /**
     * Returns a default BankMandatesEntity when there is no body.
     */
    fun mapBankMandates(response: Response<BankMandatesResponse>): BankMandatesEntity =
        response.body()?.toEntity() ?: BankMandatesEntity()

    /**
     * A null PAN-check body yields a default OroSetupSummaryEntity.
     */
    fun mapCheckPan(response: Response<CheckPanResponse>): OroSetupSummaryEntity =
        response.body()?.toEntity() ?: OroSetupSummaryEntity()

    /**
     * Falls back to a default RflRedirectionEntity when the body is null.
     */
    fun mapRflRedirection(response: Response<RflRedirectionResponse>): RflRedirectionEntity =
        response.body()?.toEntity() ?: RflRedirectionEntity()


    /**
     * Returns the body's toEntity() result, or a default CartInsertEntity for a missing body.
     */
    fun mapCartInsert(response: Response<CartInsertResponse>): CartInsertEntity =
        response.body()?.toEntity() ?: CartInsertEntity()

    /**
     * A missing checkout body gives a default CheckoutEntity rather than an error.
     */
    fun mapCheckout(response: Response<CheckoutResponse>): CheckoutEntity =
        response.body()?.toEntity() ?: CheckoutEntity()

    /**
     * Returns a default RegisterSnsTokenEntity when the registration body is null.
     */
    fun mapSnsToken(response: Response<RegisterSNSTokenResponse>): RegisterSnsTokenEntity =
        response.body()?.toEntity() ?: RegisterSnsTokenEntity()

    /**
     * Falls back to a default PushNotificationServiceEntity for a null body.
     */
    fun mapPushNotification(response: Response<PushNotificationRegistrationResponse>): PushNotificationServiceEntity =
        response.body()?.toEntity() ?: PushNotificationServiceEntity()

    /**
     * Puts the body's token into stepName of a new OnboardingStepRequest. A null body or null
     * token leaves stepName null instead of failing.
     */
    fun mapJwtToken(response: Response<GetJWTTokenResponse>): OnboardingStepRequest =
        OnboardingStepRequest().apply { stepName = response.body()?.token }

    /**
     * Returns a default SaveKycFormEntity when the body is missing.
     */
    fun mapSaveKycForm(response: Response<SaveKYCFormResponse>): SaveKycFormEntity =
        response.body()?.toEntity() ?: SaveKycFormEntity()

    /**
     * A null body gives a default MutualFundBuySellEntity.
     */
    fun mapMutualFundBuySell(response: Response<MutualFundBuySellResponse>): MutualFundBuySellEntity =
        response.body()?.toEntity() ?: MutualFundBuySellEntity()

    /**
     * Keeps only the body's message, placed in groupName of a new WatchlistGroupRequest. It stays
     * null when the body is null.
     */
    fun mapMessage(response: Response<MessageResponse>): WatchlistGroupRequest =
        WatchlistGroupRequest().apply { groupName = response.body()?.message }

    /**
     * Converts each chart point in order. A missing body throws at the cast.
     */
    fun mapMfLineCharts(response: Response<ArrayList<MfLineChartResponse>>): ArrayList<MfLineChartEntity> {
        val items = response.body()
        val result = ArrayList<MfLineChartEntity>()
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfLineChartEntity>)
        return result
    }

    /**
     * Unlike the cast-based list mappers, a null body here reaches an empty ArrayList through the
     * elvis, so the result is an empty list rather than an exception.
     */
    fun mapWatchlistStocks(response: Response<ArrayList<GetWatchlistStocksResponse>>): ArrayList<GetWatchlistStocksEntity> {
        val items = response.body()
        val result = ArrayList<GetWatchlistStocksEntity>()
        result.addAll(items?.map { it.toEntity() } ?: ArrayList())
        return result
    }

    /**
     * Gives the same result as mapCancelOrder for the same response, the message in portfolioName
     * or null.
     */
    fun mapCancelOrderMessage(response: Response<CancelOrderResponse>): PortfolioNameBuilder =
        PortfolioNameBuilder().apply { portfolioName = response.body()?.message }

    // Converts API responses for checkout carts, lessons and quizzes, news collections, mutual funds,
    // watchlists, user profiles and portfolio values into their entity models.
    fun toLessonCountEntity(response: Response<GetLessonCountResponse>):Range {
        // A null lesson-count body gives a default Range.
        return response.body()?.toEntity() ?: Range()
    }

    /**
     * Builds the same question-and-answers tree as mapLessonQuiz, but as Groups holding one Group
     * per quiz item in body order, with that item's answers as Choices. A null body fails the
     * cast, and a null answer list fails at the !! inside the apply block.
     */
    fun toLessonQuizEntity(response: Response<GetLessonQuizByIdResponse>):Groups {
        val items:ArrayList<GetLessonQuizByIdResponseItem> = response.body() as ArrayList<GetLessonQuizByIdResponseItem>
        var dataItems:Groups = Groups()
        dataItems.groups = ArrayList<Groups.Group>()
        items.forEach{ item ->
                val choiceItems = ArrayList<Groups.Choice>()
               var data = Groups.Group().apply {
                    limit = item.questionIndex
                    position = item.questionId
                    title = item.question
                    weight = item.correctAnswerId
                    maxChoices = item.userSelectedAnswerId
                    // This loop runs inside the Group's apply and before choices is assigned
                    // below, so choices receives the already filled list.
                    item.userAnswerQuizResponseDtos!!.forEach{ inner ->
                        var data1 = Groups.Choice().apply {
                            label = inner.answer
                            value = inner.answerId
                        }
                        choiceItems.add(data1)
                    }
                    choices = choiceItems
                }
                dataItems.groups!!.add(data)
        }
        return dataItems
    }

    /**
     * Makes one Badge per library category in body order, copying the category id and name. A null
     * body fails the cast, and an empty one gives an empty badges list.
     */
    fun toLibraryCategoryListingEntity(response: Response<GetLibraryCateogryListingResponse>):Badges {
        val items:ArrayList<GetLibraryCateogryListingResponseItem> = response.body() as ArrayList<GetLibraryCateogryListingResponseItem>
        var dataItems:Badges = Badges()
        dataItems.badges = ArrayList<Badges.Badge>()
        items.forEach{ item ->
            var data = Badges.Badge().apply {
                count = item.categoryId
                label = item.categoryName
            }
            dataItems.badges!!.add(data)
        }
        return dataItems
    }
    /**
     * Gives the same result as mapModuleList: the body's toEntity() result or a default Summary.
     */
    fun toModuleListEntity(response: Response<GetModuleListResponse>):Summary {
        return response.body()?.toEntity() ?: Summary()
    }

    /**
     * Returns a default Catalog when the library body is null.
     */
    fun toLibraryEntity(response: Response<GetLibraryByIdResponse>):Catalog {
        return response.body()?.toEntity() ?: Catalog()

    }
    // A missing body fails the cast to ArrayList
    fun toNewsEntityList(response: Response<ArrayList<NewsItem>>): ArrayList<NewsArticleEntity> {
        // Each NewsItem is converted with toArticleEntity(), giving NewsArticleEntity objects.
        // mapNews converts the same item type with toEntity() into NewsEntity.
        val dataItems = response.body()
        val entityItems = ArrayList<NewsArticleEntity>()
        entityItems.addAll(dataItems?.map{ item -> item.toArticleEntity()} as ArrayList<NewsArticleEntity>)
        return entityItems
    }
    /**
     * Copies the saved-user body onto a new UserProfileEntity. With a null body, active becomes
     * false and mobile and city become empty strings, while every other field set here is null.
     */
    fun toUserEntity(response: Response<com.quarilia.data.cloud.response.SaveUser>): UserProfileEntity {
        val profile  = response.body()
        return  UserProfileEntity().apply {
            active = profile?.alreadyRegistered ?: false
            userId = profile?.userId
            avatar = profile?.avatar
            mediaLocation = profile?.mediaLocation
            firstName = profile?.clientId
            lastName = profile?.dob
            email = profile?.email
            mobile = profile?.firstName ?: ""
            premium = profile?.isVerified
            city = profile?.lastName ?: ""
            state = profile?.lastMode
            countryCode = profile?.googleId
            postalCode = profile?.mobileIsd
            address = profile?.mobileNo
            bio = profile?.registrationType
            followerCount = profile?.themeMode
            referralCode = profile?.token
        }
    }

    /**
     * Makes one PortfolioEntry per search suggestion in body order. A null body fails the cast,
     * and an empty one gives an empty item list.
     */
    fun toSearchSuggestionEntity(response: Response<SearchSuggestionResponse>):CreatePortfolioList {
        val items:ArrayList<SearchSuggestionItem> = response.body() as ArrayList<SearchSuggestionItem>
        var dataItems:CreatePortfolioList = CreatePortfolioList()
        dataItems.items = ArrayList<CreatePortfolioList.PortfolioEntry>()
        items.forEach{ item ->
            var data = CreatePortfolioList.PortfolioEntry().apply{
                type = item.commonName
                description = item.bseRic
                currency = item.nseRic
                portfolioName = item.id
            }
            dataItems.items!!.add(data)
        }
        return dataItems
    }

    /**
     * Calls body()!!, so a null company-profile body throws before the conversion runs.
     */
    fun toStockCompanyProfileEntity(response: Response<StockCompanyProfileResponse>): StockDetailsModel {
        return response.body()!!.toEntity()
    }

    /**
     * Converts each alert into a DrawerItem in order. A null body throws at the cast.
     */
    fun toStockAlertEntityList(response: Response<ArrayList<GetAlertsResponseItem>>): ArrayList<DrawerItem> {
        val dataItems = response.body()
        val entityItems = ArrayList<DrawerItem>()
        entityItems.addAll(dataItems?.map { item -> item.toEntity() } as ArrayList<DrawerItem>)
        return entityItems
    }
    /**
     * Converts only when the body is present, so a missing body gives an empty watchlist of funds
     * rather than an exception.
     */
    fun toWatchlistMutualFundEntityList(response: Response<ArrayList<GetWatchlistMutualFundResponse>>): ArrayList<WatchlistMutualFund> {
        val dataItems = response.body()
        val entityItems = ArrayList<WatchlistMutualFund>()
        if (dataItems != null) {
            entityItems.addAll(dataItems.map { item -> item.toEntity() })
        }
        return entityItems
    }
    /**
     * Maps each fund search hit in order. A response without a body fails at the cast.
     */
    fun toMutualFundSearchEntityList(response: Response<ArrayList<MutualFundSearchResponse>>): ArrayList<MutualFundSearchEntity> {
        val dataItems = response.body()
        val entityItems = ArrayList<MutualFundSearchEntity>()
        entityItems.addAll(dataItems?.map{item -> item.toEntity()} as ArrayList<MutualFundSearchEntity>)
        return entityItems
    }

    /**
     * A null summary body gives a default MutualFundSummaryEntity.
     */
    fun toMutualFundSummaryEntity(response: Response<MutualFundSummaryResponse>): MutualFundSummaryEntity {
        return response.body()?.toEntity() ?: MutualFundSummaryEntity()
    }

    /**
     * Returns an empty list for a null or an empty body. The isNotEmpty test adds no separate
     * case, because mapping an empty list would add nothing anyway.
     */
    fun toMfNavigationEntityList(response: Response<ArrayList<MfNavigationResponseItem>>): ArrayList<MfNavigationEntity> {
        val dataItems = response.body()
        val entityItems = ArrayList<MfNavigationEntity>()
        if (dataItems != null && dataItems.isNotEmpty()) {
            entityItems.addAll(dataItems.map { item -> item.toEntity() })
        }
        return entityItems
    }
    /**
     * Falls back to a default MutualFundPeerEntity when the peers body is missing.
     */
    fun toMfPeersEntity(response: Response<MfPeersResponse>): MutualFundPeerEntity {
        return response.body()?.toEntity() ?: MutualFundPeerEntity()
    }


    /**
     * body()!! throws when the body is null. Otherwise the body's toList() result is converted
     * item by item, giving one NewsEntity per collection entry.
     */
    fun toCollectionNewsList(response: Response<NewsCollectionResponse>):ArrayList<NewsEntity> {
        val dataItems = response.body()!!.toList()
        val entityItems = ArrayList<NewsEntity>()
        entityItems.addAll(dataItems.map{ item -> item.toEntity()})
        return entityItems
    }

    /**
     * Can fail in two places: a null body throws at !!, and a body whose collectionStories is null
     * throws at the cast. A story list that is present but empty gives an empty result.
     */
    fun toCollectionNewsEntityList(response: Response<NewsCollection2Response>):ArrayList<NewsEntity> {
        val dataItems = response.body()!!.collectionStories
        val entityItems = ArrayList<NewsEntity>()
        entityItems.addAll(dataItems?.map{ item -> item.toEntity()} as ArrayList<NewsEntity>)
        return entityItems
    }
    /**
     * Converts each section item into a NewsArticleState in order. A null body throws at the cast.
     */
    fun toSectionNewsEntityList(response: Response<ArrayList<NewsSectionResponseItem>>): ArrayList<NewsArticleState> {
        val dataItems = response.body()
        val entityItems = ArrayList<NewsArticleState>()
        entityItems.addAll(dataItems?.map { item -> item.toEntity() } as ArrayList<NewsArticleState>)
        return entityItems
    }
    /**
     * Returns a default SaveOroWealthUserTokenEntity when the body is null.
     */
    fun toSaveOroWealthTokenEntity(response: Response<SaveOroWealthUserTokenResponse>): SaveOroWealthUserTokenEntity {
        return response.body()?.toEntity() ?: SaveOroWealthUserTokenEntity()
    }
    /**
     * Places the body's getMessage() result in token. A null body gives an entity whose token is
     * null. toSaveOroWealthDetailsMessageEntity does the same thing.
     */
    fun toSaveOroWealthDetailsEntity(response: Response<SaveOroWealthUserDetailsResponse>): OroSetupTokenEntity {
        val userId = response.body()?.getMessage()
        return OroSetupTokenEntity().apply {
           token = userId
        }
    }
    /**
     * A missing body yields a default GetOroUserDetailsEntity.
     */
    fun toOroUserDetailsEntity(response: Response<GetOroUserDetailsResponse>): GetOroUserDetailsEntity {
        return response.body()?.toEntity() ?: GetOroUserDetailsEntity()
    }

    /**
     * Produces the same output as toSaveOroWealthDetailsEntity for the same response.
     */
    fun toSaveOroWealthDetailsMessageEntity(response: Response<SaveOroWealthUserDetailsResponse>): OroSetupTokenEntity {
        val userId = response.body()?.getMessage()
        return OroSetupTokenEntity().apply {
            token = userId
        }
    }

    /**
     * Returns a default ClearAllCartsEntity when the body is null.
     */
    fun toClearAllCartsEntity(response: Response<ClearAllCartsResponse>): ClearAllCartsEntity {
        return response.body()?.toEntity() ?: ClearAllCartsEntity()
    }

    /**
     * Falls back to a default CheckoutRCartEntity for a missing body.
     */
    fun toCheckoutRCartEntity(response: Response<CheckoutRCartResponse>): CheckoutRCartEntity {
        return response.body()?.toEntity() ?: CheckoutRCartEntity()
    }

    /**
     * Converts each item with toContributorsEntity(). toConstituentsEntityList reads the same
     * IndicesDetailItem list with toConstituentsEntity() instead. A null body throws at the cast.
     */
    fun toContributorsEntityList(response: Response<ArrayList<IndicesDetailItem>>): ArrayList<IndexSummaryDraft> {
        val dataItems = response.body()
        val entityItems = ArrayList<IndexSummaryDraft>()
        entityItems.addAll(dataItems?.map{ item -> item.toContributorsEntity()} as ArrayList<IndexSummaryDraft>)
        return entityItems
    }

    /**
     * The constituents counterpart of toContributorsEntityList. It keeps body order and throws at
     * the cast when there is no body.
     */
    fun toConstituentsEntityList(response: Response<ArrayList<IndicesDetailItem>>): ArrayList<IndexItemDraft> {
        val dataItems = response.body()
        val entityItems = ArrayList<IndexItemDraft>()
        entityItems.addAll(dataItems?.map{ item -> item.toConstituentsEntity() } as ArrayList<IndexItemDraft>)
        return entityItems
    }

    /**
     * A null net-position body gives a default PortfolioValuesEntity.
     */
    fun toNetPositionEntity(response: Response<NetPositionResponse>): PortfolioValuesEntity {
        return response.body()?.toEntity() ?: PortfolioValuesEntity()
    }



    /**
     * Mapper functions that convert API response models to domain entities.
     */

    fun mapForceUpdate(response: Response<ForceUpdateAPIResponse>): ForceUpdateEntity =
        response.body()?.toEntity() ?: ForceUpdateEntity()

    // A missing body makes the cast throw.
    fun mapSettingsAlerts(response: Response<ArrayList<SettingsAlertResponseItem>>): ArrayList<SettingsAlertEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<SettingsAlertEntity>)

    /**
     * Carries only the body's message, into name. It stays null on a null body.
     */
    fun mapConvertNetPosition(response: Response<ConvertNetPositionResponse>): ConvertNetPositionEntity =
        ConvertNetPositionEntity().apply { name = response.body()?.message }

    /**
     * Returns a default UserEntity when there is no body.
     */
    fun mapGetUser(response: Response<GetUserResponse>): UserEntity =
        response.body()?.toEntity() ?: UserEntity()

    /**
     * A null body becomes emptyList(), which the ArrayList constructor copies into a new empty
     * list, so a missing body does not throw here.
     */
    fun mapNetPositionStockSummaries(response: Response<ArrayList<NetPositionStockSummaryResponse>>): ArrayList<NetPositionStockSummaryEntity> =
        ArrayList(response.body()?.map { it.toEntity() } ?: emptyList())

    /**
     * Copies data, success and message. Each line calls response.body() again, and Retrofit
     * returns the same parsed object each time, so a null body leaves all three null.
     */
    fun mapSignUp(response: Response<SignUpResponse>): SignUpEntity =
        SignUpEntity().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }

    /**
     * Returns a default CreateChallengeEntity for a null body.
     */
    fun mapCreateChallenge(response: Response<CreateChallengeResponse>): CreateChallengeEntity {
        return response.body()?.toEntity() ?: CreateChallengeEntity()
    }

    /**
     * Copies each listed portfolio field under the same name into a PortfolioItem, one per item in
     * body order. The body must be an ArrayList of items, and a null body makes the cast throw.
     * Unlike mapGetUserPortfolio, priroviaEnabled is not copied.
     */
    fun mapGetPortfolios(response: Response<GetPortfoliosResponse>): PortfoliosEntity {
        val source = response.body() as ArrayList<GetPortfoliosResponseItem>
        return PortfoliosEntity().apply {
            portfolios = ArrayList<PortfoliosEntity.PortfolioItem>().apply {
                source.forEach {
                    add(PortfoliosEntity.PortfolioItem().apply {
                        id = it.id
                        portfolioName = it.portfolioName
                        cashInHand = it.cashInHand
                        currentGamingMode = it.currentGamingMode
                        followers = it.followers
                        portfolioPublic = it.portfolioPublic
                        portfolioTypeEnum = it.portfolioTypeEnum
                        lastUpdated = it.lastUpdated
                        portfolioTypeId = it.portfolioTypeId
                        pricePercentageChange = it.pricePercentageChange
                        portfolioRank = it.portfolioRank
                        annualizedReturn = it.annualizedReturn
                        rankOutOf = it.rankOutOf
                        returns = it.returns
                        userId = it.userId
                        value = it.value
                        valueChange = it.valueChange
                        change = it.change
                        changePercentage = it.changePercentage
                        primary = it.primary
                        initialCashInHand = it.initialCashInHand
                    })
                }
            }
        }
    }

    /**
     * A null corporate-action body yields a default MarketDraft.
     */
    fun mapNewCorporateActions(response: Response<NewCorporateActionResponse>): MarketDraft {
        return response.body()?.toEntity() ?: MarketDraft()
    }

    /**
     * Returns a default SipCalcEntity when the calculator body is missing.
     */
    fun mapSipCalc(response: Response<SipCalcResponse>): SipCalcEntity {
        return response.body()?.toEntity() ?: SipCalcEntity()
    }

    /**
     * Falls back to a default CreateClientEntity for a null body.
     */
    fun mapCreateClient(response: Response<CreateClientResponse>): CreateClientEntity {
        return response.body()?.toEntity() ?: CreateClientEntity()
    }

    /**
     * Wraps the cast list in another ArrayList, so the result is a separate copy. A null body
     * still throws at the cast first.
     */
    fun mapFetchPriroViaHoldingStatusList(response: Response<ArrayList<FetchPriroViaHoldingStatusResponse>>): ArrayList<FetchPriroViaHoldingStatusEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<FetchPriroViaHoldingStatusEntity>)


    /**
     * Maps each news category in order. A missing body throws at the cast.
     */
    fun mapNewsCategories(response: Response<ArrayList<NewsCategoryItem>>): ArrayList<NewsCategoryEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<NewsCategoryEntity>)

    /**
     * token comes from the Authorization header through the index operator, the same lookup as
     * headers().get(). It can be set even when the body fields are null.
     */
    fun mapSocialLogin(response: Response<SocialLoginResponse>): SocialLoginEntity =
        SocialLoginEntity().apply {
            data = response.body()?.data
            token = response.headers()["Authorization"]
            success = response.body()?.success
            message = response.body()?.message
        }

    /**
     * portfolioName falls back to the empty string, while holdingCount takes the body's id and
     * stays nullable.
     */
    fun mapCreatePortfolio(response: Response<CreatePortfolioResponse>): CreatePortfolioEntity =
        CreatePortfolioEntity().apply {
            portfolioName = response.body()?.message ?: ""
            holdingCount = response.body()?.id
        }

    /**
     * Returns a default CreateHoldingsTransactionIdEntity when the body is missing.
     */
    fun mapCreateHoldingsTransactionId(response: Response<CreateHoldingsTransactionIdResponse>): CreateHoldingsTransactionIdEntity =
        response.body()?.toEntity() ?: CreateHoldingsTransactionIdEntity()

    /**
     * Keeps only the error body's message, in text. Here it stays null on a null body, whereas
     * mapErrorDetail and mapGenericError fall back to the empty string.
     */
    fun mapQuariLiaError(response: Response<QuariLiaError>): ErrorMessageEntity =
        ErrorMessageEntity().apply {
            text = response.body()?.message
        }

    /**
     * A null body gives a default OrderTransactionIdEntity.
     */
    fun mapOrderTransactionId(response: Response<OrderTransactionIdResponse>): OrderTransactionIdEntity =
        response.body()?.toEntity() ?: OrderTransactionIdEntity()

    /**
     * active follows the body's success flag. A null body or null data leaves userName and
     * verified null.
     */
    fun mapHomeEmailLogin(response: Response<HomeEmailLoginResponse>): HomeEmailLoginEntity =
        HomeEmailLoginEntity().apply {
            active = response.body()?.success
            userName = response.body()?.data?.email
            verified = response.body()?.data?.registered
        }

    /**
     * Throws at !! when the body is null and at the cast when links is null. Otherwise the mapped
     * links are copied into a new ArrayList.
     */
    fun mapDynamicHamburgerMenuLinks(response: Response<DynamicHamburgerMenuResponse>): ArrayList<NewsDynamicHamburgerEntity> =
        ArrayList(response.body()!!.links?.map { it.toEntity() } as ArrayList<NewsDynamicHamburgerEntity>)

    /**
     * Converts each corporate action in order. A null body throws at the cast.
     */
    fun mapStockCorporateActions(response: Response<ArrayList<StockCorporateActionResponse>>): ArrayList<StockCorporateActionEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<StockCorporateActionEntity>)

    /**
     * Returns a default CreatePriroViaTransactionIdEntity for a missing body.
     */
    fun mapCreatePriroViaTransactionId(response: Response<CreatePriroViaTransactionIdResponse>): CreatePriroViaTransactionIdEntity =
        response.body()?.toEntity() ?: CreatePriroViaTransactionIdEntity()

    /**
     * Mirrors mapHomeEmailLogin but reads the cell number instead of the email, and it also reads
     * message?.text, so the body's message here is an object with a text field.
     */
    fun mapHomeMobileLogin(response: Response<HomeMobileLoginResponse>): HomeMobileLoginEntity =
        HomeMobileLoginEntity().apply {
            active = response.body()?.success
            userName = response.body()?.data?.cellNumber
            verified = response.body()?.data?.registered
            email = response.body()?.message?.text
        }

    /**
     * Has two !! checks, so a null body or a null template throws before toEntity() runs.
     */
    fun mapNewsPageDetails(response: Response<NewsPageDetailsResponse>): NewsTemplateEntity =
        response.body()!!.template!!.toEntity()

    /**
     * A null financials body gives a default StockFinancialEntity.
     */
    fun mapStockFinancials(response: Response<StockFinancialResponse>): StockFinancialEntity =
        response.body()?.toEntity() ?: StockFinancialEntity()

    /**
     * Most string fields fall back to the empty string, while level, isPrivate, mediaLocation,
     * avatar, count and verified stay nullable. A null body therefore gives an entity of empty
     * strings and nulls rather than an error.
     */
    fun mapCreateUser(response: Response<CreateUser>): ProfileEntity {
        val source = response.body()
        return ProfileEntity().apply {
            firstName = source?.clientId ?: ""
            level = source?.themeMode
            locale = source?.registrationType ?: ""
            isPrivate = source?.registered
            twitter = source?.password ?: ""
            website = source?.mobileNo ?: ""
            lastName = source?.dob ?: ""
            email = source?.email ?: ""
            mediaLocation = source?.mediaLocation
            avatar = source?.avatar
            token = source?.userId ?: ""
            city = source?.googleId ?: ""
            username = source?.isVerified ?: ""
            phone = source?.lastName ?: ""
            country = source?.lastMode ?: ""
            bio = source?.mobileIsd ?: ""
            count = source?.geniePoints
            verified = source?.geniePointRewarded
        }
    }

    /**
     * A null body maps to emptyList(), so the result is an empty list rather than an exception.
     */
    fun mapIndiceDetails(response: Response<ArrayList<IndiceDetailsResponse>>): ArrayList<IndiceDetailsEntity> =
        ArrayList(response.body()?.map { it.toEntity() } ?: emptyList())

    /**
     * Returns a default SendOrowealthOtpEntity when no body arrived.
     */
    fun mapSendOrowealthOtp(response: Response<SendOrowealthOtpResponse>): SendOrowealthOtpEntity =
        response.body()?.toEntity() ?: SendOrowealthOtpEntity()

    /**
     * Copies the mapped passbook entries into a new ArrayList. A null body throws at the cast
     * before the copy.
     */
    fun mapStockHoldingsPassbook(response: Response<ArrayList<StockHoldingsPassbookResponse>>): ArrayList<StockHoldingsPassbookEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<StockHoldingsPassbookEntity>)

    /**
     * A missing body yields a default MfRiskCategoryEntity.
     */
    fun mapMfRiskCategory(response: Response<MfRiskCategoryResponse>): MfRiskCategoryEntity =
        response.body()?.toEntity() ?: MfRiskCategoryEntity()

    /**
     * Falls back to a default DebitListsEntity for a null body.
     */
    fun mapGetDebitLists(response: Response<GetDebitListsResponse>): DebitListsEntity =
        response.body()?.toEntity() ?: DebitListsEntity()



	/**
	 * The return type is inferred from also as ArrayList<GlobalIndicesEntity>. A null body throws
	 * at the cast inside the block.
	 */
	fun mapGlobalIndices(response: Response<ArrayList<IndicesItem>>) =
		ArrayList<GlobalIndicesEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GlobalIndicesEntity>)
		}

	/**
	 * Converts with toModel() rather than toEntity(). The cast throws when the body is null.
	 */
	fun mapIndicesReturn(response: Response<ArrayList<IndicesReturnResponseItem>>): ArrayList<IndicesReturnEntity> =
		ArrayList<IndicesReturnEntity>().also { value ->
			value.addAll(response.body()?.map { it.toModel() } as ArrayList<IndicesReturnEntity>)
		}

	/**
	 * A null body adds listOf(), so the result is an empty list rather than an error.
	 */
	fun mapSearchIndices(response: Response<ArrayList<SearchIndexItem>>): ArrayList<SearchFilterEntity> =
		ArrayList<SearchFilterEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } ?: listOf())
		}

	/**
	 * Returns an empty list when the body is null, because the let block is skipped. When the body
	 * is present but records is null, the cast inside throws. A null record maps to a null
	 * element, which the unchecked cast lets into the list.
	 */
	fun mapNewsSearch(response: Response<NewsSearchResponse>) =
		ArrayList<SearchNewsEntity>().also { value ->
			response.body()?.let { body ->
				value.addAll(body.records?.map { it?.toEntity() } as ArrayList<SearchNewsEntity>)
			}
		}

	/**
	 * Copies the live-price body field by field into a StockLivePriceEntity. Missing price-like
	 * values become "0.0", and missing display name, date, lot size, time and arrow become "", so
	 * a null body yields an entity of those defaults.
	 */
	fun mapStockLivePrice(response: Response<StockLivePriceResponse>) =
		StockLivePriceEntity().also { value ->
			value.apply {
				// Every line calls response.body() again. Retrofit returns the same parsed object
				// each time, so all values come from one body.
				val price = response.body()?.price ?: "0.0"
				value.symbol = price
				val ask = response.body()?.ask ?: "0.0"
				value.sector = ask
				val ric = response.body()?.getRic() ?: "0.0"
				value.industry = ric
				val bid = response.body()?.bid ?: "0.0"
				value.currency = bid
				val tickerId = response.body()?.tickerId ?: "0.0"
				value.open = tickerId
				val percentChange = response.body()?.percentChange ?: "0.0"
				value.name = percentChange
				val netChange = response.body()?.netChange ?: "0.0"
				value.exchange = netChange
				val displayName = response.body()?.displayName ?: ""
				value.yearHigh = displayName
				val low = response.body()?.low ?: "0.0"
				value.low = low

				val high = response.body()?.high ?: "0.0"
				value.high = high
				val upCircuitLimit = response.body()?.getUpCircuitLimit() ?: "0.0"
				value.peRatio = upCircuitLimit
				val lowCircuitLimit = response.body()?.getLowCircuitLimit() ?: "0.0"
				value.marketCap = lowCircuitLimit
				val volume = response.body()?.volume ?: "0.0"
				value.dividend = volume
				val ylow = response.body()?.ylow ?: "0.0"
				value.eps = ylow
				val yhigh = response.body()?.yhigh ?: "0.0"
				value.yearLow = yhigh
				val averagePrice = response.body()?.averagePrice ?: "0.0"
				value.beta = averagePrice
				val open = response.body()?.open ?: "0.0"
				value.close = open

				val close = response.body()?.close ?: "0.0"
				value.volume = close
				val date = response.body()?.date ?: ""
				value.avgVolume = date
				val lotSize = response.body()?.lotSize ?: ""
				value.ceo = lotSize
				val time = response.body()?.time ?: ""
				value.dayRange = time
				val arrow = response.body()?.getPriceArrow() ?: ""
				value.website = arrow
				// Widen the yearly range when the day's low or high falls outside it
				val ylow1 = response.body()?.ylow ?: "0.0"
				val low1 = response.body()?.low ?: "0.0"
				if (low1.isNotEmpty() && ylow1.isNotEmpty() && low1.toDouble() < ylow1.toDouble()) {
					value.eps = low1
				}
				val yhigh1 = response.body()?.yhigh ?: "0.0"
				val high1 = response.body()?.high ?: "0.0"
				// Example: high "210" against yhigh "200.0" replaces yearLow, which received yhigh
				// earlier, with "210". Equal values leave it unchanged.
				if (high1.isNotEmpty() && yhigh1.isNotEmpty() && high1.toDouble() > yhigh1.toDouble()) {
					value.yearLow = high1
				}
			}
		}

	/**
	 * A default StockDetailsMapper is built up front and returned only when the body is null. The
	 * return type is inferred from the elvis between toEntity() and that default.
	 */
	fun mapStockIbesData(response: Response<StockIBESDataResponse>) =
		StockDetailsMapper().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * Makes one PriceTick per trending item in order. The name comes from masterData's commonName,
	 * or "" when masterData or the name is null, and latestPrice is passed through unchanged. A
	 * null body makes the cast throw.
	 */
	fun mapTrendingStocks(response: Response<TrendingStockResponse>) =
		ArrayList<PriceTick>().also { value ->
			(response.body() as ArrayList<TrendingStockItem>).forEach {
				value.add(
					PriceTick(
      it.masterData?.commonName ?: "",
						it.latestPrice
					)
				)
			}
		}

	/**
	 * Converts each holding in order. A missing body throws at the cast.
	 */
	fun mapStockPortfolioHoldings(response: Response<ArrayList<StockPortfolioHoldingResponse>>) =
		ArrayList<StockPortfolioHoldingEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<StockPortfolioHoldingEntity>)
		}

	/**
	 * Returns the CartPortfoliosEntity default when the body is null. That is the import alias for
	 * the cart package's PortfoliosEntity, not the domain PortfoliosEntity returned by
	 * mapGetPortfolios.
	 */
	fun mapOroPortfolios(response: Response<OroGetPortfoliosResponse>) =
		CartPortfoliosEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * Falls back to a new OroSipEntity when the partner-token body is missing.
	 */
	fun mapOroPartnerToken(response: Response<OroPartnerTokenResponse>) =
		OroSipEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * Returns the body's toEntity() result, or a default AuthorizationOtpGetCodeEntity when there
	 * is no body.
	 */
	fun mapAuthOtpCode(response: Response<AuthorizationGetOtpCodeResponse>) =
		AuthorizationOtpGetCodeEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * A null body yields a default GetOauthTokenEntity.
	 */
	fun mapOauthToken(response: Response<GetOauthTokenResponse>) =
		GetOauthTokenEntity().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * Produces the same DashboardEntity as mapError: the error message passed to setLabel, or ""
	 * when the body or the message is null.
	 */
	fun mapErrorToResult(response: Response<QuariLiaError>) =
		DashboardEntity().also {
			it.apply {
    setLabel(response.body()?.message ?: "")
			}
		}

	/**
	 * name takes the error message and stays null when the body is null.
	 */
	fun mapErrorToQuariLiaError(response: Response<QuariLiaError>) =
		PortfolioNameInput().also {
			it.apply {
    name = response.body()?.message
			}
		}

	/**
	 * Returns the body list itself rather than a copy, so changes made by the caller also change
	 * the response's list. A null body gives a new empty list.
	 */
	fun mapIntegerIds(response: Response<ArrayList<Int>>): ArrayList<Int> =
		response.body() ?: ArrayList()

	/**
	 * Converts each SIP listing in order. A missing body throws at the cast.
	 */
	fun mapSipListings(response: Response<ArrayList<GetSIPListingsResponse>>) =
		ArrayList<GetSIPListingsEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetSIPListingsEntity>)
		}

	/**
	 * Maps each home watchlist in order. A null body throws at the cast.
	 */
	fun mapHomeWatchlists(response: Response<ArrayList<GetHomeWatchlistResponse>>) =
		ArrayList<GetHomeWatchlistEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetHomeWatchlistEntity>)
		}

	/**
	 * A null body adds listOf(), giving an empty list instead of an exception.
	 */
	fun mapDynamicWatchlists(response: Response<ArrayList<DynamicWatchlistDataResponseItem>>) =
		ArrayList<DynamicWatchlistRequest>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } ?: listOf())
		}

	/**
	 * Only the body's message is kept, in name. It stays null on a null body.
	 */
	fun mapDeleteWatchList(response: Response<DeleteWatchListResponse>) =
		DashboardPortfolioInput().also { value ->
			value.apply {
    name = response.body()?.message
			}
		}

	/**
	 * Converts each shareholding row in order. The cast throws when the body is null.
	 */
	fun mapShareHoldings(response: Response<ArrayList<ShareHoldingsDetailResponse>>) =
		ArrayList<ShareHoldingsDetailsEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<ShareHoldingsDetailsEntity>)
		}

	/**
	 * Same shape as mapShareHoldings, for the per-ticker response. A missing body throws at the
	 * cast.
	 */
	fun mapShareHoldingsByTickerId(response: Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>) =
		ArrayList<ShareHoldingsDetailByTickerIdEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<ShareHoldingsDetailByTickerIdEntity>)
		}

	/**
	 * Maps each holdings-status row in order. A null body throws at the cast.
	 */
	fun mapOroHoldingsStatus(response: Response<ArrayList<FetchOroHoldingsStatusResponse>>) =
		ArrayList<FetchOroHoldingsStatusEntity>().also { value ->
			value.addAll(response.body()?.map { it.toEntity() } as ArrayList<FetchOroHoldingsStatusEntity>)
		}

	/**
	 * Copies the body's id, name and url into portfolioId, portfolioName and fileName. All three
	 * stay null when the body is null.
	 */
	fun mapDownloadFile(response: Response<DownloadFileResponse>) =
		ImportPortfolioEntity().also {
   it.portfolioId = response.body()?.id
   it.portfolioName = response.body()?.name
   it.fileName = response.body()?.url
		}

	/**
	 * Returns the body's toEntity() result, or a new BookmarkedNewsList when there is no body.
	 */
	fun mapUserNewsBookmark(response: Response<GetUserNewsBookmarkResponse>) =
		BookmarkedNewsList().let { value ->
			response.body()?.toEntity() ?: value
		}

	/**
	 * Falls back to a new BookmarkMessage for a null body.
	 */
	fun mapManageNewsBookmark(response: Response<ManageUserNewBookmarkResponse>) =
		BookmarkMessage().let { value ->
			response.body()?.toEntity() ?: value
		}


    // Converts Retrofit API responses into domain entities.

    fun mapInsertRCart(response: Response<InsertRCartResponse>): InsertRCartEntity {
        // Returns a default InsertRCartEntity when the body is null.
        return response.body()?.toEntity() ?: InsertRCartEntity()
    }

    /**
     * A missing reward-points body yields a default GetOroRewardPointsEntity.
     */
    fun mapOroRewardPoints(response: Response<GetOroRewardPoints>): GetOroRewardPointsEntity {
        return response.body()?.toEntity() ?: GetOroRewardPointsEntity()
    }

    /**
     * Converts each trend row in order. A null body throws at the cast.
     */
    fun mapShareHoldingTrends(response: Response<ArrayList<ShareHoldingTrendsDetailsResponse>>): ArrayList<ShareHoldingsTrendDetailsEntity> {
        val resultList = ArrayList<ShareHoldingsTrendDetailsEntity>()
        resultList.addAll(response.body()?.map { details -> details.toEntity() } as ArrayList<ShareHoldingsTrendDetailsEntity>)
        return resultList
    }

    /**
     * The !! comes after toEntity(), so a null body short-circuits to null and then throws. There
     * is no default HighLow52WeekEntity.
     */
    fun mapHighLow52Week(response: Response<HighLow52WeekResponse>): HighLow52WeekEntity {
        return response.body()?.toEntity()!!
    }

    /**
     * When the body is null the let is skipped and an empty list is returned. Otherwise every
     * mapped watchlist is added in body order.
     */
    fun mapWatchlists(response: Response<ArrayList<NewWatchlistResponseItem>>): ArrayList<NewWatchlistRequestPlaceholder> {
        val watchlists = ArrayList<NewWatchlistRequestPlaceholder>()
        response.body()?.map { it.toEntity() }?.let { watchlists.addAll(it) }

        return watchlists
    }

    /**
     * Returns a default ModelEntry when the mapping body is missing.
     */
    fun mapInvestModeGeniePfMapping(response: Response<InvestModeGeniePfMappingResponse>): ModelEntry {
        return response.body()?.toEntity() ?: ModelEntry()
    }

    /**
     * A null body gives a default OroSipListsEntity.
     */
    fun mapOroSipLists(response: Response<OroSipListsResponse>): OroSipListsEntity {
        return response.body()?.toEntity() ?: OroSipListsEntity()
    }

    /**
     * Copies the stock-summary body onto a StockDetailsEntity4. Five of the ratio, yield and beta
     * values pass through NumberFormatUtils helpers before being stored, and the rest are copied
     * as they are.
     */
    fun mapStockSummary(response: Response<StockSummaryResponse>): StockDetailsEntity4 {
        val result = response.body()
        // Every field reads through result?, so a null body gives an entity whose fields are all
        // null except nseCode.
        return StockDetailsEntity4().apply {
            companyName = result?.categorization
            remarks = NumberFormatUtils.nullIfSentinelString(result?.dividendYield)
            lastPrice = result?.marketCap
            exchange = NumberFormatUtils.nullIfSentinelString(result?.pperENormalizedMostRecentFiscalYear)
            sector = NumberFormatUtils.nullIfSentinelString(result?.priceToBookMostRecentFiscalYear)
            isin = result?.volatility
            marketCap = NumberFormatUtils.nullIfSentinel(result?.beta)
            industry = result?.volatilityCategory
            // toPresentation hands symbol, bseCode and nseCode on as source, outlook and rating; the
            // screens read rating as the volume (a number) and outlook as the company description.
            // The volume falls back to "0" when the body or the field is null, so nseCode is never
            // null.
            nseCode = result?.volumeTwentyDaysAvg ?: "0"
            bseCode = result?.companyDescription
            website = result?.sectorPriceToBookValueRatio
            address = result?.sectorPriceToEarningsValueRatio
            symbol = result?.pegRatio
            ceo = NumberFormatUtils.nullIfSentinelString(result?.pperEIncludingExtraordinaryItemsTTM)
        }
    }

    /**
     * Returns a default KycAmcCodeEntity when there is no body.
     */
    fun mapKycAmcCode(response: Response<KYCGetAMCCodeResponse>): KycAmcCodeEntity {
        return response.body()?.toEntity() ?: KycAmcCodeEntity()
    }

    /**
     * Converts each calendar item in order. A null body throws at the cast.
     */
    fun mapEconomicCalendar(response: Response<ArrayList<EconomicCalendarResponseItem>>): ArrayList<EconomicCalendarItemEntity> {
        val resultList = ArrayList<EconomicCalendarItemEntity>()
        resultList.addAll(response.body()?.map { it.toEntity() } as ArrayList<EconomicCalendarItemEntity>)
        return resultList
    }

    /**
     * A null body gives a default KycESignFormEntity.
     */
    fun mapKycESigningDroppedOff(response: Response<KYCIsESigningDroppedOffResponse>): KycESignFormEntity {
        return response.body()?.toEntity() ?: KycESignFormEntity()
    }

    /**
     * Fills an OtpRequestBuilder from the Authorization header and from the body's data and
     * message. A null body or null data leaves the data-based fields null.
     */
    fun mapLoginPassword(response: Response<LoginPasswordResponse>): OtpRequestBuilder {
        val result = response.body()
        return OtpRequestBuilder().apply {
            this.otp = response.headers().get("Authorization")
            this.email = result?.data?.clientId
            this.deviceId = result?.data?.email
            this.sessionId = result?.data?.secondaryEmail
            this.phoneNumber = result?.data?.cellNumber
            this.userId = result?.data?.name
            this.error = result?.message
            // result?.success!! throws for a null body as well as for a null success flag, so this
            // builder is returned only when the body carries success.
            this.retry = result?.success!!
        }
    }

    /**
     * Returns a default Dimensions object when the quiz-submission body is null.
     */
    fun mapSubmitQuizAnswers(response: Response<SubmitQuizAnswersResponse>): Dimensions {
        return response.body()?.toEntity() ?: Dimensions()
    }

    /**
     * A missing body yields a default AboutUsEntity.
     */
    fun mapAboutUs(response: Response<AboutUsResponse>): AboutUsEntity {
        return response.body()?.toEntity() ?: AboutUsEntity()
    }

    /**
     * Has the same shape as mapLoginPassword but fills a SendOtpState, with countryCode receiving
     * the Authorization header.
     */
    fun mapLogin(response: Response<LoginResponse>): SendOtpState {
        val result = response.body()
        return SendOtpState().apply {
            this.countryCode = response.headers().get("Authorization")
            this.sessionId = result?.data?.clientId
            this.otp = result?.data?.email
            this.message = result?.data?.cellNumber
            this.requestId = result?.data?.secondaryEmail
            this.email = result?.data?.name
            this.error = result?.message
            // As in mapLoginPassword, a null body or a null success flag throws here.
            this.resendEnabled = result?.success!!
        }
    }

    /**
     * Returns a default OtpRequestEntity when the ISD-code body is null.
     */
    fun mapIsdCode(response: Response<IsdCodeResponse>): OtpRequestEntity {
        return response.body()?.toEntity() ?: OtpRequestEntity()
    }

    /**
     * A null payment-status body gives a default PaymentStatusEntity.
     */
    fun mapPaymentStatus(response: Response<PaymentStatusResponse>): PaymentStatusEntity {
        return response.body()?.toEntity() ?: PaymentStatusEntity()
    }

    /**
     * A null body returns the default DashboardTipsBuilder. A body whose inner response is null
     * throws at the !!.
     */
    fun mapTips(response: Response<TipsResponse>): DashboardTipsBuilder {
        val result = response.body()
        var entity = DashboardTipsBuilder()
        result?.apply {
            // Inside apply, this is the TipsResponse, so this.response is its response property
            // and not the Retrofit parameter of the same name.
            entity = this.response?.toEntity()!!
        }
        return entity
    }

    /**
     * Converts each active stock in order. A null body throws at the cast.
     */
    fun mapActiveStocks(response: Response<ArrayList<ActiveStocksResponse>>): ArrayList<ActiveStocksEntity> {
        val resultList = ArrayList<ActiveStocksEntity>()
        resultList.addAll(response.body()?.map { stock -> stock.toEntity() } as ArrayList<ActiveStocksEntity>)
        return resultList
    }

    /**
     * Maps each headline in order. The cast throws when the body is missing.
     */
    fun mapEventHeadlines(response: Response<ArrayList<EventHeadlinesResponse>>): ArrayList<EventHeadlinesEntity> {
        val resultList = ArrayList<EventHeadlinesEntity>()
        resultList.addAll(response.body()?.map { headline -> headline.toEntity() } as ArrayList<EventHeadlinesEntity>)
        return resultList
    }

    /**
     * Returns a default KycDocumentEntity when the e-signing body is null.
     */
    fun mapKycESigningUrl(response: Response<KYCeSigningUrlResponse>): KycDocumentEntity {
        return response.body()?.toEntity() ?: KycDocumentEntity()
    }

    /**
     * A missing body gives a default GetPaymentUrlEntity.
     */
    fun mapPaymentUrl(response: Response<GetPaymentUrlResponse>): GetPaymentUrlEntity {
        return response.body()?.toEntity() ?: GetPaymentUrlEntity()
    }

    /**
     * symbol holds the error message, or "" when the body or the message is null.
     */
    fun mapErrorDetail(response: Response<QuariLiaError>): PriceAlertBuilder {
        val result = response.body()
        var entity = PriceAlertBuilder()
        entity.symbol = result?.message ?: ""
        return entity
    }

    /**
     * portfolioId holds the error message, falling back to "" when there is none.
     */
    fun mapErrorStatus(response: Response<QuariLiaError>): PortfolioSelection {
        val result = response.body()
        var model = PortfolioSelection()
        model.portfolioId = result?.message ?: ""
        return model
    }

    /**
     * A null body yields a default Tag.
     */
    fun mapFavouriteArticle(response: Response<FavouriteArticleResponse>): Tag {
        return response.body()?.toEntity() ?: Tag()
    }

    /**
     * The !! after toEntity() throws when the body is null. There is no default
     * StockKeyMetricsEntity.
     */
    fun mapStockKeyMetrics(response: Response<StockKeyMetricsResponse>): StockKeyMetricsEntity {
        return response.body()?.toEntity()!!
    }

    /**
     * Passes the error message to setName, or "" when the body or the message is missing.
     */
    fun mapPortfolioError(response: Response<QuariLiaError>): PortfolioNameRequest {
        val result = response.body()
        var mapper = PortfolioNameRequest()
        mapper.setName(result?.message ?: "")
        return mapper
    }

    /**
     * Throws when the body is null, because !! follows the null-safe toEntity() call.
     */
    fun mapTopGainersLooser(response: Response<TopGainersLooserResponse>): TopGainerLooserEntity {
        return response.body()?.toEntity()!!
    }

    /**
     * watchlistName takes the body's message and stays null when there is no body.
     */
    fun mapAddWatchlist(response: Response<AddNewDynamicWatchlistResponse>): WatchlistNameRequest {
        val result = response.body()
        var entity = WatchlistNameRequest()
        entity.watchlistName = result?.message
        return entity
    }

    /**
     * Makes one NewsItemRecord per favourite article in body order, filled through setters. The
     * body must be an ArrayList of articles, and a null body makes the cast throw.
     */
    fun mapFavouriteArticleList(response: Response<GetFavouriteArticleListResponse>): NewsFeedMapper {
        val result = response.body() as ArrayList<FavouriteArticleList>
        var mapper = NewsFeedMapper()
        mapper.items = ArrayList()
        for (item in result) {
            var itemRecord = NewsFeedMapper.NewsItemRecord()
            itemRecord.setUrl(item.articleUrl)
            itemRecord.setRank(item.articleId)
            itemRecord.setHeadline(item.articleName)
            itemRecord.setAuthor(item.header)
            itemRecord.setSource(item.articleTime)
            itemRecord.setSummary(item.categoryName)
            mapper.items!!.add(itemRecord)
        }
        return mapper
    }

    /**
     * Returns a default OroSetupWrapperEntity when the bank-verify body is null.
     */
    fun mapKycBankVerify(response: Response<KYCBankVerifyResponse>): OroSetupWrapperEntity  {
        return response.body()?.toEntity() ?: OroSetupWrapperEntity()
    }

    /**
     * A null body yields a default PortfolioCalculationEntity.
     */
    fun mapPortfolioCalculation(response: Response<PortfolioCalculationResponse>): PortfolioCalculationEntity {
        return response.body()?.toEntity() ?: PortfolioCalculationEntity()
    }


    /**
     * Falls back to a default MutualFundPassbook when the body is missing.
     */
    fun mapMfUnitPassbook(response: Response<MFUnitPassbookResponse>): MutualFundPassbook {
        return response.body()?.toEntity() ?: MutualFundPassbook()
    }

    /**
     * Gives the same DashboardEntity as mapErrorToResult: setLabel receives the message, or ""
     * when there is none.
     */
    fun mapError(response: Response<QuariLiaError>): DashboardEntity {
        return DashboardEntity().apply {
            setLabel(response.body()?.message ?: "")
        }
    }

    /**
     * A null body yields a default Title.
     */
    fun mapFavouriteChapter(response: Response<FavouriteChapterResponse>): Title {
        return response.body()?.toEntity() ?: Title()
    }

    /**
     * Returns a default OroSetupFormEntity for a missing bank-verify-status body.
     */
    fun mapKycBankVerifyStatus(response: Response<KYCBankVerifyStatusResponse>): OroSetupFormEntity {
        return response.body()?.toEntity() ?: OroSetupFormEntity()
    }

    /**
     * A null body makes data null, so the let is skipped and an empty list is returned.
     */
    fun mapPortfolioCategories(response: Response<ArrayList<PortfolioCategoryResponse>>): ArrayList<PortfolioUpdateEntity> {
        val data = response.body()?.map { it.toEntity() }
        val list = arrayListOf<PortfolioUpdateEntity>()
        data?.let {
            list.addAll(it)
        }
        return list
    }

    /**
     * Copies data, success and message. All three are null on a null body. mapUpdatePassword has
     * the same shape.
     */
    fun mapUpdateName(response: Response<UpdateNameResponse>): DrawerMapper {
        return DrawerMapper().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }
    }

    /**
     * value holds the error message, or "" when the body or the message is null.
     */
    fun mapGenericError(response: Response<QuariLiaError>): AlertEntity {
        return AlertEntity().apply {
            value = response.body()?.message ?: ""
        }
    }

    /**
     * A null body yields a default FolioWiseEntity.
     */
    fun mapFolioWise(response: Response<FolioWiseResponse>): FolioWiseEntity {
        return response.body()?.toEntity() ?: FolioWiseEntity()
    }

    /**
     * A null body skips the let, so the leaderboard comes back empty rather than throwing.
     */
    fun mapLeaderBoard(response: Response<ArrayList<LeaderBoardItem>>): ArrayList<LeaderBoardEntity> {
        val data = response.body()?.map { it.toEntity() }
        val list = arrayListOf<LeaderBoardEntity>()
        data?.let {
            list.addAll(it)
        }
        return list
    }

    /**
     * Takes an already unwrapped report response, not a Retrofit Response. The parameter is
     * non-null in Kotlin, so any null check belongs to the caller.
     */
    fun mapLedgerReport(response: PfolioDownloadLedgerReportResponse): AttachmentEntity {
        return response.toEntity()
    }

    /**
     * Has the same shape as mapUpdateName. data, success and message are all null when the body is
     * null.
     */
    fun mapUpdatePassword(response: Response<UpdatePasswordResponse>): ResetPasswordMapper {
        return ResetPasswordMapper().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }
    }

    /**
     * Keeps only the body's message, in name, which stays null on a null body.
     */
    fun mapAddToWatchlist(response: Response<AddToWatchlistResponse>): PortfolioItemBuilder {
        return PortfolioItemBuilder().apply {
            name = response.body()?.message
        }
    }

    /**
     * Converts each game portfolio in order. A null body throws at the cast.
     */
    fun mapGamePortfolioList(response: Response<ArrayList<GamePortfolioListResponseItem>>): ArrayList<GamePortfolioListEntity> {
        return arrayListOf<GamePortfolioListEntity>().apply {
            addAll(response.body()?.map { it.toEntity() } as ArrayList<GamePortfolioListEntity>)
        }
    }

    /**
     * Maps each chart point in order. A missing body throws at the cast.
     */
    fun mapLineChartList(response: Response<ArrayList<LineChartResponse>>): ArrayList<LineChartEntity> {
        return arrayListOf<LineChartEntity>().apply {
            addAll(response.body()?.map { it.toEntity() } as ArrayList<LineChartEntity>)
        }
    }

    /**
     * An overload chosen by argument type. This one takes the download response directly, while
     * the mapProfitLossReport further down takes a Retrofit
     * Response<PortfolioProfitLossReportResponse>.
     */
    fun mapProfitLossReport(response: PortfolioDownloadProfitLossReportResponse): AttachmentRequest {
        return response.toEntity()
    }

    /**
     * name holds the error message, falling back to "" when the body or the message is null.
     */
    fun mapErrorPayload(response: Response<QuariLiaError>): PortfolioNameEntity {
        return PortfolioNameEntity().apply {
            name = response.body()?.message ?: ""
        }
    }

    /**
     * Returns a default AnalystRatingsEntity when the ratings body is null.
     */
    fun mapAnalystRatings(response: Response<AnalystRatingsResponse>): AnalystRatingsEntity {
        return response.body()?.toEntity() ?: AnalystRatingsEntity()
    }

    /**
     * hasDigit and hasLetter are opposites of one flag. If isEmailRegistered is true, hasDigit is
     * false and hasLetter is true; if it is null, both are null. password and confirmPassword fall
     * back to "".
     */
    fun mapGenerateLinkEmail(response: Response<GenerateLinkEmailResponse>): CreatePasswordMapper {
        return CreatePasswordMapper().apply {
            // A null body or null data leaves these four fields null. error and valid are read
            // from the body itself, not from data.
            // hasDigit is read as finished: the code went out, the email being no other account's.
            hasDigit = response.body()?.data?.isEmailRegistered?.not()
            hasLetter = response.body()?.data?.isEmailRegistered
            password = response.body()?.data?.text ?: ""
            confirmPassword = response.body()?.data?.email ?: ""
            error = response.body()?.message
            valid = response.body()?.success
        }
    }

    /**
     * Calls body()!!, so a null live-story body throws before toEntity() runs.
     */
    fun mapLiveStoryNews(response: Response<LiveStoryNewsResponse>): EntityPair {
        return response.body()!!.toEntity()
    }

    /**
     * Takes the unwrapped download response and returns its toEntity() result. The non-null
     * parameter leaves no null case here.
     */
    fun mapTransactionReport(response: PortfolioDownloadTransactionReportResponse): AttachmentResponse {
        return response.toEntity()
    }

    /**
     * A missing body yields a default PrimaryPortfolioModel.
     */
    fun mapUpdatePrimaryPortfolio(response: Response<UpdatePrimaryPortfolioResponse>): PrimaryPortfolioModel {
        return response.body()?.toEntity() ?: PrimaryPortfolioModel()
    }

    /**
     * Returns a default ApplyNewCan2Entity when the body is null.
     */
    fun mapApplyNewCan2(response: Response<ApplyNewCan2Response>): ApplyNewCan2Entity {
        return response.body()?.toEntity() ?: ApplyNewCan2Entity()
    }

    /**
     * email and password fall back to "" from the data's text and phone. isNewUser,
     * isSocialLinked, error and isVerified stay nullable.
     */
    fun mapGenerateLinkMobile(response: Response<GenerateLinkMobileResponse>): CreatePasswordDraft {
        return CreatePasswordDraft().apply {
            isNewUser = response.body()?.data?.isMergeable
            isSocialLinked = response.body()?.data?.isPhoneRegistered
            email = response.body()?.data?.text ?: ""
            password = response.body()?.data?.phone ?: ""
            error = response.body()?.message
            isVerified = response.body()?.success
        }
    }

    /**
     * token comes from the Authorization header of responseOld, while the local response holds the
     * body. So with no body, every field except token is null.
     */
    fun mapOldLogin(responseOld: Response<OldLoginResponse>): OtpResultBuilder {
        val response = responseOld.body()
        return OtpResultBuilder().apply {
            sessionId = response?.data?.email
            email = response?.data?.clientId
            userId = response?.data?.name
            isSuccess = response?.success
            message = response?.message
            token = responseOld.headers()["Authorization"]
        }
    }

    /**
     * Converts each portfolio line point in order. The cast throws before addAll when the body is
     * null.
     */
    fun mapPortfolioLineList(response: Response<ArrayList<PortfolioLineItem>>): ArrayList<PortfolioLineChartEntity> {
        return arrayListOf<PortfolioLineChartEntity>().apply {
            val data = response.body()?.map { it.toEntity() } as ArrayList<PortfolioLineChartEntity>
            addAll(data)
        }
    }

    /**
     * token takes the body's message and stays null when the body is null.
     */
    fun mapPriroViaTransactionId(response: Response<UpdatePriroViaTransactionIdResponse>): TokenRequest {
        return TokenRequest().apply {
            token = response.body()?.message
        }
    }

    /**
     * A null body yields a default ApplyNewCanEntity.
     */
    fun mapApplyNewCan(response: Response<ApplyNewCanResponse>): ApplyNewCanEntity {
        return response.body()?.toEntity() ?: ApplyNewCanEntity()
    }

    /**
     * Returns a default GenerateMandateUrlEntity for a missing body.
     */
    fun mapMandateUrl(response: Response<GenerateMandateUrlResponse>): GenerateMandateUrlEntity {
        return response.body()?.toEntity() ?: GenerateMandateUrlEntity()
    }

    /**
     * Converts each fund category in order. A null body throws at the cast.
     */
    fun mapFundCategories(response: Response<ArrayList<GetFundCategoryResponse>>): ArrayList<GetFundCategoryEntity> {

        return arrayListOf<GetFundCategoryEntity>().apply {
            addAll(response.body()?.map { it.toEntity() } as ArrayList<GetFundCategoryEntity>)
        }
    }

    /**
     * The cast needs data to be a non-null String, so any other value, null included, throws.
     */
    fun mapEventMessage(response: NotifyEvent): EventMessageEntity {
        return EventMessageEntity().apply {
            value = response.data as String
        }
    }

    /**
     * Turns each uploaded CSV row into an ImportHoldingDraft in row order and wraps them all in
     * one ImportPortfolioDraft.
     */
    fun mapUploadCsv(response: Response<UploadCsvResponse>): ImportPortfolioDraft {
        // A missing body fails the cast instead of yielding an empty import
        val data = response.body() as ArrayList<UploadCsvResponse.UploadCsvItem>
        val list: ArrayList<ImportPortfolioDraft.ImportHoldingDraft> = arrayListOf()

        data.forEach {
            list.add(
                ImportPortfolioDraft.ImportHoldingDraft().apply {
                    // Price goes through toString(), so a null Price becomes the text "null"
                    // rather than null. Every other field is copied as it is.
                    symbol = it.Price.toString()
                    shares = it.Qty
                    name = it.bseCode
                    exchange = it.commonName
                    sector = it.gicsCode
                    industry = it.gicsName
                    country = it.id
                    region = it.identification
                    isin = it.isInId
                    currency = it.bseRic
                    priceDate = it.nseRic
                    cost = it.rcstrbc2012Code
                    value = it.rcstrbc2012Name
                    notes = it.rcstrbcName
                    category = it.reutersIndustryClassification
                    price = it.nseCode
                }
            )

        }
        // holdings is assigned a new list first, so the ?. addAll on the next line has a list to
        // fill and the draft ends up holding every row.
        val demo = ImportPortfolioDraft().apply {
            holdings = arrayListOf()
            holdings?.addAll(
               list
            )
        }
        return demo

    }

    /**
     * Converts with toAdminEntity(), while mapArenaGameRules2 converts the same response type with
     * toEntity(). Both return a default ArenaPortfolioModel when the body is null.
     */
    fun mapArenaGameRules(response: Response<ArenaGameRulesResponse>): ArenaPortfolioModel {
        return response.body()?.toAdminEntity() ?: ArenaPortfolioModel()
    }

    fun mapGenerateOtpEmail(response: Response<GenerateOtpEmailResponse>): SendOtpRequestMapper {
        return SendOtpRequestMapper().apply {
            email = response.body()?.data?.email
            newUser = response.body()?.data?.registered
            success = response.body()?.success
            error = response.body()?.message
        }
    }

    fun mapFactSheet(response: Response<MutualFundFactSheetResponse>): MutualFundFactSheetEntity {
        return response.body()?.toEntity() ?: MutualFundFactSheetEntity()
    }




    // ---------------- INVESTMENT HORIZON ----------------

    fun mapInvestmentHorizons(
        response: Response<ArrayList<InvestmentHorizonResponse>>
    ): ArrayList<InvestmentHorizonEntity> =
        ArrayList<InvestmentHorizonEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<InvestmentHorizonEntity>)
        }

    // ---------------- ARENA ----------------
    fun mapArenaGame(
        response: Response<ArenaGameResponse>
    ): EmptyCallbacks =
        response.body()?.toEntity() ?: EmptyCallbacks()

    /**
     * Returns a default ArenaItemDraft when the arena portfolio body is missing.
     */
    fun mapArenaPortfolio(
        response: Response<ArenaPortfolioResponse>
    ): ArenaItemDraft =
        response.body()?.toEntity() ?: ArenaItemDraft()

    /**
     * The toEntity() counterpart of mapArenaGameRules, with the same default on a null body.
     */
    fun mapArenaGameRules2(
        response: Response<ArenaGameRulesResponse>
    ): ArenaPortfolioModel =
        response.body()?.toEntity() ?: ArenaPortfolioModel()

    /**
     * forEach runs only when the body is present, so a null body gives an empty list. Items are
     * added in body order.
     */
    fun mapArenaGameList(
        response: Response<ArrayList<ArenaGameListResponseItem>>
    ): ArrayList<DashboardHomeEntity> =
        ArrayList<DashboardHomeEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    /**
     * Identical to mapArenaLeaderBoardList: one entity per item in order, and an empty list on a
     * null body.
     */
    fun mapArenaLeaderBoard(
        response: Response<ArrayList<ArenaLeaderBoardItem>>
    ): ArrayList<PortfolioArenaEntity> =
        ArrayList<PortfolioArenaEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    /**
     * Produces the same list as mapArenaLeaderBoard for the same response.
     */
    fun mapArenaLeaderBoardList(
        response: Response<ArrayList<ArenaLeaderBoardItem>>
    ): ArrayList<PortfolioArenaEntity> =
        ArrayList<PortfolioArenaEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    // ---------------- OTHER ----------------
    fun mapUploadPdf(
        response: Response<UploadPdfResponse>
    ): UploadPdfEntity =
        response.body()?.toEntity() ?: UploadPdfEntity()

    /**
     * Returns a default ReferralCodeRequest when the login-log body is null.
     */
    fun mapUserLoginLogs(
        response: Response<UserLoginLogsResponse>
    ): ReferralCodeRequest =
        response.body()?.toEntity() ?: ReferralCodeRequest()

    /**
     * The block is called with let and not ?.let, so it always runs. A null body still returns a
     * ProfileHeaderModel, with title and count null.
     */
    fun mapUploadProfileImage(
        response: Response<UploadPofileImageResponse>
    ): ProfileHeaderModel =
        ProfileHeaderModel().apply {
            response.body().let {
                title = it?.message
                count = it?.id
            }
        }

    /**
     * A null allocation body yields a default GenieRecommendEntity.
     */
    fun mapGenieAllocation(
        response: Response<GenieAllocationResponse>
    ): GenieRecommendEntity =
        response.body()?.toEntity() ?: GenieRecommendEntity()

    /**
     * Builds one MFMarketAllEntity per fund in body order, collected through also into a new list.
     */
    fun mapMFMarketAll(
        response: Response<ArrayList<MFMarketAllResponse>>
    ): ArrayList<MFMarketAllEntity> =
        ArrayList<MFMarketAllEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MFMarketAllEntity>)
        }

    /**
     * Converts each notification detail in body order into a new list.
     */
    fun mapUserNotifications(
        response: Response<ArrayList<UserNotificationDetailItem>>
    ): ArrayList<UserAlertDetailEntity> =
        ArrayList<UserAlertDetailEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<UserAlertDetailEntity>)
        }

    /**
     * Makes one GetGenieCollectionEntity per collection item, keeping body order.
     */
    fun mapGenieCollection(
        response: Response<ArrayList<GetGenieCollectionItem>>
    ): ArrayList<GetGenieCollectionEntity> =
        ArrayList<GetGenieCollectionEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetGenieCollectionEntity>)
        }

    /**
     * A null body yields UserAlertEntity(), whose defaults stand in for the alert data.
     */
    fun mapUserAlerts(
        response: Response<UserAlertsResponse>
    ): UserAlertEntity =
        response.body()?.toEntity() ?: UserAlertEntity()

    // ---------------- AUTH / LOGIN ----------------
    fun mapGenerateOtp(
        response: Response<GenerateOtpMobileResponse>
    ): OtpVerifyMapper =
        OtpVerifyMapper().apply {
            // email takes the body's cell number. Null data leaves email and newUser null, and a
            // null body leaves all four fields null.
            email = response.body()?.data?.cellNumber
            newUser = response.body()?.data?.registered
            success = response.body()?.success
            error = response.body()?.message
        }

    // ---------------- ORO WEALTH / KYC ----------------
    fun mapKycUserDocStatus(
        response: Response<KYCUserDocStatusResponse>
    ): KycUserDocStatusEntity =
        response.body()?.toEntity() ?: KycUserDocStatusEntity()

    /**
     * Returns a default UploadKycDocEntity when the upload body is null.
     */
    fun mapUploadKycDoc(
        response: Response<UploadKycDocResponse>
    ): UploadKycDocEntity =
        response.body()?.toEntity() ?: UploadKycDocEntity()

    // ---------------- PORTFOLIO – SUMMARY ----------------
    fun mapPortfolioSummary(
        response: Response<PortfolioSummaryResponse>
    ): PortfolioEntry =
        response.body()?.toEntity() ?: PortfolioEntry()

    // ---------------- PORTFOLIO – REPORTS ----------------
    fun mapPortfolioReportLedger(
        response: Response<PortfolioReportLedgerResponse>
    ): PortfolioReportLedgerEntity =
        response.body()?.toEntity() ?: PortfolioReportLedgerEntity()

    /**
     * The Retrofit overload of mapProfitLossReport. A null body gives a default
     * PortfolioProfitLossEntity.
     */
    fun mapProfitLossReport(
        response: Response<PortfolioProfitLossReportResponse>
    ): PortfolioProfitLossEntity =
        response.body()?.toEntity() ?: PortfolioProfitLossEntity()

    // ---------------- PORTFOLIO – PERFORMANCE ----------------
    fun mapStockPerformance(
        response: Response<PortfolioStockPerformanceResponse>
    ): PortfolioMetricsEntity =
        PortfolioMetricsEntity().apply {
            // Inside run, body() means response.body(), so every metric is null on a null body.
            // metric7 is assigned last, after metric10, from dividendValue.
            response.run {
                metric1 = body()?.avgLossPercent
                metric2 = body()?.avgTradePerMonth
                metric3 = body()?.avgWinPercent
                metric4 = body()?.dayTradeRatio
                metric5 = body()?.hitRatio
                metric6 = body()?.portfolioId
                metric8 = body()?.shortTermRatio

                metric9 = body()?.totalGainLossPercent
                metric10 = body()?.transactionalExpenses

                metric7 = body()?.dividendValue
            }
        }


    /**
     * The block is called with let and not ?.let, so it always runs, and a null body gives five
     * null values.
     */
    fun mapMutualFundPerformance(
        response: Response<PortfolioMutualFundPerformanceResponse>
    ): SummaryValuesEntity =
        SummaryValuesEntity().apply {
            response.body().let {
                firstValue = it?.portfolioId
                secondValue = it?.shortTermRatio
                thirdValue = it?.avgWinPercent
                fourthValue = it?.avgLossPercent
                fifthValue = it?.hitRatio
            }
        }

    // ---------------- PORTFOLIO – ANALYTICS ----------------
    fun mapPortfolioTopGainersLosers(
        response: Response<PortfolioTopGainersLoosersResponse>
    ): PortfolioTopGainersLoosersEntity =
        response.body()?.toEntity() ?: PortfolioTopGainersLoosersEntity()

    // ---------------- GENIE PORTFOLIO ----------------
    fun mapGeniePieChartSectors(
        response: Response<GeniePieChartSectorListResponse>
    ): InvestmentProfile =
        response.body()?.toEntity() ?: InvestmentProfile()

    /**
     * Returns a default DashboardItemMapper when the template body is missing.
     */
    fun mapPortfolioTemplate(
        response: Response<PortfolioTemplateByIdResponse>
    ): DashboardItemMapper =
        response.body()?.toEntity() ?: DashboardItemMapper()

    // ---------------- GENIE ----------------

    fun mapGenieCollectionDetail(
        response: Response<GenieCollectionDetailResponse>
    ): CollectionModel =
        response.body()?.toEntity()!!

    // ---------------- MUTUAL FUNDS ----------------
    fun mapMutualFundReturns(
        response: Response<ArrayList<MutualFundsReturnsResponse>>
    ): ArrayList<MutualFundReturnsEntity> =
        ArrayList<MutualFundReturnsEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MutualFundReturnsEntity>)
        }

    /**
     * A null body yields a default MutualFundRiskVoltEntity.
     */
    fun mapMutualFundRiskVol(
        response: Response<MutualFundRiskVolResponse>
    ): MutualFundRiskVoltEntity =
        response.body()?.toEntity() ?: MutualFundRiskVoltEntity()

    /**
     * Converts each of the top sectors in body order into a new list.
     */
    fun mapMutualFundTopSectors(
        response: Response<ArrayList<MutualFundsTop5SectorsResponse>>
    ): ArrayList<MutualFundTopSectorsEntity> =
        ArrayList<MutualFundTopSectorsEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MutualFundTopSectorsEntity>)
        }

    /**
     * Returns a default MutualFundPortfolioAllocationEntity when there is no body.
     */
    fun mapMutualFundPortfolioAllocation(
        response: Response<MutualFundsPortfolioAllocationResponse>
    ): MutualFundPortfolioAllocationEntity =
        response.body()?.toEntity() ?: MutualFundPortfolioAllocationEntity()

    /**
     * Maps each sub-category in body order into a new list.
     */
    fun mapMarketFundSubCategories(
        response: Response<ArrayList<GetMarketFundsSubCategoryResponse>>
    ): ArrayList<GetMarketFundSubCategoryEntity> =
        ArrayList<GetMarketFundSubCategoryEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetMarketFundSubCategoryEntity>)
        }

    /**
     * The counterpart of mapPostQa. It places the same message in a QaMapper's question instead of
     * a PostQaEntity's message.
     */
    fun mapPostQA(response: Response<PostQAResponse>): QaMapper {
        val body = response.body()
        // A null body still gives a non-null entity whose question is null.
        val entity = QaMapper()
        entity.question = body?.message
        return entity
    }

    /**
     * authId takes the body's message and stays null when the body is missing.
     */
    fun mapUserPriroViaAuthId(response: Response<AddUserPriroViaAuthIdResponse>): PriroViaAuthRequest {
        val body = response.body()
        val entity = PriroViaAuthRequest()
        entity.authId = body?.message
        return entity
    }

    /**
     * Hands the body's data, message and success flag to a new listener; a null body hands nulls.
     */
    fun mapVerifyOtpListener(response: Response<VerifyOtpResponse>): VerifyOtpListener {
        val body = response.body()
        val listener = VerifyOtpListener()
        // The three callbacks run in this order: data first, then message, then the success flag.
        listener.onData(body?.data)
        listener.onMessage(body?.message)
        listener.onResult(body?.success)
        return listener
    }

    /**
     * Filters like mapAllAvatars but builds ProfileDraft entries. The image url becomes the source
     * name and the image id its code.
     */
    fun mapGetAllAvatar(response: Response<GetAllAvatarResponse>): ProfileDraft {
        // As in mapAllAvatars, a null body makes this cast throw.
        val items = response.body() as ArrayList<GetAllAvatarItem>
        val entity = ProfileDraft()
        entity.entries = ArrayList()
        for (item in items) {
            // Avatars without an image are skipped
            if (item.avatarImage != null) {
                val entry = ProfileDraft.ProfileEntryDraft()
                val source = ProfileDraft.ProfileSourceDraft()
                entry.setUnusedLabel(item.avatarTitle)
                entry.id = item.id
                source.name = item.avatarImage!!.url
                source.code = item.avatarImage!!.id
                entry.source = source
                entity.entries!!.add(entry)
            }
        }
        return entity
    }

    /**
     * Only the message is carried over; a null body or message keeps the empty text.
     */
    fun mapSquareOff(response: Response<QuariLiaError>): TextFilterMapper =
        TextFilterMapper().also {
            response.body()?.message?.let { message -> it.text = message }
        }

    /**
     * Builds one OrderItem per portfolio in body order. enabled and pending both take
     * portfolioPublic, so within this mapping they always hold the same value. priroviaEnabled is
     * copied here, although mapGetPortfolios leaves it out.
     */
    fun mapGetUserPortfolio(response: Response<GetPortfoliosResponse>): OrderListEntity {
        // As in mapGetPortfolios, a null body makes this cast throw.
        val source = response.body() as ArrayList<GetPortfoliosResponseItem>
        return OrderListEntity().apply {
            items = ArrayList<OrderListEntity.OrderItem>().apply {
                source.forEach {
                    add(OrderListEntity.OrderItem().apply {
                        // toBuySellItems reads symbol as the name and lotSize as the id.
                        symbol = it.portfolioName
                        lotSize = it.id
                        rank = it.portfolioTypeId
                        quantity = it.followers
                        status = it.portfolioRank
                        depth = it.rankOutOf
                        level = it.userId
                        enabled = it.portfolioPublic
                        pending = it.portfolioPublic
                        flagged = it.primary
                        exchange = it.portfolioTypeEnum
                        orderType = it.lastUpdated
                        name = it.cashInHand
                        code = it.initialCashInHand
                        rate = it.returns
                        spread = it.pricePercentageChange
                        margin = it.value
                        ratio = it.annualizedReturn
                        lastPrice = it.change
                        highPrice = it.changePercentage
                        lowPrice = it.valueChange
                        priroviaEnabled = it.priroviaEnabled
                    })
                }
            }
        }
    }
}
