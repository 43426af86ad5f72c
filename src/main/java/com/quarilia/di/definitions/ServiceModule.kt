/*
 * Registers the app's networking and domain graph on a Koin module supplied by the caller. It adds
 * Retrofit clients keyed by base-URL strings, service interfaces created from those clients,
 * repositories bound to the types callers ask for, and a long run of use cases. Clients and
 * services are singles, built lazily once per container and then shared. Repositories and use
 * cases are factories that produce a new object on every request. Requesting a use case resolves
 * its one constructor argument by type, and that may build a fresh repository whose own get()
 * calls resolve the same way. Nothing is constructed while invoke runs, so the order of the lines
 * here does not set construction order.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.AuthService
import com.quarilia.data.cloud.network.service.QuariLiaApi
import com.quarilia.data.cloud.network.service.LmsApi
import com.quarilia.data.cloud.network.service.MarketApi
import com.quarilia.data.cloud.network.service.MutualFundPortfolioService
import com.quarilia.data.cloud.network.service.NewsService
import com.quarilia.data.cloud.network.service.OroWealthService
import com.quarilia.data.cloud.network.service.OroWealthV2Service
import com.quarilia.data.cloud.network.service.PushNotificationService
import com.quarilia.data.cloud.network.service.RflService
import com.quarilia.domain.CancelMFUseCase
import com.quarilia.domain.CorporateActionsUseCase
import com.quarilia.domain.NewsUseCase
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.repository.GenieApi
import com.quarilia.repository.MutualFundRepository
import com.quarilia.repository.PortfolioApi
import com.quarilia.repository.PortfolioRepository
import com.quarilia.repository.StockNewsRepository
import com.quarilia.repository.StockRepository
import com.quarilia.core.repository.RestRepository
import com.quarilia.mapper.ArenaRepositoryImpl
import com.quarilia.mapper.MarketRepository
import com.quarilia.mapper.MutualFundRemoteRepository
import com.quarilia.mapper.NewsRepositoryImpl
import com.quarilia.mapper.PortfolioRepositoryImpl
import com.quarilia.mapper.QuariLiaRepositoryImpl
import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.domain.usecase.AddNewWatchlistUseCase
import com.quarilia.domain.usecase.AddProductUseCase
import com.quarilia.domain.usecase.AddToMultipleDynamicWatchlistsUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.DeleteWatchListUseCase
import com.quarilia.domain.usecase.AddUserPriroViaAuthIdUseCase
import com.quarilia.domain.usecase.AlertListUseCase
import com.quarilia.domain.usecase.ArenaGameFaqsUseCase
import com.quarilia.domain.usecase.ArenaUseCase
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.BuyInLiveUseCase
import com.quarilia.domain.usecase.BuySellUseCase
import com.quarilia.domain.usecase.CancelOrderUseCase
import com.quarilia.domain.usecase.CancelOrdersUseCase
import com.quarilia.domain.usecase.CancelSipOrdersUseCase
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.domain.usecase.CompanyProfileUseCase
import com.quarilia.domain.usecase.ConnectTransactionIdUseCase
import com.quarilia.domain.usecase.ConstituentsUseCase
import com.quarilia.domain.usecase.ContributorsUseCase
import com.quarilia.domain.usecase.ConvertNetPositionUseCase
import com.quarilia.domain.usecase.CorporateActionUseCase
import com.quarilia.domain.usecase.CreateGameUseCase
import com.quarilia.domain.usecase.CreateHoldingsTransactionIdUseCase
import com.quarilia.domain.usecase.CreatePasswordUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.CreateTransactionIdUseCase
import com.quarilia.domain.usecase.CreateUserUseCase
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase2
import com.quarilia.domain.usecase.DownloadFileUseCase
import com.quarilia.domain.usecase.EditDynamicWatchlistUseCase
import com.quarilia.domain.usecase.EmailLoginUseCase
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.FavouriteChapterUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.ForceUpdateUseCase
import com.quarilia.domain.usecase.ForgetPasswordEmailOtpUseCase
import com.quarilia.domain.usecase.ForgetPasswordMobileOtpUseCase
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.GenerateOtpLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileAltUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.GenieQaUseCase
import com.quarilia.domain.usecase.GenieRecommendationUseCase
import com.quarilia.domain.usecase.GetAllPortfoliosUseCase
import com.quarilia.domain.usecase.GetArenaGameListUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardForPlayUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardUseCase
import com.quarilia.domain.usecase.GetArenaPortfolioUseCase
import com.quarilia.domain.usecase.GetArenaRewardPointsUseCase
import com.quarilia.domain.usecase.GetArenaSummaryUseCase
import com.quarilia.domain.usecase.GetCorporateActionsUseCase
import com.quarilia.domain.usecase.GetDynamicWatchlistUseCase
import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import com.quarilia.domain.usecase.GetGeniePieChartUseCase
import com.quarilia.domain.usecase.GetGeniePortfolioUseCase
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import com.quarilia.domain.usecase.GetLineChartUseCase
import com.quarilia.domain.usecase.GetMarkAllReadUseCase
import com.quarilia.domain.usecase.GetMarketDataUseCase
import com.quarilia.domain.usecase.GetMarketUseCase
import com.quarilia.domain.usecase.GetMarketsDataUseCase
import com.quarilia.domain.usecase.GetMarketsDataViewAllUseCase
import com.quarilia.domain.usecase.GetNetPositionSummaryUseCase
import com.quarilia.domain.usecase.GetNetPositionUseCase
import com.quarilia.domain.usecase.GetNewsUseCase
import com.quarilia.domain.usecase.GetPortfolioByIdUseCase
import com.quarilia.domain.usecase.PortfolioMfHoldingsUseCase
import com.quarilia.domain.usecase.GetPortfolioCategoriesUseCase
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetPortfolioLinesUseCase
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import com.quarilia.domain.usecase.GetScreenDataUseCase
import com.quarilia.domain.usecase.GetShareHoldingsListUseCase
import com.quarilia.domain.usecase.GetShareHoldingsSummaryUseCase
import com.quarilia.domain.usecase.GetShareHoldingsUseCase
import com.quarilia.domain.usecase.GetStockAlertUseCase
import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.domain.usecase.GetUserListUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.GetUserProfileUseCase
import com.quarilia.domain.usecase.GetUserSettingsUseCase
import com.quarilia.domain.usecase.GetAllQuestAnsUseCase
import com.quarilia.domain.usecase.GetUserUseCase
import com.quarilia.domain.usecase.GetWatchlistsUseCase
import com.quarilia.domain.usecase.IndicesUseCase
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import com.quarilia.domain.usecase.JoinArenaGameUseCase
import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.domain.usecase.LoginEmailOtpUseCase
import com.quarilia.domain.usecase.LoginEmailPasswordUseCase
import com.quarilia.domain.usecase.LoginLinkEmailOtpUseCase
import com.quarilia.domain.usecase.LoginLinkMobileOtpUseCase
import com.quarilia.domain.usecase.LoginOtpUseCase
import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.domain.usecase.MarketDataUseCase
import com.quarilia.domain.usecase.MarketListUseCase
import com.quarilia.domain.usecase.MarketsDataViewAllUseCase
import com.quarilia.domain.usecase.VolumeShockerUseCase
import com.quarilia.domain.usecase.GainerLooserUseCase
import com.quarilia.domain.usecase.MfChartUseCase
import com.quarilia.domain.usecase.MfNewsUseCase
import com.quarilia.domain.usecase.MobileLoginUseCase
import com.quarilia.domain.usecase.ModuleListUseCase
import com.quarilia.domain.usecase.MutualFundIdsUseCase
import com.quarilia.domain.usecase.MutualFundPassbookUseCase
import com.quarilia.domain.usecase.MutualFundTickerUseCase
import com.quarilia.domain.usecase.MutualFundUnitPassbookUseCase
import com.quarilia.domain.usecase.NetPositionUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.NewsFeedUseCase
import com.quarilia.domain.usecase.NewsListUseCase
import com.quarilia.domain.usecase.NotificationDetailUseCase
import com.quarilia.domain.usecase.NotificationSettingUseCase
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.domain.usecase.PasswordLoginUseCase
import com.quarilia.domain.usecase.PortfolioAlertUseCase
import com.quarilia.domain.usecase.PortfolioByIdUseCase
import com.quarilia.domain.usecase.PortfolioFavouriteArticlesUseCase
import com.quarilia.domain.usecase.PortfolioMutualFundPerformanceUseCase
import com.quarilia.domain.usecase.PortfolioOrderUseCase
import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.domain.usecase.StockPortfolioHoldingUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import com.quarilia.domain.usecase.PortfolioTransactionUseCase
import com.quarilia.domain.usecase.PortfolioUseCase
import com.quarilia.domain.usecase.PostQAUseCase
import com.quarilia.domain.usecase.PushNotificationUseCase
import com.quarilia.domain.usecase.RegisterSnsTokenUseCase
import com.quarilia.domain.usecase.RflAuthUseCase
import com.quarilia.domain.usecase.RflRedirectionUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.SearchNewsUseCase
import com.quarilia.domain.usecase.SearchStocksUseCase
import com.quarilia.domain.usecase.SearchUseCase
import com.quarilia.domain.usecase.SignUpUseCase
import com.quarilia.domain.usecase.SipCalcUseCase
import com.quarilia.domain.usecase.SipCalcUseCase2
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.SnsTokenDeleteUseCase
import com.quarilia.domain.usecase.SocialLoginUseCase
import com.quarilia.domain.usecase.SquareOffUseCase
import com.quarilia.domain.usecase.BulkSquareOffUseCase
import com.quarilia.domain.usecase.StockAlertUseCase
import com.quarilia.domain.usecase.StockDetailUseCase
import com.quarilia.domain.usecase.StockFinancialUseCase
import com.quarilia.domain.usecase.StockIBESDataUseCase
import com.quarilia.domain.usecase.StockIndicesUseCase
import com.quarilia.domain.usecase.StockListUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.StockNewsUseCase
import com.quarilia.domain.usecase.StockSummaryUseCase
import com.quarilia.domain.usecase.StockSummaryValueUseCase
import com.quarilia.domain.usecase.ToggleStockAlertStatusUseCase
import com.quarilia.domain.usecase.ToggleStockAlertUseCase
import com.quarilia.domain.usecase.TrendingStocksUseCase
import com.quarilia.domain.usecase.UpdateNameUseCase
import com.quarilia.domain.usecase.UpdatePasswordUseCase
import com.quarilia.domain.usecase.UpdatePortfolioUseCase
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.UpdateTransactionUseCase
import com.quarilia.domain.usecase.UploadFileUseCase
import com.quarilia.domain.usecase.UploadProfileImageUseCase
import com.quarilia.domain.usecase.UserFavouriteArticlesUseCase
import com.quarilia.domain.usecase.UserIdUseCase
import com.quarilia.domain.usecase.UserInfoUseCase
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.UserLookupUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.domain.usecase.UpdateAlertUseCase
import com.quarilia.domain.usecase.UserModuleListUseCase
import com.quarilia.domain.usecase.UserSettingsUseCase
import com.quarilia.domain.usecase.UserStatusUseCase
import com.quarilia.domain.usecase.UserSummaryListUseCase
import com.quarilia.domain.usecase.VerifyOtpEmailUseCase
import com.quarilia.domain.usecase.VerifyOtpMobileUseCase
import com.quarilia.domain.usecase.VerifyOtpUseCase
import com.quarilia.domain.usecase.WatchlistsUseCase
import com.quarilia.domain.usecase.geniepoints.GetGeniePointsHistoryUseCase
import com.quarilia.domain.usecase.lms.FavouriteArticleUseCase
import com.quarilia.domain.usecase.lms.GetChapterByIdUseCase
import com.quarilia.domain.usecase.lms.GetGlossarySearchListUseCase
import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.domain.usecase.lms.GetLessonQuizByIdUseCase
import com.quarilia.domain.usecase.lms.GetLibraryCategoryListingUseCase
import com.quarilia.domain.usecase.lms.GetLibraryListByIdUseCase
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import com.quarilia.domain.usecase.lms.PreviewAnswersUseCase
import com.quarilia.domain.usecase.lms.ReadChapterByIdUseCase
import com.quarilia.domain.usecase.lms.SubmitQuizAnswersUseCase
import com.quarilia.domain.usecase.mf.BankAccountUseCase
import com.quarilia.domain.usecase.mf.CartInsertListUseCase
import com.quarilia.domain.usecase.mf.CartInsertUseCase
import com.quarilia.domain.usecase.mf.CheckoutUseCase
import com.quarilia.domain.usecase.mf.MfAlertUseCase
import com.quarilia.domain.usecase.mf.MfBuySellUseCase
import com.quarilia.domain.usecase.mf.MfCategoryItemsUseCase
import com.quarilia.domain.usecase.mf.MfCategoryUseCase
import com.quarilia.domain.usecase.mf.MfChildCategoryUseCase
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.domain.usecase.mf.MfMarketSubCatUseCase
import com.quarilia.domain.usecase.mf.MfPortfolioUseCase
import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import com.quarilia.domain.usecase.mf.MfSearchUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.domain.usecase.mf.MfTickerItemsUseCase
import com.quarilia.domain.usecase.mf.MfTickerUseCase
import com.quarilia.domain.usecase.mf.MfTopStocksUseCase
import com.quarilia.domain.usecase.mf.MutualFundBuySipUseCase
import com.quarilia.domain.usecase.mf.MutualFundDetailUseCase
import com.quarilia.domain.usecase.mf.MutualFundNavigationUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerDetailUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import com.quarilia.domain.usecase.mf.MutualFundTopListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTopStocksUseCase
import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.domain.usecase.mf.OroPortfoliosUseCase
import com.quarilia.domain.usecase.mf.PaymentStatusUseCase
import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.domain.usecase.mf.UpdateMfUseCase
import com.quarilia.usecase.mutualfund.orosip.OroCheckoutUseCase
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import com.quarilia.usecase.mutualfund.orosip.OroSipCartInsertUseCase
import com.quarilia.usecase.mutualfund.orosip.OroSipDebitDateUseCase
import com.quarilia.usecase.news.NewsBatchUseCase
import com.quarilia.usecase.news.NewsBookmarkListUseCase
import com.quarilia.usecase.news.NewsBookmarkUpdateUseCase
import com.quarilia.usecase.news.NewsCategoriesUseCase
import com.quarilia.usecase.news.NewsDetailUseCase
import com.quarilia.usecase.news.NewsHomeUseCase
import com.quarilia.usecase.news.NewsLatestUseCase
import com.quarilia.usecase.news.NewsPageUseCase
import com.quarilia.usecase.news.NewsPaginatedUseCase
import com.quarilia.usecase.news.NewsSourceUseCase
import com.quarilia.usecase.news.NewsTrendingUseCase
import com.quarilia.domain.usecase.oro.CancelSipUseCase
import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.oro.requests.CheckoutRCartUseCase
import com.quarilia.oro.requests.FetchDefaultUseCase
import com.quarilia.oro.requests.FetchHoldingsStatusAltUseCase
import com.quarilia.oro.requests.FetchHoldingsStatusUseCase
import com.quarilia.oro.requests.FolioWiseUseCase
import com.quarilia.oro.requests.GetBankMandatesAltUseCase
import com.quarilia.oro.requests.GetBankMandatesLegacyUseCase
import com.quarilia.oro.requests.GetBankMandatesUseCase
import com.quarilia.oro.requests.GetJwtTokenUseCase
import com.quarilia.d.f.r6.kyc.GetOroRewardPointsUseCase
import com.quarilia.oro.requests.GetSipListsUseCase
import com.quarilia.oro.requests.InsertRCartUseCase
import com.quarilia.oro.requests.KycBankVerifyUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcListUseCase
import com.quarilia.oro.requests.KycVerifyBankStatusUseCase
import com.quarilia.oro.requests.MandateStatusUseCase
import com.quarilia.oro.requests.RenderOtmUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.oro.requests.SaveUserDetailsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.oro.requests.UpdateHoldingsAltUseCase
import com.quarilia.oro.requests.UpdateHoldingsUseCase
import com.quarilia.d.f.r6.auth.AuthorizationOtpGetCodeUseCase
import com.quarilia.d.f.r6.auth.GetOauthTokenUseCase
import com.quarilia.d.f.r6.auth.SendOtpUseCase
import com.quarilia.d.f.r6.auth.UploadPdfUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCan2UseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.d.f.r6.kyc.CreateClientUseCase
import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.d.f.r6.kyc.KycESigningUrlUseCase
import com.quarilia.d.f.r6.kyc.KycGetCodeAmcUseCase
import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.oro.requests.KycVideoOtpUseCase
import com.quarilia.d.f.r6.kyc.SaveKycUseCase
import com.quarilia.oro.requests.StoreDataUseCase
import com.quarilia.d.f.r6.kyc.UploadKycDocumentsUseCase
import com.quarilia.report.usecase.LedgerPageUseCase
import com.quarilia.report.usecase.LedgerReportUseCase
import com.quarilia.report.usecase.PortfolioProfitLossSummaryUseCase
import com.quarilia.report.usecase.PortfolioProfitLossUseCase
import com.quarilia.report.usecase.PortfolioTransactionSummaryUseCase
import com.quarilia.presentation.view.utils.AppConstants

import org.koin.core.module.Module
import org.koin.core.qualifier.named

import retrofit2.Retrofit

/**
 * Koin definitions for the Retrofit clients, network services, repositories and use cases.
 */
object ServiceModule : (Module) -> Unit {

    /**
     * ServiceModule is itself a function of type (Module) -> Unit, so it is applied to an existing
     * module and only adds definitions to it. Those definitions become usable once that module is
     * loaded into a Koin container. Until something resolves one of them, the lambda bodies below
     * never run.
     */
    override fun invoke(module: Module) {
        // One Retrofit client per base URL, each bound under its own qualifier
        module.single<Retrofit>(named(AppConstants.ServiceKeys.coreBaseUrl())) {
            // The coreBaseUrl() call inside named(...) runs once, when invoke registers this
            // definition, and its string becomes the qualifier. The coreBaseUrl() call inside the
            // block runs only when this client is first resolved, and its result is the URL handed
            // to createRetrofit. The two get() calls are resolved by the parameter types of
            // createHttpClient. If no definition matches them, Koin fails when this client is
            // first requested, not at registration.
            createRetrofit(AppConstants.ServiceKeys.coreBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.lmsBaseUrl())) {
            // Every client block makes its own createHttpClient call. The HTTP client given to
            // this LMS Retrofit is therefore produced separately from the one given to the core
            // client, even though both receive dependencies resolved in the same way.
            createRetrofit(AppConstants.ServiceKeys.lmsBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.pushNotificationBaseUrl())) {
            // As with every client here, the qualifier is the raw URL string. A service definition
            // reaches this client only by calling the same ServiceKeys function. A hand-typed
            // string that differed by even one character, such as a trailing slash, would not
            // match.
            createRetrofit(AppConstants.ServiceKeys.pushNotificationBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.coreV2BaseUrl())) {
            // Because this client is a single, it is built at most once per container, and only
            // when some definition resolves it under this qualifier. Registering it costs nothing
            // until that happens.
            createRetrofit(AppConstants.ServiceKeys.coreV2BaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.authBaseUrl())) {
            // AuthService in the service list below is created from this client, because it asks
            // for the same authBaseUrl() qualifier.
            createRetrofit(AppConstants.ServiceKeys.authBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.oroWealthBaseUrl())) {
            // OroWealthService in the service list resolves this client through
            // oroWealthBaseUrl().
            createRetrofit(AppConstants.ServiceKeys.oroWealthBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.newsBaseUrl())) {
            // NewsService in the service list is created from this news client.
            createRetrofit(AppConstants.ServiceKeys.newsBaseUrl(), createHttpClient(get(), get()))
        }
        // This V2 client is separate from the oroWealthBaseUrl client above and is used by
        // OroWealthV2Service. A change to either URL leaves the other service untouched.
        module.single<Retrofit>(named(AppConstants.ServiceKeys.oroWealthV2BaseUrl())) {
            createRetrofit(AppConstants.ServiceKeys.oroWealthV2BaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.mutualFundPortfolioBaseUrl())) {
            // MutualFundPortfolioService in the service list is created from this client through
            // the matching mutualFundPortfolioBaseUrl() qualifier.
            createRetrofit(AppConstants.ServiceKeys.mutualFundPortfolioBaseUrl(), createHttpClient(get(), get()))
        }
        module.single<Retrofit>(named(AppConstants.ServiceKeys.marketBaseUrl())) {
            // MarketApi is built on this market client. The key is the URL value, not the function
            // that produced it. If two ServiceKeys functions returned the same string, their
            // definitions would share a qualifier.
            createRetrofit(AppConstants.ServiceKeys.marketBaseUrl(), createHttpClient(get(), get()))
        }

        // Retrofit.create returns a generated implementation of QuariLiaApi backed by the core
        // client. Because it is a single, that implementation is made once and shared by
        // everything that asks for QuariLiaApi. This definition has no qualifier, so its type is
        // inferred from the block's return value and it is found by QuariLiaApi alone. The named
        // client lookup inside the block runs only at that first resolution, and it builds the
        // core client then if nothing has built it yet.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.coreBaseUrl())).create(QuariLiaApi::class.java) }
        // Retrofit checks at create time that LmsApi is an interface. It reads each method's
        // annotations when that method is first called. Problems in the interface therefore
        // surface when LmsApi is first injected or used, never when invoke runs.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.lmsBaseUrl())).create(LmsApi::class.java) }
        // PushNotificationService is created from the push notification client and shared as a
        // single, like the other services.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.pushNotificationBaseUrl())).create(PushNotificationService::class.java) }
        // AuthService comes from the auth client. The qualifier string here must equal the one the
        // auth client was registered under, which holds because both call authBaseUrl().
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.authBaseUrl())).create(AuthService::class.java) }
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.oroWealthBaseUrl())).create(OroWealthService::class.java) }
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.newsBaseUrl())).create(NewsService::class.java) }
        // OroWealthV2Service is built on the oroWealthV2 client. OroWealthService on the line two
        // above uses oroWealthBaseUrl.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.oroWealthV2BaseUrl())).create(OroWealthV2Service::class.java) }
        // MutualFundPortfolioService is created from its own client, so a change to
        // mutualFundPortfolioBaseUrl() affects only this service.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.mutualFundPortfolioBaseUrl())).create(MutualFundPortfolioService::class.java) }
        // MarketApi comes from the market client. Each service line uses the same ServiceKeys
        // function as the client it needs, and that shared call is the only link between them.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.marketBaseUrl())).create(MarketApi::class.java) }
        // RflService is built on the core client, so it shares coreBaseUrl with QuariLiaApi and has no
        // client of its own. Changing coreBaseUrl moves both services. A single Retrofit instance
        // can create any number of service interfaces.
        module.single { get<Retrofit>(named(AppConstants.ServiceKeys.coreBaseUrl())).create(RflService::class.java) }

        // Repositories are factories registered under the type given in angle brackets.
        // PortfolioRepositoryImpl is found by asking for PortfolioApi, not by its own class, since
        // no definition in this module names the class itself. Each request builds a new instance.
        // Its two get() calls are resolved by the constructor's parameter types, which may be the
        // shared service singles above.
        module.factory<PortfolioApi> { PortfolioRepositoryImpl(get(), get()) }
        // NewsRepositoryImpl is exposed as StockNewsRepository. A use case receives it by
        // declaring StockNewsRepository in its constructor, whatever the class name says.
        module.factory<StockNewsRepository> { NewsRepositoryImpl(get(), get()) }
        // MarketRepository is bound as StockRepository, so only code that asks for StockRepository
        // gets it.
        module.factory<StockRepository> { MarketRepository(get(), get()) }
        // RestRepository is exposed here as GenieApi. A new one is made per request, so any state
        // it holds is not shared between the use cases that receive it.
        module.factory<GenieApi> { RestRepository(get(), get()) }
        // MutualFundRemoteRepository answers every request for MutualFundRepository, and a fresh
        // instance is built each time.
        module.factory<MutualFundRepository> { MutualFundRemoteRepository(get(), get()) }
        // QuariLiaRepositoryImpl is the object handed to anything that declares
        // AnalyticsRepository.
        module.factory<AnalyticsRepository> { QuariLiaRepositoryImpl(get(), get()) }
        // ArenaRepositoryImpl is bound to PortfolioRepository. That type is separate from
        // PortfolioApi on the first repository line, so the two resolve to different classes.
        module.factory<PortfolioRepository> { ArenaRepositoryImpl(get(), get()) }
        // Every use case from here to the end is a factory that takes one constructor argument
        // supplied by get() and resolved by that parameter's type. A screen that injects the same
        // use case twice gets two separate objects. When the parameter is one of the repository
        // types above, each object also gets its own repository.
        module.factory { PortfolioAlertUseCase(get()) }
        module.factory { TrendingStocksUseCase(get()) }
        module.factory { GetMarketsDataViewAllUseCase(get()) }
        module.factory { GetShareHoldingsListUseCase(get()) }
        module.factory { GetShareHoldingsSummaryUseCase(get()) }
        module.factory { StockFinancialUseCase(get()) }
        module.factory { BubbleChartUseCase(get()) }
        module.factory { NewsFeedUseCase(get()) }
        module.factory { SearchUseCase(get()) }
        module.factory { MFUnitPassbookUseCase(get()) }
        module.factory { StockAlertUseCase(get()) }
        module.factory { SocialLoginUseCase(get()) }
        module.factory { GetPortfolioCategoriesUseCase(get()) }
        module.factory { UserSummaryListUseCase(get()) }
        module.factory { PortfolioUseCase(get()) }
        // DeleteDynamicWatchlistUseCase2 and DeleteDynamicWatchlistUseCase, a few lines below,
        // each have their own definition. The one a constructor receives depends only on the exact
        // type it declares.
        module.factory { DeleteDynamicWatchlistUseCase2(get()) }
        module.factory { UserSettingsUseCase(get()) }
        module.factory { CategoryNewsUseCase(get()) }
        module.factory { PortfolioOrderUseCase(get()) }
        // BulkSquareOffUseCase and SquareOffUseCase, further down, are registered independently,
        // and injecting one never supplies the other.
        module.factory { BulkSquareOffUseCase(get()) }
        module.factory { WatchlistsUseCase(get()) }
        module.factory { DeleteDynamicWatchlistUseCase(get()) }
        module.factory { PortfolioByIdUseCase(get()) }
        module.factory { GetMarkAllReadUseCase(get()) }
        module.factory { RflAuthUseCase(get()) }
        module.factory { ArenaUseCase(get()) }
        module.factory { UserStatusUseCase(get()) }
        module.factory { SignUpUseCase(get()) }
        module.factory { GetUserUseCase(get()) }
        module.factory { StockSummaryUseCase(get()) }
        // If a use case's parameter type has no matching definition, Koin raises the error when
        // that use case is requested, not when invoke runs. A missing binding therefore appears
        // only on the path that first needs that use case.
        module.factory { LoginLinkMobileOtpUseCase(get()) }
        module.factory { StockDetailUseCase(get()) }
        module.factory { GetGeniePortfolioUseCase(get()) }
        module.factory { GetPortfolioDetailUseCase(get()) }
        module.factory { GetUserListUseCase(get()) }
        // CorporateActionUseCase, GetCorporateActionsUseCase and CorporateActionsUseCase (from
        // com.quarilia.domain) are three separate types, each with its own definition. They are
        // not interchangeable at injection sites.
        module.factory { CorporateActionUseCase(get()) }
        module.factory { UpdateNameUseCase(get()) }
        module.factory { LoginEmailPasswordUseCase(get()) }
        module.factory { CancelOrdersUseCase(get()) }
        module.factory { GetArenaPortfolioUseCase(get()) }
        module.factory { GetStockSummaryUseCase(get()) }
        module.factory { GetArenaLeaderBoardUseCase(get()) }
        module.factory { EditDynamicWatchlistUseCase(get()) }
        module.factory { GainerLooserUseCase(get()) }
        module.factory { GetPortfolioUpdatesUseCase(get()) }
        module.factory { GetPortfolioListUseCase(get()) }
        module.factory { NetPositionUseCase(get()) }
        // JwtTokenUseCase comes from the domain usecase package and has its own definition, apart
        // from GetJwtTokenUseCase from oro.requests registered near the end.
        module.factory { JwtTokenUseCase(get()) }
        module.factory { CreatePasswordUseCase(get()) }
        module.factory { SearchNewsUseCase(get()) }
        module.factory { PasswordLoginUseCase(get()) }
        module.factory { LoginOtpUseCase(get()) }
        module.factory { NewsListUseCase(get()) }
        module.factory { PortfolioFavouriteArticlesUseCase(get()) }
        module.factory { GetAllPortfoliosUseCase(get()) }
        module.factory { CreateTransactionIdUseCase(get()) }
        // GenerateOtpMobileAltUseCase and GenerateOtpMobileUseCase, registered later, are looked
        // up separately by their exact types.
        module.factory { GenerateOtpMobileAltUseCase(get()) }
        // SipCalcUseCase2 and SipCalcUseCase, defined further down, each get their own factory.
        // The suffix is part of the type name that constructors request.
        module.factory { SipCalcUseCase2(get()) }
        module.factory { CreateUserUseCase(get()) }
        module.factory { GetArenaSummaryUseCase(get()) }
        module.factory { GetGeniePieChartUseCase(get()) }
        module.factory { GetMarketsDataUseCase(get()) }
        module.factory { InvestModeGeniePfUseCase(get()) }
        module.factory { ForceUpdateUseCase(get()) }
        module.factory { BuySellUseCase(get()) }
        module.factory { CancelSipOrdersUseCase(get()) }
        module.factory { MobileLoginUseCase(get()) }
        module.factory { GenieAllocationUseCase(get()) }
        module.factory { MfChartUseCase(get()) }
        module.factory { PushNotificationUseCase(get()) }
        module.factory { GetGeniePointsHistoryUseCase(get()) }
        module.factory { PortfolioTransactionUseCase(get()) }
        module.factory { GetCorporateActionsUseCase(get()) }
        module.factory { PortfolioStockPerformanceUseCase(get()) }
        module.factory { UploadFileUseCase(get()) }
        module.factory { GetNetPositionSummaryUseCase(get()) }
        module.factory { GetUserSettingsUseCase(get()) }
        module.factory { FavouriteChapterUseCase(get()) }
        module.factory { LoginEmailOtpUseCase(get()) }
        module.factory { LoginLinkEmailOtpUseCase(get()) }
        module.factory { AddUserPriroViaAuthIdUseCase(get()) }
        module.factory { ConstituentsUseCase(get()) }
        module.factory { NewWatchlistsUseCase(get()) }
        module.factory { ForgetPasswordEmailOtpUseCase(get()) }
        module.factory { StockIndicesUseCase(get()) }
        module.factory { ConnectTransactionIdUseCase(get()) }
        module.factory { VerifyOtpMobileUseCase(get()) }
        module.factory { AddToMultipleDynamicWatchlistsUseCase(get()) }
        module.factory { CreateHoldingsTransactionIdUseCase(get()) }
        module.factory { StockListUseCase(get()) }
        module.factory { SaveUserUseCase(get()) }
        module.factory { ContributorsUseCase(get()) }
        module.factory { SearchStocksUseCase(get()) }
        module.factory { GetMarketUseCase(get()) }
        module.factory { MutualFundUnitPassbookUseCase(get()) }
        module.factory { UserLookupUseCase(get()) }
        module.factory { PortfolioMutualFundPerformanceUseCase(get()) }
        module.factory { UpdatePasswordUseCase(get()) }
        module.factory { GenerateOtpEmailUseCase(get()) }
        module.factory { PortfolioStockSummaryUseCase(get()) }
        module.factory { AlertListUseCase(get()) }
        module.factory { PriroViaHoldingStatusUseCase(get()) }
        module.factory { MarketListUseCase(get()) }
        module.factory { GetPortfolioByIdUseCase(get()) }
        module.factory { BrokerOrderUseCase(get()) }
        module.factory { GetPortfolioLinesUseCase(get()) }
        module.factory { GetEconomicCalendarUseCase(get()) }
        module.factory { GenerateOtpMobileUseCase(get()) }
        module.factory { CreatePortfolioUseCase(get()) }
        module.factory { ToggleStockAlertUseCase(get()) }
        module.factory { GenerateOtpLoginUseCase(get()) }
        module.factory { GetArenaLeaderBoardForPlayUseCase(get()) }
        module.factory { ToggleStockAlertStatusUseCase(get()) }
        // NewsUseCase is imported from com.quarilia.domain and is separate from GetNewsUseCase and
        // from the usecase.news classes that follow.
        module.factory { NewsUseCase(get()) }
        module.factory { ModuleListUseCase(get()) }
        module.factory { AddCashInHandUseCase(get()) }
        // This run of news use cases comes from usecase.news. Resolution is by class, so the
        // package affects only the import.
        module.factory { NewsLatestUseCase(get()) }
        module.factory { NewsHomeUseCase(get()) }
        module.factory { NewsBatchUseCase(get()) }
        module.factory { NewsDetailUseCase(get()) }
        module.factory { NewsBookmarkListUseCase(get()) }
        module.factory { NewsBookmarkUpdateUseCase(get()) }
        module.factory { NewsSourceUseCase(get()) }
        module.factory { NewsCategoriesUseCase(get()) }
        module.factory { NewsPageUseCase(get()) }
        module.factory { NewsTrendingUseCase(get()) }
        module.factory { NewsPaginatedUseCase(get()) }
        // Definitions keep no grouping at runtime, and their position in this list has no effect
        // on resolution. A new entry works the same wherever it is added, provided its class has a
        // single definition.
        module.factory { VolumeShockerUseCase(get()) }
        module.factory { RegisterSnsTokenUseCase(get()) }
        module.factory { GenieQaUseCase(get()) }
        module.factory { OtpLoginUseCase(get()) }
        module.factory { GetNewsUseCase(get()) }
        module.factory { PortfolioTemplateUseCase(get()) }
        module.factory { SquareOffUseCase(get()) }
        module.factory { MarketsDataViewAllUseCase(get()) }
        module.factory { VerifyOtpUseCase(get()) }
        module.factory { JoinArenaGameUseCase(get()) }
        module.factory { GetUserProfileUseCase(get()) }
        module.factory { GetUserPortfolioUseCase(get()) }
        module.factory { ArenaGameFaqsUseCase(get()) }
        // This stretch registers the lms package use cases for chapters, quizzes, the library, the
        // glossary and modules. Like every definition here they carry no qualifier, so each one is
        // found by its class alone.
        module.factory { GetChapterByIdUseCase(get()) }
        module.factory { PreviewAnswersUseCase(get()) }
        module.factory { GetLessonCountUseCase(get()) }
        module.factory { SubmitQuizAnswersUseCase(get()) }
        module.factory { GetLibraryCategoryListingUseCase(get()) }
        module.factory { GetGlossarySearchListUseCase(get()) }
        module.factory { GetLessonQuizByIdUseCase(get()) }
        module.factory { GetLibraryListByIdUseCase(get()) }
        module.factory { GetModuleListUseCase(get()) }
        // FavouriteArticleUseCase from the lms package and UserFavouriteArticlesUseCase on the
        // next line have separate definitions. The same applies to
        // PortfolioFavouriteArticlesUseCase registered earlier.
        module.factory { FavouriteArticleUseCase(get()) }
        module.factory { UserFavouriteArticlesUseCase(get()) }
        module.factory { ReadChapterByIdUseCase(get()) }
        module.factory { UploadProfileImageUseCase(get()) }
        module.factory { AddDynamicWatchlistDataUseCase(get()) }
        module.factory { UpdateTransactionUseCase(get()) }
        module.factory { GetWatchlistsUseCase(get()) }
        module.factory { PostQAUseCase(get()) }
        module.factory { FollowPortfolioUseCase(get()) }
        module.factory { VerifyOtpEmailUseCase(get()) }
        module.factory { StockIBESDataUseCase(get()) }
        module.factory { UserModuleListUseCase(get()) }
        module.factory { ConvertNetPositionUseCase(get()) }
        module.factory { UserLoginLogsUseCase(get()) }
        module.factory { CancelOrderUseCase(get()) }
        module.factory { SnsTokenDeleteUseCase(get()) }
        // CancelMFUseCase (from com.quarilia.domain) is a different type from CancelMfUseCase in
        // the mf package. Each one is injected only where its exact class is requested.
        module.factory { CancelMFUseCase(get()) }
        module.factory { MfNewsUseCase(get()) }
        module.factory { StockNewsUseCase(get()) }
        module.factory { StockSummaryValueUseCase(get()) }
        module.factory { DeleteWatchListUseCase(get()) }
        module.factory { EventHeadLinesUseCase(get()) }
        module.factory { RflRedirectionUseCase(get()) }
        module.factory { CorporateActionsUseCase(get()) }
        // StockLivePriceUseCase2 and StockLivePriceUseCase each have one definition. A constructor
        // that declares one of them never receives the other.
        module.factory { StockLivePriceUseCase2(get()) }
        module.factory { StockLivePriceUseCase(get()) }
        module.factory { GetDynamicWatchlistUseCase(get()) }
        module.factory { GetAllQuestAnsUseCase(get()) }
        module.factory { AddNewWatchlistUseCase(get()) }
        module.factory { IndicesUseCase(get()) }
        // PaymentUrlUseCase from the mf package and OroPaymentUrlUseCase from the orosip package,
        // registered later, are requested under different types and built by different factories.
        module.factory { PaymentUrlUseCase(get()) }
        module.factory { UpdatePriroViaTransactionUseCase(get()) }
        module.factory { GetLineChartUseCase(get()) }
        module.factory { GetLeaderBoardUseCase(get()) }
        module.factory { HomeEmailLoginUseCase(get()) }
        module.factory { GetArenaGameListUseCase(get()) }
        module.factory { DownloadFileUseCase(get()) }
        module.factory { GetNetPositionUseCase(get()) }
        module.factory { UserInfoUseCase(get()) }
        // The mf package use cases start here and run, with a few others mixed in, down to
        // MfMarketSubCatUseCase. Their own constructor parameter types decide which repository
        // each one receives.
        module.factory { MutualFundTopStocksUseCase(get()) }
        module.factory { MutualFundTopListUseCase(get()) }
        module.factory { MutualFundTickerListUseCase(get()) }
        module.factory { MfAlertUseCase(get()) }
        module.factory { MfSearchUseCase(get()) }
        module.factory { OroBankUseCase(get()) }
        module.factory { MfTickerDetailUseCase(get()) }
        module.factory { MfPortfolioUseCase(get()) }
        module.factory { MfTickerItemsUseCase(get()) }
        module.factory { MfTopStocksUseCase(get()) }
        module.factory { OroPortfoliosUseCase(get()) }
        module.factory { PaymentStatusUseCase(get()) }
        // CartInsertListUseCase and CartInsertUseCase are separate types. The same holds for
        // OroSipCartInsertUseCase and InsertRCartUseCase further down, so each cart flow resolves
        // its own factory.
        module.factory { CartInsertListUseCase(get()) }
        module.factory { CartInsertUseCase(get()) }
        module.factory { UpdateMfUseCase(get()) }
        // CheckoutUseCase, OroCheckoutUseCase and CheckoutRCartUseCase each have their own
        // definition, and each is found only by its exact class.
        module.factory { CheckoutUseCase(get()) }
        module.factory { BankAccountUseCase(get()) }
        module.factory { MfCategoryUseCase(get()) }
        module.factory { MutualFundTickerUseCase(get()) }
        module.factory { NotificationDetailUseCase(get()) }
        module.factory { MarketDataUseCase(get()) }
        module.factory { PortfolioPrivateAllUseCase(get()) }
        module.factory { AddProductUseCase(get()) }
        module.factory { SipCalcUseCase(get()) }
        module.factory { UpdatePortfolioUseCase(get()) }
        module.factory { MfChildCategoryUseCase(get()) }
        module.factory { MfCategoryItemsUseCase(get()) }
        module.factory { MfMarketAllUseCase(get()) }
        module.factory { MutualFundIdsUseCase(get()) }
        module.factory { MfMarketSubCatUseCase(get()) }
        // Report use cases, from report.usecase.
        module.factory { LedgerPageUseCase(get()) }
        // The report use cases are plain factories like the rest. Injecting any of them builds a
        // new instance and resolves its one argument at that moment.
        module.factory { LedgerReportUseCase(get()) }
        module.factory { PortfolioProfitLossUseCase(get()) }
        module.factory { PortfolioProfitLossSummaryUseCase(get()) }
        module.factory { PortfolioTransactionSummaryUseCase(get()) }
        module.factory { CompanyProfileUseCase(get()) }
        module.factory { MfRiskCategoryUseCase(get()) }
        // FetchDefaultUseCase is imported from oro.requests. In these definitions the package
        // shows only in the imports.
        module.factory { FetchDefaultUseCase(get()) }
        module.factory { CreateGameUseCase(get()) }
        module.factory { GetScreenDataUseCase(get()) }
        // The KYC and onboarding use cases below come from two packages, oro.requests and
        // d.f.r6.kyc. The definitions look alike, so the imports are the only way to tell which
        // package a given class belongs to.
        module.factory { CheckPanUseCase(get()) }
        module.factory { KycBankVerifyUseCase(get()) }
        module.factory { KycVerifyBankStatusUseCase(get()) }
        module.factory { SaveKycUseCase(get()) }
        module.factory { GetSavedKycFormUseCase(get()) }
        module.factory { KycUserDocStatusUseCase(get()) }
        module.factory { ApplyNewCanUseCase(get()) }
        module.factory { CreateClientUseCase(get()) }
        module.factory { SaveUserTokenUseCase(get()) }
        module.factory { SaveOrderTransactionUseCase(get()) }
        module.factory { KycVideoOtpUseCase(get()) }
        module.factory { StoreDataUseCase(get()) }
        // ApplyNewCan2UseCase and ApplyNewCanUseCase, registered a few lines above, are both
        // imported from d.f.r6.kyc and are injected separately by their exact types.
        module.factory { ApplyNewCan2UseCase(get()) }
        module.factory { UploadKycDocumentsUseCase(get()) }
        module.factory { KycESigningUrlUseCase(get()) }
        module.factory { KycIsESigningDroppedOffUseCase(get()) }
        module.factory { MfBuySellUseCase(get()) }
        module.factory { MfTickerUseCase(get()) }
        module.factory { MutualFundNavigationUseCase(get()) }
        module.factory { OroSipCartInsertUseCase(get()) }
        module.factory { SaveUserDetailsUseCase(get()) }
        module.factory { MutualFundDetailUseCase(get()) }
        module.factory { OroCheckoutUseCase(get()) }
        module.factory { MutualFundTickerSummaryUseCase(get()) }
        module.factory { MutualFundTickerDetailUseCase(get()) }
        module.factory { OroPaymentUrlUseCase(get()) }
        module.factory { UpdatePrimaryPortfolioUseCase(get()) }
        module.factory { BuyInLiveUseCase(get()) }
        // UpdateHoldingsUseCase and UpdateHoldingsAltUseCase, registered a few lines below, each
        // have a separate definition.
        module.factory { UpdateHoldingsUseCase(get()) }
        module.factory { OroSipDebitDateUseCase(get()) }
        module.factory { KycUserProfileUseCase(get()) }
        module.factory { MutualFundBuySipUseCase(get()) }
        module.factory { UpdateHoldingsAltUseCase(get()) }
        module.factory { UserIdUseCase(get()) }
        module.factory { GetJwtTokenUseCase(get()) }
        module.factory { InsertRCartUseCase(get()) }
        module.factory { CheckoutRCartUseCase(get()) }
        module.factory { CancelSipUseCase(get()) }
        module.factory { RenderOtmUseCase(get()) }
        module.factory { StockPortfolioHoldingUseCase(get()) }
        module.factory { FolioWiseUseCase(get()) }
        // FetchHoldingsStatusUseCase and FetchHoldingsStatusAltUseCase on the next line are two
        // registrations, so a constructor must name the one it needs.
        module.factory { FetchHoldingsStatusUseCase(get()) }
        module.factory { FetchHoldingsStatusAltUseCase(get()) }
        // The three bank mandate use cases on these lines, the plain one, the Alt one and the
        // Legacy one, each get their own factory. None of them stands in for another.
        module.factory { GetBankMandatesUseCase(get()) }
        module.factory { GetBankMandatesAltUseCase(get()) }
        module.factory { GetBankMandatesLegacyUseCase(get()) }
        module.factory { GetSipListsUseCase(get()) }
        module.factory { MandateStatusUseCase(get()) }
        // GetOroRewardPointsUseCase is imported from d.f.r6.kyc even though its neighbours come
        // from oro.requests. GetArenaRewardPointsUseCase, registered shortly after, is a separate
        // definition.
        module.factory { GetOroRewardPointsUseCase(get()) }
        module.factory { KycGetCodeAmcListUseCase(get()) }
        module.factory { KycGetCodeAmcUseCase(get()) }
        module.factory { GetArenaRewardPointsUseCase(get()) }
        module.factory { EmailLoginUseCase(get()) }
        module.factory { PortfolioMfHoldingsUseCase(get()) }
        // The auth use cases from d.f.r6.auth start here, and each is resolved only by its own
        // class.
        module.factory { AuthorizationOtpGetCodeUseCase(get()) }
        module.factory { GetOauthTokenUseCase(get()) }
        module.factory { SendOtpUseCase(get()) }
        module.factory { UploadPdfUseCase(get()) }
        module.factory { MutualFundPassbookUseCase(get()) }
        // GetMarketDataUseCase, MarketDataUseCase and GetMarketsDataUseCase are three separate
        // registrations, and a constructor receives whichever exact type it declares.
        module.factory { GetMarketDataUseCase(get()) }
        module.factory { AddToWatchListUseCase(get()) }
        module.factory { ForgetPasswordMobileOtpUseCase(get()) }
        module.factory { NotificationSettingUseCase(get()) }
        // GetShareHoldingsUseCase is registered apart from GetShareHoldingsListUseCase and
        // GetShareHoldingsSummaryUseCase near the top of the use case list.
        module.factory { GetShareHoldingsUseCase(get()) }
        module.factory { UpdateAlertUseCase(get()) }
        module.factory { GenieRecommendationUseCase(get()) }
        // GetStockAlertUseCase closes the list. It is separate from StockAlertUseCase and the two
        // toggle use cases registered earlier, and like every factory here it is built anew on
        // each injection.
        module.factory { GetStockAlertUseCase(get()) }
    }
}
