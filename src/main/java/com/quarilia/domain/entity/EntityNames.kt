package com.quarilia.domain.entity

import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.data.entity.DashboardCardBuilder
import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.data.entity.GeniePointsEntity
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.MarketEntity
import com.quarilia.data.entity.MultiFlowEntity
import com.quarilia.data.entity.MutualFundDetailsMapper
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.PortfolioEntity
import com.quarilia.data.entity.PortfolioEntryDraft
import com.quarilia.data.entity.PortfolioHoldingMapper
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.data.entity.PortfolioSummaryMapper
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.data.entity.ShareHoldingsTrendDetailsEntity
import com.quarilia.data.entity.StockQuoteDraft

// The entities the use cases and mappers know under these names, as the responses build them.
typealias ArenaRewardPointsEntity = ArenaStatsDraft
typealias BuyInLiveEntity = MultiFlowEntity
typealias CreateChallengeEntity = ArenaSummaryMapper
typealias EconomicCalendarItemEntity = CalendarEntity
typealias EventHeadlinesEntity = MarketEntity
typealias GenieAllocationEntity = GenieRecommendEntity
typealias GeniePointsFaqEntity = GeniePointsModel
typealias GeniePointsHistoryEntity = GeniePointsEntity
typealias GeniePointsInfoEntity = com.quarilia.data.entity.GeniePointsInfoEntity
typealias GeniePortfolioBuyEntity = CreatePortfolioDraft
typealias GetUserEntity = DashboardCardBuilder
typealias IndiceDetailsEntity = StockQuoteDraft
typealias IsdCodeEntity = OtpRequestEntity
typealias LeaderBoardEntity = PortfolioSummaryDraft
typealias LineChartEntity = com.quarilia.data.entity.LineChartEntity
typealias MarketPsychSentimentEntity = PortfolioItemEntity
typealias MfLineChartEntity = MutualFundDetailsMapper
typealias MfPassbookListsEntity = PortfolioItemDraft
typealias MfPortfolioHoldingsEntity = PortfolioHoldingMapper
typealias MfRiskCategoryEntity = SearchQueryMapper
typealias NetPositionEntity = PortfolioValuesEntity
typealias NetPositionStockSummaryEntity = com.quarilia.data.entity.NetPositionStockSummaryEntity
typealias NewsCategoryEntity = NewsTeaserMapper
typealias PortfolioLineChartEntity = PortfolioEntity
typealias PortfolioTransactionEntity = PortfolioSummaryMapper
typealias SettingsAlertEntity = DrawerItemBuilder
typealias ShareHoldingsTrendEntity = ShareHoldingsTrendDetailsEntity
typealias SipCalcEntity = AccountSummaryMapper
typealias StockFinancialEntity = com.quarilia.data.entity.StockFinancialEntity
typealias StockHoldingsPassbookEntity = PortfolioEntryDraft
typealias UserAlertEntity = com.quarilia.data.entity.UserAlertEntity
typealias UserEntity = DashboardCardBuilder
typealias IndicesReturnEntity = com.quarilia.data.entity.IndexMapper
typealias BubbleChartEntity = com.quarilia.data.entity.AllocationEntity
typealias DeleteWatchListEntity = com.quarilia.data.entity.DashboardPortfolioInput
typealias AddToWatchlistEntity = com.quarilia.data.entity.PortfolioItemBuilder
typealias CancelOrderEntity = com.quarilia.data.entity.PortfolioNameBuilder
typealias NewsTemplateEntity = com.quarilia.data.entity.NewsPageDetailsEntity
typealias NewsPageDetailsEntity = com.quarilia.data.entity.NewsPageDetailsEntity
typealias StockCompanyProfileEntity = com.quarilia.data.entity.StockDetailsModel
typealias CompanyProfileEntity = com.quarilia.data.entity.StockDetailsModel
typealias PortfolioTemplateByIdEntity = com.quarilia.data.entity.DashboardItemMapper
typealias LiveStoryNewsEntity = com.quarilia.data.entity.EntityPair
typealias GetGeniePointsInfoEntity = com.quarilia.data.entity.GeniePointsInfoEntity
typealias DownloadFileEntity = com.quarilia.data.entity.ImportPortfolioEntity
typealias NewsItemEntity = com.quarilia.data.entity.NewsArticleEntity
typealias DeletePortfolioEntity = com.quarilia.data.entity.PortfolioNameInput
typealias FollowPortfolioEntity = com.quarilia.data.entity.PortfolioNameInput
typealias UserPortfolioEntity = com.quarilia.data.entity.OrderListEntity
typealias PortfolioListEntity = com.quarilia.data.entity.OrderListEntity
typealias GetPortfolioEntity = com.quarilia.data.entity.OrderListEntity
typealias UserNotificationResponse = com.quarilia.data.entity.UserAlertDetailEntity
typealias UserAlertDetailEntity = com.quarilia.data.entity.UserAlertDetailEntity
typealias UserAlertResponse = com.quarilia.data.entity.UserAlertEntity
typealias StockTagBuilder = com.quarilia.data.entity.AlertEntity
typealias StockIbesDataEntity = com.quarilia.data.entity.StockDetailsMapper
typealias StockIBESDataEntity = com.quarilia.data.entity.StockDetailsMapper
typealias KeyMetricRatioEntity = com.quarilia.data.entity.StockKeyMetricsEntity
typealias StockKeyMetricsEntity = com.quarilia.data.entity.StockKeyMetricsEntity
typealias CreateGameEntity = com.quarilia.data.entity.ArenaSummaryMapper
typealias ArenaGameRuleEntity = com.quarilia.data.entity.ArenaPortfolioModel
typealias ArenaGameFaqEntity = com.quarilia.data.entity.GeniePointsModel
typealias ArenaGameEntity = com.quarilia.data.entity.DashboardHomeEntity
typealias ArenaPortfolioEntity = com.quarilia.data.entity.ArenaItemDraft
typealias ArenaLeaderBoardEntity = com.quarilia.data.entity.PortfolioArenaEntity
typealias NewCorporateActionsEntity = com.quarilia.data.entity.MarketDraft
typealias NewCorporateActionEntity = com.quarilia.data.entity.MarketDraft
typealias NetPositionStockEntity = com.quarilia.data.entity.NetPositionStockSummaryEntity
typealias ToggleAlertBuilder = com.quarilia.data.entity.PriceAlertBuilder
typealias ToggleStockAlertEntity = com.quarilia.data.entity.PriceAlertBuilder
typealias WelcomeEntity = com.quarilia.data.entity.WelcomeList
typealias LoginEmailOtpEntity = com.quarilia.data.entity.SendOtpState
typealias GetAllQuestAnsEntity = com.quarilia.data.entity.GetAllQuestAnsEntity
typealias UpdatePasswordEntity = com.quarilia.data.entity.ResetPasswordMapper
typealias UpdateNameEntity = com.quarilia.data.entity.DrawerMapper
typealias TipsJsonEntity = com.quarilia.data.entity.DashboardTipsBuilder
typealias SaveUserEntity = com.quarilia.data.entity.UserProfileEntity
typealias GetFavouriteArticleListEntity = com.quarilia.data.entity.NewsFeedMapper
typealias GetAllAvatarEntity = AvatarListEntity
typealias GenerateOtpLoginEntity = com.quarilia.data.entity.SendOtpRequestMapper
typealias GenerateOtpMobileEntity = com.quarilia.data.entity.OtpVerifyMapper
typealias CreateUserEntity = com.quarilia.data.entity.ProfileEntity
typealias ConfirmationMessageEntity = ErrorMessageEntity
typealias SearchNewsEntity = com.quarilia.data.entity.SearchQuery
typealias NewsSearchEntity = com.quarilia.data.entity.SearchQuery
typealias NewsDynamicHamburgerEntity = com.quarilia.data.entity.NewsDynamicHamburgerEntity
typealias GlobalIndicesEntity = com.quarilia.data.entity.IndicesEntity
typealias GetGenieCollectionEntity = com.quarilia.data.entity.GenieCollectionEntity
typealias SearchIndexEntity = com.quarilia.data.entity.SearchFilterEntity
typealias PortFolioMfEventEntity = EventMessageEntity
typealias SquareOffEntity = com.quarilia.data.entity.TextFilterMapper
typealias UpdatePortfolioEntity = com.quarilia.data.entity.PortfolioNameEntity
typealias PortfolioSummaryEntity = com.quarilia.data.entity.PortfolioEntry
typealias PortfolioStockPerformanceEntity = com.quarilia.data.entity.PortfolioMetricsEntity
typealias PortfolioMutualFundPerformanceEntity = com.quarilia.data.entity.SummaryValuesEntity
typealias GetSearchSuggestionEntity = com.quarilia.data.entity.CreatePortfolioList
typealias AddStockAlertEntity = com.quarilia.data.entity.AlertEntity
