/*
 * Application class for startup: it initializes Stetho and Firebase, requests the messaging device
 * token, records the singleton instance and starts Koin with four modules. It also installs a
 * global RxJava error handler, subscribes to three event types and resets the session preference
 * values. Event data is kept in manifestoConfig and manifestoSecondary, which other code can reach
 * through getInstance(). preferenceHelper is injected lazily, so it works only once startKoin has
 * run.
 */
package com.quarilia.presentation.view.base

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.os.Build
import com.facebook.stetho.Stetho
import com.google.firebase.messaging.FirebaseMessaging
import com.quarilia.app.main.di.getAppModule
import com.quarilia.app.main.di.getBaseModule
import com.quarilia.app.main.di.getPreferencesModule
import com.quarilia.app.main.di.getPresentationModule
import com.quarilia.presentation.view.dashboard.tips.model.TipsJsonModel
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class QuariLiaApplication : Application() {

    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Empty until the token request made in fetchDeviceToken succeeds.
     */
    var deviceToken = ""

    var manifestoConfig: PushMessage? = null
    var manifestoSecondary: PortfolioNotification? = null
    var dashboardListener: TipsJsonModel? = null

    /**
     * Holds the event bus subscriptions made in subscribeToNotifications; created on first use.
     */
    private val disposables by lazy { CompositeDisposable() }

    /** The signed-in user's id, which every caller compares with a row's owner; the greetings read the profile name. */
    fun getUserName() = preferenceHelper.getUserId()

    /**
     * Reads the theme name from the preference helper.
     */
    fun getAuthToken() = preferenceHelper.getThemeName()

    /**
     * The theme name the radio selectors are styled by, as getAuthToken returns it.
     */
    val authToken: String
        @JvmName("authTokenValue") get() = getAuthToken()


    /**
     * The token arrives asynchronously, so the return value is whatever deviceToken held at call
     * time. The call from onCreate therefore gets the empty string, and the listener later fills
     * the field and saves the token. A failed task changes nothing.
     */
    fun fetchDeviceToken(): String {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                Logger.logInfo("Device token received")
                deviceToken = it.result.toString()
                preferenceHelper.saveDeviceToken(deviceToken)
            }
        }
        return deviceToken
    }

    /**
     * Looks at the first app task of this process and reports false when there are no tasks. On
     * API 23 and above, the top activity comes from that task's info; below, it comes from
     * getRunningTasks(1). A top activity from another package, or none at all, counts as
     * background.
     */
    fun isAppInBackground(): Boolean {
        var isInBackground = false
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.appTasks
        if (tasks.isNotEmpty()) {
            val topActivity: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val topTaskInfo = tasks[0] as ActivityManager.AppTask
                topTaskInfo.taskInfo.topActivity
            } else {
                @Suppress("DEPRECATION") val goingActivity =
                    am.getRunningTasks(1)[0].topActivity
                goingActivity
            }
            if (topActivity?.packageName != packageName) {
                isInBackground = true
            }
        }
        return isInBackground
    }

    /**
     * Each subscription goes into disposables. NotifyNotification is forwarded only when its data
     * equals "Notification". The other two events overwrite manifestoConfig or manifestoSecondary
     * with any non-null data, so the last value wins.
     */
    private fun subscribeToNotifications() {
        disposables.add(EventBus.subscribeToType(NotifyNotification::class.java)
            .subscribe {
                if (it.data == "Notification") {
                    handleNotification(it.data)
                }
            }
        )

        disposables.add(
            EventBus.subscribeToType(NotifyPortfolioStockConcentration::class.java)
                .subscribe {
                    if (it.data != null) {
                        manifestoConfig = it.data
                    }
                }
        )

        disposables.add(
            EventBus.subscribeToType(NotifyStockNotification::class.java)
                .subscribe {
                    if (it.data != null) {
                        manifestoSecondary = it.data
                    }
                }
        )
    }

    fun handleNotification(data: String) {

    }

    /**
     * Firebase is initialized before fetchDeviceToken uses FirebaseMessaging. The token listener
     * runs later on the main thread, after startKoin, so its preferenceHelper access resolves.
     */
    override fun onCreate() {
        super.onCreate()
        Stetho.initializeWithDefaults(this)
        com.google.firebase.FirebaseApp.initializeApp(this)
        fetchDeviceToken()
        // getInstance() works only from this point on; earlier, the lateinit field throws.
        instance = this

        androidx.multidex.MultiDex.install(this)


        startKoin {
            // Koin 2.1's timing at INFO uses kotlin.time classes that changed in later Kotlin.
            androidLogger(Level.ERROR)
            androidContext(this@QuariLiaApplication)
            modules(listOf(getBaseModule(), getPresentationModule(), getAppModule(), getPreferencesModule()))

        }

        // With a handler set, RxJava errors that cannot reach a subscriber are logged instead of
        // going to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { error ->
            Logger.logDebug("rx_plugin_error: ${error.message}")
        }

        subscribeToNotifications()

        // These session values are reset to empty, false and zero on every process start. This
        // happens after startKoin, because preferenceHelper resolves through Koin.
        preferenceHelper.saveSessionQuery("")
        preferenceHelper.saveSessionSelection("")
        preferenceHelper.saveSessionFlag(false)
        preferenceHelper.saveSessionCount(0)
        preferenceHelper.saveSessionPage(0)
        preferenceHelper.saveSessionIndex(0)
        preferenceHelper.saveSessionCount(0)

    }

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: QuariLiaApplication

        fun getInstance(): QuariLiaApplication {
            return instance
        }
    }
}
