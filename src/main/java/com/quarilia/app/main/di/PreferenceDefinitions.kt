package com.quarilia.app.main.di

import android.preference.PreferenceManager
import com.google.gson.Gson
import com.quarilia.presentation.view.base.SessionManager
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/** One PreferenceHelper over the app's default preferences, Gson, the tracker and the session. */
internal fun Module.preferenceDefinitions() {
    single { PreferenceHelper(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
    single { Gson() }
    single { AnalyticsTracker() }
    single { SessionManager() }
}
