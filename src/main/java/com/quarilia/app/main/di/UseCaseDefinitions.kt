package com.quarilia.app.main.di

import com.quarilia.di.definitions.CatalogDefinition
import com.quarilia.di.definitions.GetArenaDetailUseCaseFactory
import com.quarilia.di.definitions.DisplayModelProvider
import com.quarilia.di.definitions.ParserFactory
import com.quarilia.di.definitions.SearchServiceFactory
import com.quarilia.di.definitions.ticketModule
import com.quarilia.di.definitions.tokenStoreModule
import com.quarilia.di.koin.definitions.LiveMintNewsUseCaseFactory
import com.quarilia.di.koin.definitions.WatchlistsUseCaseFactory
import com.quarilia.di.modules.definitions.favouriteChapterUseCaseDefinition
import com.quarilia.di.modules.definitions.newsListUseCaseDefinition
import com.quarilia.domain.usecase.StockIbesDataUseCase
import org.koin.core.module.Module

/**
 * The use cases bound by a definition of their own and not by ServiceModule (most of the other
 * use-case definitions repeat a ServiceModule binding and stay unused).
 */
internal fun Module.useCaseDefinitions() {
    factory(definition = CatalogDefinition) // geniepoints.GetPortfolioListUseCase
    factory(definition = GetArenaDetailUseCaseFactory) // GetArenaDetailUseCase
    factory(definition = DisplayModelProvider) // mf.CancelMfUseCase
    factory(definition = ParserFactory) // mf.CancelSipUseCase
    factory(definition = SearchServiceFactory) // report.usecase.PortfolioTransactionUseCase
    factory(definition = LiveMintNewsUseCaseFactory)
    factory(definition = WatchlistsUseCaseFactory) // mf.WatchlistsUseCase
    factory(definition = favouriteChapterUseCaseDefinition) // lms.FavouriteChapterUseCase
    factory(definition = newsListUseCaseDefinition) // usecase.news.NewsListUseCase
    include(ticketModule) // geniepoints.GetPortfolioDetailUseCase
    include(tokenStoreModule) // FolioWiseBatchUseCase
    // Taken by the stock detail view models; no definition file builds it.
    factory { StockIbesDataUseCase(get()) }
}

/** Adds the definitions of [other] to this module (Koin 2.1 modules have no includes). */
private fun Module.include(other: Module) = other.rootScope.definitions.forEach { rootScope.save(it) }
