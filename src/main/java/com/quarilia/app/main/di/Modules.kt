package com.quarilia.app.main.di

import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * The four Koin modules that QuariLiaApplication starts. Each is put together from the parts
 * beside this file (one file per group of definitions, extension functions on Module), and each
 * type is bound once across the four.
 */

/** Retrofit clients, services, RestApi, the repositories and ServiceModule's use cases. */
fun getBaseModule(): Module = module {
    networkDefinitions()
}

/** Every view model, screen area by screen area (the *ViewModels.kt files). */
fun getPresentationModule(): Module = module {
    shellViewModels()
    onboardingViewModels()
    dashboardViewModels()
    marketViewModels()
    newsViewModels()
    stockViewModels()
    mutualFundViewModels()
    portfolioViewModels()
    watchlistViewModels()
    playViewModels()
    genieViewModels()
    oroWealthViewModels()
    learnViewModels()
}

/** The use cases that ServiceModule does not bind. */
fun getAppModule(): Module = module {
    useCaseDefinitions()
}

/** Stored settings, Gson, analytics, the session and the screen navigator. */
fun getPreferencesModule(): Module = module {
    preferenceDefinitions()
    navigatorDefinitions()
}
