/*
 * Loads category listings and library lists by id, and toggles an article's favourite state, each
 * through its own use case. Every call passes a StatefulObserver bound to this view model along
 * with the request. On success the domain result is converted by toApi, wrapped in
 * ResponseWrapper.success and assigned to a LiveData the view observes. The three operations share
 * no state, so they may be called in any order.
 */
package com.quarilia.e.c.d.a.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.FavouriteArticleRequest
import com.quarilia.data.cloud.request.lms.GetLibraryCategoryListingRequest
import com.quarilia.data.cloud.request.lms.GetLibraryListByIdRequest
import com.quarilia.mapping2.Badges
import com.quarilia.mapping2.Catalog
import com.quarilia.mapping2.Tag
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.FavouriteArticleUseCase
import com.quarilia.domain.usecase.lms.GetLibraryCategoryListingUseCase
import com.quarilia.domain.usecase.lms.GetLibraryListByIdUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.ApiCategories
import com.quarilia.gateway.client.model.api.ApiSettings
import com.quarilia.gateway.client.model.api.ApiTag

class LibraryViewModel(
    private val getLibraryCategoryListUC: GetLibraryCategoryListingUseCase,
    private val getLibraryListByIdUC: GetLibraryListByIdUseCase,
    private val getFavouriteArticleUC: FavouriteArticleUseCase
) :
    BaseViewModel() {

    /**
     * Each Result field refers to the same MutableLiveData as the field before it. It is not a
     * read-only view, so code holding it can also write.
     */
    val categoryListingLiveData = MutableLiveData<ResponseWrapper<ApiSettings>>()
    val categoryListingResult = categoryListingLiveData

    val libraryListLiveData = MutableLiveData<ResponseWrapper<ApiCategories>>()
    val libraryListResult = libraryListLiveData

    val favouriteArticleLiveData = MutableLiveData<ResponseWrapper<ApiTag>>()
    val favouriteArticleResult = favouriteArticleLiveData

    fun fetchLibraryCategoryListing(getLibraryCategoryListingRequest: GetLibraryCategoryListingRequest) {
        // Failures are not handled in this override, so categoryListingResult keeps its last value
        // when the use case reports an error.
        getLibraryCategoryListUC.execute(object : StatefulObserver<Badges>(this) {
            override fun onSuccess(t: Badges) {
                t.toApi()
                categoryListingResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getLibraryCategoryListingRequest)
    }

    fun fetchLibraryListById(
        getLibraryListByIdRequest: GetLibraryListByIdRequest
    ) {
        getLibraryListByIdUC.execute(object : StatefulObserver<Catalog>(this) {
            // toApi turns the domain Badges, Catalog and Tag into the ApiSettings, ApiCategories
            // and ApiTag carried by the matching LiveData.
            override fun onSuccess(t: Catalog) {
                t.toApi()
                // Each successful fetch replaces the held value, and an observer that attaches
                // later receives only the latest list.
                libraryListResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getLibraryListByIdRequest)
    }

    fun toggleFavouriteArticle(
        favouriteArticleRequest: FavouriteArticleRequest
    ) {
        // The view model keeps no favourite flag of its own, so the current state is only what the
        // latest reply posted to favouriteArticleResult carries.
        getFavouriteArticleUC.execute(object : StatefulObserver<Tag>(this) {
            override fun onSuccess(t: Tag) {
                t.toApi()
                favouriteArticleResult.value = ResponseWrapper.success(t.toApi())
            }
        }, favouriteArticleRequest)
    }
}
