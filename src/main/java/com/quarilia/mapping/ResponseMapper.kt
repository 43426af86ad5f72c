package com.quarilia.mapping

import com.quarilia.data.cloud.response.ArenaRewardPointsItem
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.VerifyOtpResponse
import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsHistoryResponse
import com.quarilia.data.cloud.response.geniepoints.GetGeniePointsInfoResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarItem
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.data.cloud.response.portfolio.BuyInLiveResponse
import com.quarilia.data.cloud.response.portfolio.GeniePortfolioBuyResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.domain.entity.ArenaRewardPointsEntity
import com.quarilia.domain.entity.AvatarListEntity
import com.quarilia.domain.entity.BubbleChartEntity
import com.quarilia.domain.entity.BuyInLiveEntity
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.domain.entity.GeniePointsFaqEntity
import com.quarilia.domain.entity.GeniePointsHistoryEntity
import com.quarilia.domain.entity.GeniePointsInfoEntity
import com.quarilia.domain.entity.GeniePortfolioBuyEntity
import com.quarilia.data.entity.MarketCloseEntity
import com.quarilia.domain.entity.MarketPsychSentimentEntity
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsEntity
import com.quarilia.domain.entity.PortfolioTransactionEntity
import com.quarilia.domain.entity.PostQaEntity
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.domain.entity.VerifyOtpEntity
import com.quarilia.profile.entity.RiskToleranceEntity
import com.quarilia.domain.entity.lms.LessonQuizEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.data.entity.market.category.GetMarketCategoryAllEntity
import com.quarilia.domain.entity.orowealth.KycStoreDataEntity
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.domain.entity.priroVia.AddUserPriroViaAuthIdEntity

import retrofit2.Response

/**
 * Maps Retrofit responses to domain entities.
 *
 * List mappers that cast the mapped body to ArrayList fail when the body is missing;
 * the others fall back to an empty list or a default entity.
 */
object ResponseMapper {

    fun mapArenaRewardPoints(response: Response<ArrayList<ArenaRewardPointsItem>>): ArrayList<ArenaRewardPointsEntity> {
        // A null body, including from any non-2xx response, yields a new empty list, so callers
        // cannot tell an error from an empty result.
        val body = response.body()
        val list = ArrayList<ArenaRewardPointsEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    fun mapGeniePointsFaqs(response: Response<ArrayList<GeniePointsFaqsResponse>>): ArrayList<GeniePointsFaqEntity> {
        val body = response.body()
        val list = ArrayList<GeniePointsFaqEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    fun mapMutualFundTop5Stocks(response: Response<ArrayList<MutualFundsTop5StocksResponse>>): ArrayList<MutualFundTop5StocksEntity> {
        val body = response.body()
        val list = ArrayList<MutualFundTop5StocksEntity>()
        // Retrofit gives a null body for non-2xx responses, so this cast turns an HTTP error into
        // an exception rather than an empty list.
        list.addAll(body?.map { it.toEntity() } as ArrayList<MutualFundTop5StocksEntity>)
        return list
    }

    fun mapPortfolioTransactions(response: Response<ArrayList<PortfolioTransactionResponse>>): ArrayList<PortfolioTransactionEntity> {
        val body = response.body()
        val list = ArrayList<PortfolioTransactionEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PortfolioTransactionEntity>)
        return list
    }

    fun mapKycUserProfile(response: Response<KycUserProfileResponse>): KycUserProfileEntity {
        // A missing body gives a default-constructed entity rather than null, so callers always
        // get an instance.
        return response.body()?.toEntity() ?: KycUserProfileEntity()
    }

    fun mapNewsArticle(response: Response<NewsArticleResponse>): NewsArticleEntity {
        return response.body()?.toEntity() ?: NewsArticleEntity()
    }

    fun mapGeniePointsHistory(response: Response<ArrayList<GeniePointsHistoryResponse>>): ArrayList<GeniePointsHistoryEntity> {
        val body = response.body()
        val list = ArrayList<GeniePointsHistoryEntity>()
        if (body != null) {
            list.addAll(body.map { it.toEntity() })
        }
        return list
    }

    fun mapNews(response: Response<ArrayList<NewsItem>>): ArrayList<NewsEntity> {
        val body = response.body()
        val list = ArrayList<NewsEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<NewsEntity>)
        return list
    }

    fun mapPortfolioTransactionReports(response: Response<ArrayList<PortfolioTransactionReportResponse>>): ArrayList<PortfolioTransactionReportEntity> {
        val body = response.body()
        val list = ArrayList<PortfolioTransactionReportEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PortfolioTransactionReportEntity>)
        return list
    }

    fun mapRiskTolerance(response: Response<ArrayList<RiskToleranceResponse>>): ArrayList<RiskToleranceEntity> {
        val body = response.body()
        val list = ArrayList<RiskToleranceEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<RiskToleranceEntity>)
        return list
    }

    fun mapBank(response: Response<GetBankResponse>): GetBankEntity {
        return response.body()?.toEntity() ?: GetBankEntity()
    }

    fun mapGeniePointsInfo(response: Response<GetGeniePointsInfoResponse>): GeniePointsInfoEntity {
        val body = response.body()
        // The entity is always returned; with a null body every field stays null, so a failed call
        // looks the same as a body with null fields.
        val entity = GeniePointsInfoEntity()
        entity.availableGeniePoints = body?.availableGeniePoints
        entity.earned = body?.earned
        entity.spent = body?.spent
        return entity
    }

    fun mapMandateStatus(response: Response<MandateStatusResponse>): MandateStatusEntity {
        return response.body()?.toEntity() ?: MandateStatusEntity()
    }

    fun mapPostQa(response: Response<PostQAResponse>): PostQaEntity {
        val body = response.body()
        // A null body still gives a non-null entity whose message is null.
        val entity = PostQaEntity()
        entity.message = body?.message
        return entity
    }

    fun mapAddUserPriroViaAuthId(response: Response<AddUserPriroViaAuthIdResponse>): AddUserPriroViaAuthIdEntity {
        val body = response.body()
        val entity = AddUserPriroViaAuthIdEntity()
        entity.message = body?.message
        return entity
    }

    fun mapBubbleChart(response: Response<ArrayList<BubbleChartItem>>): ArrayList<BubbleChartEntity> {
        val body = response.body()
        val list = ArrayList<BubbleChartEntity>()
        // Items go through toBubbleChartEntity rather than toEntity; the cast throws on a null
        // body like the other list casts.
        list.addAll(body?.map { it.toBubbleChartEntity() } as ArrayList<BubbleChartEntity>)
        return list
    }

    fun mapGeniePortfolioBuy(response: Response<GeniePortfolioBuyResponse>): GeniePortfolioBuyEntity {
        return response.body()?.toEntity() ?: GeniePortfolioBuyEntity()
    }

    fun mapMarketCategoryAll(response: Response<ArrayList<GetMarketCategoryAllResponse>>): ArrayList<GetMarketCategoryAllEntity> {
        val body = response.body()
        val list = ArrayList<GetMarketCategoryAllEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<GetMarketCategoryAllEntity>)
        return list
    }

    fun mapLessonQuiz(response: Response<GetLessonQuizByIdResponse>): LessonQuizEntity {
        // The cast throws when the body is null, which Retrofit returns for any non-2xx response,
        // so a failed request never yields an empty quiz. An empty body array gives an entity
        // whose question list is empty but not null.
        val items = response.body() as ArrayList<GetLessonQuizByIdResponseItem>
        val entity = LessonQuizEntity()
        entity.questions = ArrayList()
        for (item in items) {
            val answers = ArrayList<LessonQuizEntity.Answer>()
            val question = LessonQuizEntity.Question()
            // Questions are appended in response order; questionIndex is copied but never used for
            // ordering.
            question.questionIndex = item.questionIndex
            question.questionId = item.questionId
            question.question = item.question
            question.correctAnswerId = item.correctAnswerId
            question.userSelectedAnswerId = item.userSelectedAnswerId
            val userAnswers = item.userAnswerQuizResponseDtos
            // An item whose answer list is null throws here and aborts the whole quiz mapping, not
            // just that question. Answers keep the order the response gives them.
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

    fun mapVerifyOtp(response: Response<VerifyOtpResponse>): VerifyOtpEntity {
        val body = response.body()
        // success and data are left null on a missing body; only the header-derived authorization
        // can still be set.
        val entity = VerifyOtpEntity()
        entity.message = body?.message
        entity.success = body?.success
        entity.data = body?.data
        // The token comes from the response headers, not the body, and is read even when the body
        // is null. OkHttp header lookup ignores case, and the value is null when the header is
        // absent.
        entity.authorization = response.headers().get("Authorization")
        return entity
    }

    fun mapBuyInLive(response: Response<BuyInLiveResponse>): BuyInLiveEntity {
        return response.body()?.toEntity() ?: BuyInLiveEntity()
    }

    fun mapAllAvatars(response: Response<GetAllAvatarResponse>): AvatarListEntity {
        // As with the quiz, a null body, including from any error response, makes this cast throw
        // instead of giving an empty avatar list.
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
                // The image url is written to both url and imageUrl, so the two fields always
                // match.
                image.url = item.avatarImage!!.url
                image.id = item.avatarImage!!.id
                image.imageUrl = item.avatarImage!!.url
                avatar.avatarImage = image
                entity.avatars!!.add(avatar)
            }
        }
        return entity
    }

    fun mapMarketClose(response: Response<MarketCloseResponse>): MarketCloseEntity {
        // Unlike its siblings, this mapper has no default entity: a null body, including from any
        // HTTP error, throws here.
        return response.body()!!.toEntity()
    }

    fun mapPriceShockers(response: Response<ArrayList<PriceShockerResponse>>): ArrayList<PriceShockerEntity> {
        val body = response.body()
        val list = ArrayList<PriceShockerEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<PriceShockerEntity>)
        return list
    }

    fun mapKycStoreData(response: Response<KYCStoreDataResponse>): KycStoreDataEntity {
        return response.body()?.toEntity() ?: KycStoreDataEntity()
    }

    fun mapBuySell(response: Response<BuySellResponse>): BuySellEntity {
        val body = response.body()
        // A null body leaves message and identifier null on a fresh entity instead of failing.
        val entity = BuySellEntity()
        entity.message = body?.message
        entity.identifier = body?.identifier
        return entity
    }

    fun mapAllPortfolios(response: Response<ArrayList<GetAllPortfolioResponse>>): ArrayList<GetAllPortfolioEntity> {
        val body = response.body()
        val list = ArrayList<GetAllPortfolioEntity>()
        list.addAll(body?.map { it.toEntity() } as ArrayList<GetAllPortfolioEntity>)
        return list
    }

    fun mapMarketPsychSentiment(response: Response<MarketPsychSentimentResponse>): MarketPsychSentimentEntity {
        val body = response.body()
        // With no body, slab, count and color code all stay null on the returned entity.
        val entity = MarketPsychSentimentEntity()
        entity.marketSentimentSlab = body?.marketSentimentSlab
        entity.influencerCount = body?.influencerCount
        entity.colorCode = body?.colorCode
        return entity
    }
}
