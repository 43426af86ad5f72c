/*
 * Fetches the favourite chapter list and adds or removes chapter favourites through two use cases.
 * Each result is converted with toApi and posted as a success wrapper to its own LiveData. Each
 * LiveData has a getter that returns the same instance as its public field.
 */
package com.quarilia.presentation.view.dashboard.drawer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.FavouriteChapterRequest
import com.quarilia.data.cloud.request.lms.GetFavouriteChapterRequest
import com.quarilia.mapping2.Sections
import com.quarilia.mapping2.Title
import com.quarilia.domain.usecase.FavouriteChapterListUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.favourite.FavouriteChapterUseCase
import com.quarilia.gateway.client.model.api.ApiCatalog
import com.quarilia.gateway.client.model.api.ApiTitle
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

/**
 * FavouriteChapterViewModel will to process List Favourite Chapters, Add and Delete favourites and then post result to UI.
 */
class FavouriteChapterViewModel : BaseViewModel {

    private val favouriteListUseCase: FavouriteChapterListUseCase
    private val favouriteChapterUseCase: FavouriteChapterUseCase

    /**
     * Live data to handle get api to display list of favourite chapter.
     */
    val chapterResult = MutableLiveData<ResponseWrapper<ApiTitle>>()

    constructor(
            favouriteListChapter: FavouriteChapterListUseCase,
            favouriteChapterUC: FavouriteChapterUseCase
    ) : super() {
        this.favouriteListUseCase = favouriteListChapter
        this.favouriteChapterUseCase = favouriteChapterUC
    }

    /**
     * Runs the list use case with the given request. Only success is handled here, and the
     * ApiTitle from toApi is written to chapterResult. setValue requires onSuccess to run on the
     * main thread, and each call replaces the previous value.
     */
    fun loadFavouriteChapters(getFavouriteChapterRequest: GetFavouriteChapterRequest) {
        favouriteListUseCase.execute(object : StatefulObserver<Sections>(this) {
            override fun onSuccess(data: Sections) {
                val response = data.toApi()
                chapterResult.setValue(ResponseWrapper.success(data.toApi()))
            }
        }, getFavouriteChapterRequest)
    }

    fun getChapterList(): MutableLiveData<ResponseWrapper<ApiTitle>> = chapterResult

    /**
     * Live data to handle post api to add and remove item from favourite
     */
    val favouriteResult = MutableLiveData<ResponseWrapper<ApiCatalog>>()

    fun updateFavouriteChapter(favouriteChapterRequest: FavouriteChapterRequest) {
        // Same pattern for adding or removing a favourite, except that the observer is built with
        // an extra true argument and the ApiCatalog result goes to favouriteResult.
        favouriteChapterUseCase.execute(object : StatefulObserver<Title>(this, true) {
            override fun onSuccess(data: Title) {
                val response = data.toApi()
                favouriteResult.setValue(ResponseWrapper.success(data.toApi()))

            }
        }, favouriteChapterRequest)
    }

    fun getFavouriteStatus(): MutableLiveData<ResponseWrapper<ApiCatalog>> = favouriteResult
}
