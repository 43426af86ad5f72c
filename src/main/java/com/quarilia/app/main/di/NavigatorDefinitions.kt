package com.quarilia.app.main.di

import com.quarilia.presentation.view.base.ActivityNavigator
import org.koin.core.module.Module

/** The navigator that opens every screen (it names them all, so it comes in with the screens). */
internal fun Module.navigatorDefinitions() {
    single { ActivityNavigator() }
}
