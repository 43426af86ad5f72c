/*
 * A view model that takes an article-list use case and a favourite-article use case as plain
 * constructor parameters, not stored as properties. It holds two private MutableLiveData fields of
 * ResponseWrapper<Any>.
 */
package com.quarilia.presentation.view.dashboard.drawer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.UserFavouriteArticlesUseCase
import com.quarilia.domain.usecase.lms.FavouriteArticleUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class FavouriteArticleListViewModel constructor(
        favouriteArticleListUC: UserFavouriteArticlesUseCase,
        getFavouriteArticleUC: FavouriteArticleUseCase
)
    : BaseViewModel() {
        private val userArticles = MutableLiveData<ResponseWrapper<Any>>()
        private val userArticleFavouriteLiveData = MutableLiveData<ResponseWrapper<Any>>()
}
