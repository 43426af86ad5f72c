package com.quarilia.mapping

import com.quarilia.domain.ForceUpdateEntity
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.domain.entity.ConvertNetPositionEntity
import com.quarilia.domain.entity.CreateChallengeEntity
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.domain.entity.ErrorMessageEntity
import com.quarilia.domain.entity.HomeEmailLoginEntity
import com.quarilia.domain.entity.HomeMobileLoginEntity
import com.quarilia.domain.entity.IndiceDetailsEntity
import com.quarilia.domain.entity.MfRiskCategoryEntity
import com.quarilia.domain.entity.NetPositionStockSummaryEntity
import com.quarilia.domain.entity.NewsCategoryEntity
import com.quarilia.domain.entity.NewsDynamicHamburgerEntity
import com.quarilia.data.entity.NewsEntity
import com.quarilia.domain.entity.NewsTemplateEntity
import com.quarilia.data.remote.order.cart.PortfoliosEntity
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.domain.entity.SettingsAlertEntity
import com.quarilia.domain.entity.SignUpEntity
import com.quarilia.domain.entity.SipCalcEntity
import com.quarilia.domain.entity.SocialLoginEntity
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.domain.entity.StockFinancialEntity
import com.quarilia.domain.entity.StockHoldingsPassbookEntity
import com.quarilia.domain.entity.UserEntity
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.domain.entity.orowealth.account.mutualFunds.sip.DebitListsEntity
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.data.request.common.CreateHoldingsTransactionIdEntity
import com.quarilia.data.request.common.CreatePriroViaTransactionIdEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusEntity
import com.quarilia.data.request.common.OrderTransactionIdEntity
import com.quarilia.data.cloud.response.CreateChallengeResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.ForceUpdateAPIResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponseItem
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse2
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.GetDebitListsResponse
import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse

import retrofit2.Response

/**
 * Mapper functions that convert API response models to domain entities.
 */
class ResponseMapper {

    /**
     * A null body gives a default ForceUpdateEntity, so callers always get a non-null entity.
     */
    fun mapForceUpdate(response: Response<ForceUpdateAPIResponse>): ForceUpdateEntity =
        response.body()?.toEntity() ?: ForceUpdateEntity()

    // A missing body makes the cast throw.
    fun mapSettingsAlerts(response: Response<ArrayList<SettingsAlertResponseItem>>): ArrayList<SettingsAlertEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<SettingsAlertEntity>)

    /**
     * Only the message is carried over; it is null when the body is absent.
     */
    fun mapConvertNetPosition(response: Response<ConvertNetPositionResponse>): ConvertNetPositionEntity =
        ConvertNetPositionEntity().apply { message = response.body()?.message }

    fun mapGetUser(response: Response<GetUserResponse>): UserEntity =
        response.body()?.toEntity() ?: UserEntity()

    /**
     * A null body gives an empty list instead of throwing, unlike the cast-based list mappers
     * here.
     */
    fun mapNetPositionStockSummaries(response: Response<ArrayList<NetPositionStockSummaryResponse>>): ArrayList<NetPositionStockSummaryEntity> =
        ArrayList(response.body()?.map { it.toEntity() } ?: emptyList())

    /**
     * Each field is read straight from the body and is null when the body is absent.
     */
    fun mapSignUp(response: Response<SignUpResponse>): SignUpEntity =
        SignUpEntity().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }

    fun mapCreateChallenge(response: Response<CreateChallengeResponse>): CreateChallengeEntity {
        // A null body gives a default entity instead of null.
        return response.body()?.toEntity() ?: CreateChallengeEntity()
    }

    fun mapGetPortfolios(response: Response<GetPortfoliosResponse>): PortfoliosEntity {
        // A null body makes this cast throw before any entity is built, so callers only get a
        // result when the body is present.
        val source = response.body() as ArrayList<GetPortfoliosResponseItem>
        return PortfoliosEntity().apply {
            portfolios = ArrayList<PortfoliosEntity.PortfolioItem>().apply {
                source.forEach {
                    add(PortfoliosEntity.PortfolioItem().apply {
                        // Fields are copied one by one in response order, so a new field on the
                        // response item stays unset here until it is added.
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
     * The fallback is a non-null CalendarEntity, so this never returns null even though the type
     * allows it.
     */
    fun mapNewCorporateActions(response: Response<NewCorporateActionResponse2>): CalendarEntity? {
        return response.body()?.toEntity() ?: CalendarEntity()
    }

    fun mapSipCalc(response: Response<SipCalcResponse>): SipCalcEntity {
        return response.body()?.toEntity() ?: SipCalcEntity()
    }

    fun mapCreateClient(response: Response<CreateClientResponse>): CreateClientEntity {
        return response.body()?.toEntity() ?: CreateClientEntity()
    }

    /**
     * A null body makes the cast throw; each element keeps its response order.
     */
    fun mapFetchPriroViaHoldingStatusList(response: Response<ArrayList<FetchPriroViaHoldingStatusResponse>>): ArrayList<FetchPriroViaHoldingStatusEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<FetchPriroViaHoldingStatusEntity>)

    /**
     * A null body makes the cast throw; each element keeps its response order.
     */
    fun mapNews(response: Response<ArrayList<NewsItem>>): ArrayList<NewsEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<NewsEntity>)

    /**
     * A null body makes the cast throw; each element keeps its response order.
     */
    fun mapNewsCategories(response: Response<ArrayList<NewsCategoryItem>>): ArrayList<NewsCategoryEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<NewsCategoryEntity>)

    fun mapSocialLogin(response: Response<SocialLoginResponse>): SocialLoginEntity =
        SocialLoginEntity().apply {
            data = response.body()?.data
            // The token comes from the Authorization response header, not the body; Retrofit
            // header lookup ignores case, and the token is null when the header is absent.
            token = response.headers()["Authorization"]
            success = response.body()?.success
            message = response.body()?.message
        }

    fun mapCreatePortfolio(response: Response<CreatePortfolioResponse>): CreatePortfolioEntity =
        CreatePortfolioEntity().apply {
            // Both message and id are null when the body is absent.
            message = response.body()?.message
            id = response.body()?.id
        }

    fun mapCreateHoldingsTransactionId(response: Response<CreateHoldingsTransactionIdResponse>): CreateHoldingsTransactionIdEntity =
        response.body()?.toEntity() ?: CreateHoldingsTransactionIdEntity()

    fun mapQuariLiaError(response: Response<QuariLiaError>): ErrorMessageEntity =
        ErrorMessageEntity().apply {
            // The text is null when the body or its message is absent.
            text = response.body()?.message
        }

    fun mapOrderTransactionId(response: Response<OrderTransactionIdResponse>): OrderTransactionIdEntity =
        response.body()?.toEntity() ?: OrderTransactionIdEntity()

    fun mapHomeEmailLogin(response: Response<HomeEmailLoginResponse>): HomeEmailLoginEntity =
        HomeEmailLoginEntity().apply {
            // Email and registered come from the nested data object and are null when either body
            // or data is absent.
            success = response.body()?.success
            email = response.body()?.data?.email
            registered = response.body()?.data?.registered
        }

    /**
     * The !! throws on a null body, and a body whose links are null makes the cast throw; an empty
     * links list gives an empty result.
     */
    fun mapDynamicHamburgerMenuLinks(response: Response<DynamicHamburgerMenuResponse>): ArrayList<NewsDynamicHamburgerEntity> =
        ArrayList(response.body()!!.links?.map { it.toEntity() } as ArrayList<NewsDynamicHamburgerEntity>)

    /**
     * A null body makes the cast throw; each element keeps its response order.
     */
    fun mapStockCorporateActions(response: Response<ArrayList<StockCorporateActionResponse>>): ArrayList<StockCorporateActionEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<StockCorporateActionEntity>)

    fun mapCreatePriroViaTransactionId(response: Response<CreatePriroViaTransactionIdResponse>): CreatePriroViaTransactionIdEntity =
        response.body()?.toEntity() ?: CreatePriroViaTransactionIdEntity()

    fun mapHomeMobileLogin(response: Response<HomeMobileLoginResponse>): HomeMobileLoginEntity =
        HomeMobileLoginEntity().apply {
            // Cell number and registered come from data, message from message.text; each is null
            // if any link in its chain is absent.
            success = response.body()?.success
            cellNumber = response.body()?.data?.cellNumber
            registered = response.body()?.data?.registered
            message = response.body()?.message?.text
        }

    /**
     * The !! throws on a null body, while a body with a null template returns null rather than
     * throwing.
     */
    fun mapNewsPageDetails(response: Response<NewsPageDetailsResponse>): NewsTemplateEntity? =
        response.body()!!.template?.toEntity()

    fun mapStockFinancials(response: Response<StockFinancialResponse>): StockFinancialEntity =
        response.body()?.toEntity() ?: StockFinancialEntity()

    fun mapCreateUser(response: Response<CreateUser>): ProfileEntity {
        // Every field below is null when the body is absent; a default ProfileEntity is still
        // returned.
        val source = response.body()
        return ProfileEntity().apply {
            clientId = source?.clientId
            themeMode = source?.themeMode
            registrationType = source?.registrationType
            registered = source?.registered
            password = source?.password
            mobileNo = source?.mobileNo
            dob = source?.dob
            email = source?.email
            mediaLocation = source?.mediaLocation
            avatar = source?.avatar
            userId = source?.userId
            googleId = source?.googleId
            isVerified = source?.isVerified
            lastName = source?.lastName
            lastMode = source?.lastMode
            mobileIsd = source?.mobileIsd
            geniePoints = source?.geniePoints
            geniePointRewarded = source?.geniePointRewarded
        }
    }

    /**
     * A null body gives an empty list instead of throwing; the copy is a fresh ArrayList the
     * caller may change.
     */
    fun mapIndiceDetails(response: Response<ArrayList<IndiceDetailsResponse>>): ArrayList<IndiceDetailsEntity> =
        ArrayList(response.body()?.map { it.toEntity() } ?: emptyList())

    fun mapSendOrowealthOtp(response: Response<SendOrowealthOtpResponse>): SendOrowealthOtpEntity =
        response.body()?.toEntity() ?: SendOrowealthOtpEntity()

    /**
     * A null body makes the cast throw; each element keeps its response order.
     */
    fun mapStockHoldingsPassbook(response: Response<ArrayList<StockHoldingsPassbookResponse>>): ArrayList<StockHoldingsPassbookEntity> =
        ArrayList(response.body()?.map { it.toEntity() } as ArrayList<StockHoldingsPassbookEntity>)

    fun mapMfRiskCategory(response: Response<MfRiskCategoryResponse>): MfRiskCategoryEntity =
        response.body()?.toEntity() ?: MfRiskCategoryEntity()

    fun mapGetDebitLists(response: Response<GetDebitListsResponse>): DebitListsEntity =
        response.body()?.toEntity() ?: DebitListsEntity()

}
