package com.quarilia.mapping

import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.SearchSuggestionItem
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponseItem
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponseItem
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.data.entity.CreatePortfolioList
import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.mapping2.Badges
import com.quarilia.mapping2.Catalog
import com.quarilia.mapping2.Groups
import com.quarilia.mapping2.Range
import com.quarilia.mapping2.Summary
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import retrofit2.Response

// Converts API responses for checkout carts, lessons and quizzes, news collections, mutual funds,
// watchlists, user profiles and portfolio values into their entity models.
class ResponseMapper  {
    fun toLessonCountEntity(response: Response<GetLessonCountResponse>):Range {
        // A missing body gives a default Range, so callers cannot tell a failed call from an empty
        // result.
        return response.body()?.toEntity() ?: Range()
    }

    fun toLessonQuizEntity(response: Response<GetLessonQuizByIdResponse>):Groups {
        // A null body (for example on an error response) makes this cast throw instead of
        // returning an empty Groups.
        val items:ArrayList<GetLessonQuizByIdResponseItem> = response.body() as ArrayList<GetLessonQuizByIdResponseItem>
        var dataItems:Groups = Groups()
        // groups must be set before the loop because the add below dereferences it with !!.
        dataItems.groups = ArrayList<Groups.Group>()
        items.forEach{ item ->
                val choiceItems = ArrayList<Groups.Choice>()
               var data = Groups.Group().apply {
                    limit = item.getQuestionIndex()
                    position = item.getQuestionId()
                    title = item.getQuestion()
                    weight = item.getCorrectAnswerId()
                    maxChoices = item.getUserSelectedAnswerId()
                    // A question whose answer list is null throws here and aborts mapping of the
                    // whole quiz, not just that question.
                    item.getUserAnswerQuizResponseDtos()!!.forEach{ inner ->
                        var data1 = Groups.Choice().apply {
                            label = inner.getAnswer()
                            value = inner.getAnswerId()
                        }
                        choiceItems.add(data1)
                    }
                    choices = choiceItems
                }
                dataItems.groups!!.add(data)
        }
        return dataItems
    }

    fun toLibraryCategoryListingEntity(response: Response<GetLibraryCateogryListingResponse>):Badges {
        // A null body makes this cast throw; there is no empty-Badges fallback as in the
        // single-object mappers.
        val items:ArrayList<GetLibraryCateogryListingResponseItem> = response.body() as ArrayList<GetLibraryCateogryListingResponseItem>
        var dataItems:Badges = Badges()
        // badges must be initialised first, since the loop adds to it with !!.
        dataItems.badges = ArrayList<Badges.Badge>()
        items.forEach{ item ->
            var data = Badges.Badge().apply {
                count = item.getCategoryId()
                label = item.getCategoryName()
            }
            dataItems.badges!!.add(data)
        }
        return dataItems
    }
    fun toModuleListEntity(response: Response<GetModuleListResponse>):Summary {
        return response.body()?.toEntity() ?: Summary()
    }

    fun toLibraryEntity(response: Response<GetLibraryByIdResponse>):Catalog {
        return response.body()?.toEntity() ?: Catalog()

    }
    // A missing body fails the cast to ArrayList
    fun toNewsEntityList(response: Response<ArrayList<NewsItem>>): ArrayList<NewsArticleEntity> {
        val dataItems = response.body()
        val entityItems = ArrayList<NewsArticleEntity>()
        entityItems.addAll(dataItems?.map{ item -> item.toEntity()} as ArrayList<NewsArticleEntity>)
        return entityItems
    }
    fun toUserEntity(response: Response<com.quarilia.data.cloud.response.SaveUser>): UserProfileEntity {
        val profile  = response.body()
        return  UserProfileEntity().apply {
            // With no body, active is false and both names are empty strings, while every other
            // field stays null.
            active = profile?.getAlreadyRegistered() ?: false
            userId = profile?.getUserId()
            avatar = profile?.getAvatar()
            mediaLocation = profile?.getMediaLocation()
            clientId = profile?.getClientId()
            dob = profile?.getDob()
            email = profile?.getEmail()
            firstName = profile?.getFirstName() ?: ""
            premium = profile?.isVerified()
            lastName = profile?.getLastName() ?: ""
            lastMode = profile?.getLastMode()
            googleId = profile?.getGoogleId()
            mobileIsd = profile?.getMobileIsd()
            mobile = profile?.getMobileNo()
            registrationType = profile?.getRegistrationType()
            themeMode = profile?.getThemeMode()
            token = profile?.getToken()
        }
    }

    fun toSearchSuggestionEntity(response: Response<SearchSuggestionResponse>):CreatePortfolioList {
        // A null body makes this cast throw rather than yielding an empty list.
        val items:ArrayList<SearchSuggestionItem> = response.body() as ArrayList<SearchSuggestionItem>
        var dataItems:CreatePortfolioList = CreatePortfolioList()
        dataItems.items = ArrayList<CreatePortfolioList.PortfolioEntry>()
        items.forEach{ item ->
            var data = CreatePortfolioList.PortfolioEntry().apply{
                type = item.getCommonName()
                description = item.getBseRic()
                currency = item.getNseRic()
                portfolioName = item.getId()
            }
            dataItems.items!!.add(data)
        }
        return dataItems
    }

    fun toStockCompanyProfileEntity(response: Response<StockCompanyProfileResponse>): StockDetailsModel {
        // Unlike most single-object mappers here, a missing body throws instead of returning a
        // default entity.
        return response.body()!!.toEntity()
    }

    fun toStockAlertEntityList(response: Response<ArrayList<GetAlertsResponseItem>>): ArrayList<DrawerItem> {
        val dataItems = response.body()
        val entityItems = ArrayList<DrawerItem>()
        // A null body makes the cast throw; an empty body gives an empty list.
        entityItems.addAll(dataItems?.map { item -> item.toEntity() } as ArrayList<DrawerItem>)
        return entityItems
    }
    fun toWatchlistMutualFundEntityList(response: Response<ArrayList<GetWatchlistMutualFundResponse>>): ArrayList<WatchlistMutualFund> {
        val dataItems = response.body()
        val entityItems = ArrayList<WatchlistMutualFund>()
        // A null body yields an empty list rather than throwing, unlike the cast-based list
        // mappers.
        if (dataItems != null) {
            entityItems.addAll(dataItems.map { item -> item.toEntity() })
        }
        return entityItems
    }
    fun toMutualFundSearchEntityList(response: Response<ArrayList<MutualFundSearchResponse>>): ArrayList<MutualFundSearchEntity> {
        val dataItems = response.body()
        val entityItems = ArrayList<MutualFundSearchEntity>()
        // A null body makes the cast throw; only a present body, even an empty one, maps cleanly.
        entityItems.addAll(dataItems?.map{item -> item.toEntity()} as ArrayList<MutualFundSearchEntity>)
        return entityItems
    }

    fun toMutualFundSummaryEntity(response: Response<MutualFundSummaryResponse>): MutualFundSummaryEntity {
        return response.body()?.toEntity() ?: MutualFundSummaryEntity()
    }

    fun toMfNavigationEntityList(response: Response<ArrayList<MfNavigationResponseItem>>): ArrayList<MfNavigationEntity> {
        val dataItems = response.body()
        val entityItems = ArrayList<MfNavigationEntity>()
        // A null or empty body both yield an empty list.
        if (dataItems != null && dataItems.isNotEmpty()) {
            entityItems.addAll(dataItems.map { item -> item.toEntity() })
        }
        return entityItems
    }
    fun toMfPeersEntity(response: Response<MfPeersResponse>): MutualFundPeerEntity {
        return response.body()?.toEntity() ?: MutualFundPeerEntity()
    }


    fun toCollectionNewsList(response: Response<NewsCollectionResponse>):ArrayList<NewsEntity> {
        // A missing body throws here; toList copies the body into a separate list before mapping.
        val dataItems = response.body()!!.toList()
        val entityItems = ArrayList<NewsEntity>()
        entityItems.addAll(dataItems.map{ item -> item.toEntity()})
        return entityItems
    }

    fun toCollectionNewsEntityList(response: Response<NewsCollection2Response>):ArrayList<NewsEntity> {
        // A missing body throws on !!; a present body whose collection stories are null throws at
        // the cast below.
        val dataItems = response.body()!!.getCollectionStories()
        val entityItems = ArrayList<NewsEntity>()
        entityItems.addAll(dataItems?.map{ item -> item.toEntity()} as ArrayList<NewsEntity>)
        return entityItems
    }
    fun toSectionNewsEntityList(response: Response<ArrayList<NewsSectionResponseItem>>): ArrayList<NewsArticleState> {
        val dataItems = response.body()
        val entityItems = ArrayList<NewsArticleState>()
        // A null body makes the cast throw rather than giving an empty list.
        entityItems.addAll(dataItems?.map { item -> item.toEntity() } as ArrayList<NewsArticleState>)
        return entityItems
    }
    fun toSaveOroWealthTokenEntity(response: Response<SaveOroWealthUserTokenResponse>): SaveOroWealthUserTokenEntity {
        return response.body()?.toEntity() ?: SaveOroWealthUserTokenEntity()
    }
    fun toSaveOroWealthDetailsEntity(response: Response<SaveOroWealthUserDetailsResponse>): OroSetupTokenEntity {
        // The response's message is stored as the token; with no body the token is null.
        val userId = response.body()?.getMessage()
        return OroSetupTokenEntity().apply {
           token = userId
        }
    }
    fun toOroUserDetailsEntity(response: Response<GetOroUserDetailsResponse>): GetOroUserDetailsEntity {
        return response.body()?.toEntity() ?: GetOroUserDetailsEntity()
    }

    fun toSaveOroWealthDetailsMessageEntity(response: Response<SaveOroWealthUserDetailsResponse>): OroSetupTokenEntity {
        // Same mapping as toSaveOroWealthDetailsEntity: the message becomes the token, null when
        // there is no body.
        val userId = response.body()?.getMessage()
        return OroSetupTokenEntity().apply {
            token = userId
        }
    }

    fun toClearAllCartsEntity(response: Response<ClearAllCartsResponse>): ClearAllCartsEntity {
        return response.body()?.toEntity() ?: ClearAllCartsEntity()
    }

    fun toCheckoutRCartEntity(response: Response<CheckoutRCartResponse>): CheckoutRCartEntity {
        return response.body()?.toEntity() ?: CheckoutRCartEntity()
    }

    fun toContributorsEntityList(response: Response<ArrayList<IndicesDetailItem>>): ArrayList<IndexSummaryDraft> {
        val dataItems = response.body()
        val entityItems = ArrayList<IndexSummaryDraft>()
        // The same IndicesDetailItem list is mapped by toConstituentsEntityList through a
        // different item conversion; a null body makes this cast throw.
        entityItems.addAll(dataItems?.map{ item -> item.toContributorsEntity()} as ArrayList<IndexSummaryDraft>)
        return entityItems
    }

    fun toConstituentsEntityList(response: Response<ArrayList<IndicesDetailItem>>): ArrayList<IndexItemDraft> {
        val dataItems = response.body()
        val entityItems = ArrayList<IndexItemDraft>()
        // A null body makes this cast throw rather than returning an empty list.
        entityItems.addAll(dataItems?.map{ item -> item.toConstituentsEntity() } as ArrayList<IndexItemDraft>)
        return entityItems
    }

    fun toNetPositionEntity(response: Response<NetPositionResponse>): PortfolioValuesEntity {
        return response.body()?.toEntity() ?: PortfolioValuesEntity()
    }


}
