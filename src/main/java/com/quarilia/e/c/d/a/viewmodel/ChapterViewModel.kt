/*
 * Loads a chapter, marks a chapter read and toggles a chapter's favourite state, each through its
 * own use case. Every call hands the use case a StatefulObserver bound to this view model together
 * with the request. On success the domain result is converted with toApi, wrapped with
 * ResponseWrapper.success and assigned to one of three LiveData streams that the view observes.
 * The three operations share no state and need no call order.
 */
package com.quarilia.e.c.d.a.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.lms.FavouriteChapterRequest
import com.quarilia.data.cloud.request.lms.GetChapterByIdRequest
import com.quarilia.data.cloud.request.lms.ReadChapterByIdRequest
import com.quarilia.mapping2.Address
import com.quarilia.mapping2.Categories
import com.quarilia.mapping2.Title
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.FavouriteChapterUseCase
import com.quarilia.domain.usecase.lms.GetChapterByIdUseCase
import com.quarilia.domain.usecase.lms.ReadChapterByIdUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.gateway.client.model.api.ApiAddressLine
import com.quarilia.gateway.client.model.api.ApiAttributes
import com.quarilia.gateway.client.model.api.ApiCatalog

class ChapterViewModel(
    private val getChapterListByIdUC: GetChapterByIdUseCase,
    private val readChapterByIdUC: ReadChapterByIdUseCase,
    private val favouriteChapterUC: FavouriteChapterUseCase
) :
    BaseViewModel() {

    /**
     * Each pair of fields below names one MutableLiveData twice: the Result property is the same
     * object, not a read-only copy, so a write through either name reaches the same observers.
     */
    val chapterListLiveData = MutableLiveData<ResponseWrapper<ApiAttributes>>()
    val chapterListResult = chapterListLiveData

    val readChapterLiveData = MutableLiveData<ResponseWrapper<ApiAddressLine>>()
    val readChapterResult = readChapterLiveData

    val favouriteLiveData = MutableLiveData<ResponseWrapper<ApiCatalog>>()
    val favouriteResult = favouriteLiveData

    fun fetchChapterById(
        getChapterByIdRequest: GetChapterByIdRequest
    ) {
        // Only success is handled in this override, so this method gives chapterListResult no
        // value when the use case fails.
        getChapterListByIdUC.execute(object : StatefulObserver<Categories>(this) {
            override fun onSuccess(t: Categories) {
                t.toApi()
                // Assigning value calls LiveData.setValue, which must run on the main thread, so
                // the use case has to deliver onSuccess there.
                chapterListResult.value = ResponseWrapper.success(t.toApi())
            }
        }, getChapterByIdRequest)
    }

    fun readChapter(
        readChapterByIdRequest: ReadChapterByIdRequest
    ) {
        // Unlike the other two calls, this observer is built with a second argument of true; the
        // domain Address is turned into the ApiAddressLine that readChapterResult carries.
        readChapterByIdUC.execute(object : StatefulObserver<Address>(this, true) {
            override fun onSuccess(t: Address) {
                t.toApi()
                readChapterResult.value = ResponseWrapper.success(
                    t.toApi()
                )
            }
        }, readChapterByIdRequest)
    }

    fun toggleFavouriteChapter(
        favouriteChapterRequest: FavouriteChapterRequest
    ) {
        // Each completed toggle posts the reply as a new value, so overlapping toggles produce one
        // update each, in the order their onSuccess calls run.
        favouriteChapterUC.execute(object : StatefulObserver<Title>(this) {
            override fun onSuccess(t: Title) {
                t.toApi()
                favouriteResult.value = ResponseWrapper.success(t.toApi())
            }
        }, favouriteChapterRequest)
    }
}
