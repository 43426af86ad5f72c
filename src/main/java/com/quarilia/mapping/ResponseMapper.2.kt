package com.quarilia.mapping

import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.data.entity.MoreEntity
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.domain.entity.MfPortfolioHoldingsEntity
import com.quarilia.domain.entity.MfPassbookListsEntity
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.data.entity.QaMapper2
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.SettingsMapper
import com.quarilia.data.entity.MoreEntity2
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.data.entity.WelcomeList
import com.quarilia.domain.entity.MfLineChartEntity
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.entity.lms.ReadChapterEntity
import com.quarilia.mapping2.Sections
import com.quarilia.mapping2.Attributes
import com.quarilia.mapping2.Summary
import com.quarilia.mapping2.Categories
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.data.remote.order.cart.CartInsertEntity
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.data.request.common.OnboardingStepRequest

import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.data.cloud.response.RflAuthResponse
import com.quarilia.data.cloud.response.RflRedirectionResponse
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.WelcomeResponseItem
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponseItem
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponseItem
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.onboarding.qa.Answer
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsItem
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.data.cloud.response.portfolio.MfPortfolioHoldingResponse
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse

import retrofit2.Response

// Maps API responses to domain entity objects.
class ResponseMapper {

    /**
     * Retrofit's body() is null for an unsuccessful response. The default-constructed entity takes
     * its place, so callers never receive null.
     */
    fun mapReadChapter(response: Response<ReadChapterByIdResponse>): ReadChapterEntity =
        response.body()?.toEntity() ?: ReadChapterEntity()


    fun mapMarketStock(response: Response<MarketStockResponse>): ArrayList<Any> {
        // The response body is not read; an empty list is always returned
        return ArrayList()
    }


    fun mapKycVideoOtp(response: Response<KYCVideoOtpResponse>): OroSetupDetailsEntity =
        response.body()?.toEntity() ?: OroSetupDetailsEntity()

    fun mapQuestAnswers(response: Response<GetAllQuestAnsResponse>): QaMapper2 {

        // The body is taken as a list of items. A null body makes this cast throw.
        val apiList = response.body() as ArrayList<GetAllQuestAnsItem>

        val list = QaMapper2()
        // Set before the loop so the non-null assertion used when adding questions holds.
        list.questions = java.util.ArrayList()

        apiList.forEach { item: GetAllQuestAnsItem ->

            val answers = java.util.ArrayList<QaMapper2.Answer>()
            // A question whose answer list is null throws here. An empty list gives a question
            // with no answers.
            val rawAnswers: List<Answer> = item.answer!!

            val question = QaMapper2.Question()

            question.id = item.questionId
            question.title = item.question

            rawAnswers.forEach { a: Answer ->

                val answer = QaMapper2.Answer()

                answer.text = a.answer
                answer.score = a.answerId

                val person = QaMapper2.Author()
                // When answerImage is null the author's id, name and avatarUrl stay null, but the
                // answer is still added.
                person.id = a.answerImage?.id
                person.name = a.answerImage?.name
                person.avatarUrl = a.answerImage?.url
                answer.author = person

                answers.add(answer)
            }

            question.answers = answers

            // Questions are appended in response order, and so are the answers within each
            // question.
            list.questions!!.add(question)
        }

        return list
    }

    /**
     * Only the message is kept. portfolioName is null when the body is absent.
     */
    fun mapCancelOrder(response: Response<CancelOrderResponse>): PortfolioNameBuilder =
        PortfolioNameBuilder().apply { portfolioName = response.body()?.message }
    fun mapCancelOroWealthSip(response: Response<CancelOroWealthSipResponse>): CancelOroWealthSipEntity =
        response.body()?.toEntity() ?: CancelOroWealthSipEntity()

    fun mapVolumeShockers(response: Response<ArrayList<VolumeShockerResponse>>): ArrayList<VolumeShockerEntity> {
        val items = response.body()
        val result = ArrayList<VolumeShockerEntity>()
        // A null body makes this cast of null to ArrayList throw, so callers get an exception, not
        // an empty list. With a body, every element is mapped and kept in response order.
        result.addAll(items?.map { it.toEntity() } as ArrayList<VolumeShockerEntity>)
        return result
    }

    fun mapRecommendation(response: Response<RecommendationResponse>): PortfolioMapper {
        // A missing body throws a NullPointerException here, while most single-object mappers fall
        // back to a default-constructed entity.
        val body = response.body() ?: throw NullPointerException()
        return body.toEntity()
    }


    fun mapRflAuth(response: Response<RflAuthResponse>): SettingsMapper =
        response.body()?.toEntity() ?: SettingsMapper()

    fun mapAddCashInHand(response: Response<AddCashInHandResponse>): AddCashEntity =
        response.body()?.toEntity() ?: AddCashEntity()

    fun mapWelcome(response: Response<WelcomeResponse>): WelcomeList {
        // The body is taken as a list. A null body makes this cast throw.
        val response2 = response.body() as ArrayList<WelcomeResponseItem>
        val result = WelcomeList()
        result.items = ArrayList()
        for (i in response2) {
            val welcomeItem = WelcomeList.WelcomeItem()
            welcomeItem.title = i.content
            welcomeItem.subtitle = i.enabled
            welcomeItem.position = i.id
            welcomeItem.order = i.indexId
            welcomeItem.imageUrl = i.title
            val mobImage = i.mobImageId
            if (mobImage != null) {
                val welcomeLink = WelcomeList.WelcomeLink(
                    id = mobImage.id,
                    name = mobImage.name,
                    url = mobImage.url
                )
                welcomeItem.link = welcomeLink
                // Only items that have a mobImageId are added. An item without one is built and
                // then dropped, so the result can hold fewer items than the response.
                result.items?.add(welcomeItem)
            }
        }

        return result

    }

    fun mapRenderOtm(response: Response<RenderOTMResponse>): RenderOtmEntity =
        response.body()?.toEntity() ?: RenderOtmEntity()

    fun mapModuleList(response: Response<GetModuleListResponse>): Summary =
        response.body()?.toEntity() ?: Summary()

    fun mapChapter(response: Response<GetChapterByIdResponse>): Categories =
        response.body()?.toEntity() ?: Categories()

    fun mapGlossaryList(response: Response<GetGlossarySearchListResponse>): Attributes {

        // Same cast rule as the other list bodies: a null body throws here.
        val apiList = response.body() as ArrayList<GetGlossarySearchListResponseItem>

        val list = Attributes()
        // Set before the loop so the non-null assertion when adding attributes holds.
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

    fun mapCalcMf(response: Response<CalcMFResponse>): MoreEntity =
        response.body()?.toEntity() ?: MoreEntity()

    fun mapFavouriteChapters(response: Response<FavouriteChapterListResponse>): Sections {
        // A null body makes this cast throw.
        val sections = response.body() as ArrayList<FavouriteChapterListResponseItem>
        val result = Sections()
        // Set before the loop so the non-null assertion when adding sections holds.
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

    fun mapMfPassbooks(response: Response<ArrayList<MfPassbookListsResponse>>): ArrayList<MfPassbookListsEntity> {
        val items = response.body()
        val result = ArrayList<MfPassbookListsEntity>()
        // As in mapVolumeShockers, a null body throws at the cast, and a present body maps every
        // element in order.
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfPassbookListsEntity>)
        return result
    }

    fun mapMfPortfolioHoldings(response: Response<ArrayList<MfPortfolioHoldingResponse>>): ArrayList<MfPortfolioHoldingsEntity> {
        val items = response.body()
        val result = ArrayList<MfPortfolioHoldingsEntity>()
        // As in mapVolumeShockers, a null body throws at the cast, and a present body maps every
        // element in order.
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfPortfolioHoldingsEntity>)
        return result
    }

    fun mapNews(response: Response<ArrayList<NewsItem>>): ArrayList<NewsEntity> {
        val items = response.body()
        val result = ArrayList<NewsEntity>()
        // As in mapVolumeShockers, a null body throws at the cast, and a present body maps every
        // element in order.
        result.addAll(items?.map { it.toEntity() } as ArrayList<NewsEntity>)
        return result
    }

    fun mapBankMandates(response: Response<BankMandatesResponse>): BankMandatesEntity =
        response.body()?.toEntity() ?: BankMandatesEntity()

    fun mapCheckPan(response: Response<CheckPanResponse>): OroSetupSummaryEntity =
        response.body()?.toEntity() ?: OroSetupSummaryEntity()

    fun mapRflRedirection(response: Response<RflRedirectionResponse>): MoreEntity2 =
        response.body()?.toEntity() ?: MoreEntity2()


    fun mapCartInsert(response: Response<CartInsertResponse>): CartInsertEntity =
        response.body()?.toEntity() ?: CartInsertEntity()

    fun mapCheckout(response: Response<CheckoutResponse>): CheckoutEntity =
        response.body()?.toEntity() ?: CheckoutEntity()

    fun mapSnsToken(response: Response<RegisterSNSTokenResponse>): RegisterSnsTokenEntity =
        response.body()?.toEntity() ?: RegisterSnsTokenEntity()

    fun mapPushNotification(response: Response<PushNotificationRegistrationResponse>): PushNotificationServiceEntity =
        response.body()?.toEntity() ?: PushNotificationServiceEntity()

    /**
     * Only the token is kept, stored in stepName. It is null when the body is absent.
     */
    fun mapJwtToken(response: Response<GetJWTTokenResponse>): OnboardingStepRequest =
        OnboardingStepRequest().apply { stepName = response.body()?.token }

    fun mapSaveKycForm(response: Response<SaveKYCFormResponse>): SaveKycFormEntity =
        response.body()?.toEntity() ?: SaveKycFormEntity()

    fun mapMutualFundBuySell(response: Response<MutualFundBuySellResponse>): MutualFundBuySellEntity =
        response.body()?.toEntity() ?: MutualFundBuySellEntity()

    /**
     * Only the message is kept, stored in groupName. It is null when the body is absent.
     */
    fun mapMessage(response: Response<MessageResponse>): WatchlistGroupRequest =
        WatchlistGroupRequest().apply { groupName = response.body()?.message }

    fun mapMfLineCharts(response: Response<ArrayList<MfLineChartResponse>>): ArrayList<MfLineChartEntity> {
        val items = response.body()
        val result = ArrayList<MfLineChartEntity>()
        // As in mapVolumeShockers, a null body throws at the cast, and a present body maps every
        // element in order.
        result.addAll(items?.map { it.toEntity() } as ArrayList<MfLineChartEntity>)
        return result
    }

    fun mapWatchlistStocks(response: Response<ArrayList<GetWatchlistStocksResponse>>): ArrayList<GetWatchlistStocksEntity> {
        val items = response.body()
        val result = ArrayList<GetWatchlistStocksEntity>()
        // Unlike the other list mappers, a null body gives an empty list here instead of an
        // exception.
        result.addAll(items?.map { it.toEntity() } ?: ArrayList())
        return result
    }

    /**
     * Same mapping as mapCancelOrder. portfolioName is null when the body is absent.
     */
    fun mapCancelOrderMessage(response: Response<CancelOrderResponse>): PortfolioNameBuilder =
        PortfolioNameBuilder().apply { portfolioName = response.body()?.message }
}
