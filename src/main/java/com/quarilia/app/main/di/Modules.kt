package com.quarilia.app.main.di

import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * The four Koin modules that QuariLiaApplication starts. Each is put together from the parts
 * beside this file (one file per group of definitions, extension functions on Module), and each
 * type is bound once across the four. A part is called here once its file compiles (leaves
 * build/not-compiling.txt); the parts named in each comment below are still waiting.
 */

/**
 * Retrofit clients, services, QuariLiaApi2, the repositories and ServiceModule's use cases.
 * Waiting: networkDefinitions() (NetworkDefinitions.kt).
 */
fun getBaseModule(): Module = module {
}

/**
 * Every view model, screen area by screen area. Waiting: shellViewModels(),
 * onboardingViewModels(), dashboardViewModels(), marketViewModels(), newsViewModels(),
 * stockViewModels(), mutualFundViewModels(), portfolioViewModels(), watchlistViewModels(),
 * playViewModels(), genieViewModels(), oroWealthViewModels(), learnViewModels() (the
 * *ViewModels.kt files).
 */
fun getPresentationModule(): Module = module {
}

/** The use cases that ServiceModule does not bind. */
fun getAppModule(): Module = module {
    useCaseDefinitions()
}

/**
 * Stored settings, Gson, analytics, the session and the screen navigator. Waiting:
 * preferenceDefinitions() (PreferenceDefinitions.kt), navigatorDefinitions()
 * (NavigatorDefinitions.kt).
 */
fun getPreferencesModule(): Module = module {
}
