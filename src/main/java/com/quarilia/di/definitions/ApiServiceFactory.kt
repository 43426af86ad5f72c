/*
 * Registers NewsService as a Koin singleton that Retrofit generates from the Retrofit instance
 * registered under the newsService qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.data.cloud.network.service.NewsService
import com.quarilia.presentation.view.utils.AppConstants
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

internal val newsServiceModule = module {
    // Because this is a single, Retrofit.create runs once and the same proxy is reused. Resolution
    // fails if no Retrofit carries this name.
    single<NewsService> {
        createNewsService(
            retrofit = get<Retrofit>(named(AppConstants.ServiceKeys.newsService))
        )
    }
}

internal fun createNewsService(retrofit: Retrofit): NewsService = retrofit.create(NewsService::class.java)
