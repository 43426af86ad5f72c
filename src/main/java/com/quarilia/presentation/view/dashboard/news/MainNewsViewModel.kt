/*
 * View model for the main news screen that holds two LiveData slots, one for news and one for
 * categories, both typed as Any.
 */
package com.quarilia.presentation.view.dashboard.news

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.NewsUseCase
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.presentation.view.base.BaseViewModel

class MainNewsViewModel constructor(
    mainNewsUC: NewsUseCase,
    categoryNewsUC: CategoryNewsUseCase
) : BaseViewModel() {

    private val newsData = MutableLiveData<Any>()

    private val newsCategories = MutableLiveData<Any>()

}
