/*
 * Opens a target URL taken from the launching intent's data URI. The "url" query parameter is
 * decoded as UTF-8, and the "openType" parameter picks a custom tab, the in-app web view or an
 * external browser. For a custom tab, the activity binds to the com.android.chrome Custom Tabs
 * service, and CustomTabsConnection stores the resulting session. A countdown timer launches the
 * tab as soon as that session exists, or without a session when the timer runs out. Once a tab
 * launch has been attempted, warmupPackage is non-null, so the next onResume closes the activity.
 * Launch failures are reported through BaseViewModel.setTransactionResult with error code 4005.
 */
package com.prirovia.gateway.screens.common

import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.prirovia.gateway.R
import com.prirovia.gateway.browser.CustomTabsResolver
import com.prirovia.gateway.data.OpenType
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.network.BaseViewModel
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import java.net.URLDecoder
import javax.inject.Inject

internal class RedirectActivity : AppCompatActivity() {

    @Inject
    lateinit var appViewModelFactory: ViewModelFactory

    /**
     * This stays null until launchCustomTab runs. Any non-null value, including the one set on the
     * non-warmup path, makes onResume finish instead of handling the intent again.
     */
    private var warmupPackage: String? = null
    private val viewModel by lazy { ViewModelProvider(this, appViewModelFactory).get(BaseViewModel::class.java) }
    /**
     * CustomTabsConnection sets this asynchronously once the service connects, and launchCustomTab
     * attaches it to the tab when it is present.
     */
    private var customTabsSession: CustomTabsSession? = null
    private var serviceConnection: CustomTabsServiceConnection? = null
    /**
     * This is created only in bindAndOpenCustomTab, so onDestroy must check isInitialized before
     * cancelling it.
     */
    lateinit var waitingForChromeInitCountDownTimer: CountDownTimer
    /**
     * A custom tab is used when the intent carries no openType parameter.
     */
    private var openType: String = OpenType.CUSTOMTAB.getType()

    override fun onCreate(savedInstanceState: Bundle?) {

        ServiceLocator.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)

        //to make black area (UI status bar) transparent
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.activity_redirect_handler)


    }

    private fun bindAndOpenCustomTab(url: String) {

        // The connection is kept in serviceConnection so that onDestroy can unbind it.
        val customTabsConnection: CustomTabsConnection = CustomTabsConnection()
        serviceConnection = customTabsConnection
        // If the service never connects, customTabsSession stays null and the timer's onFinish
        // launches the tab without a session.
        CustomTabsClient.bindCustomTabsService(
            this,
            "com.android.chrome",
            customTabsConnection
        )

        var remainingMillis = 3000
        // The timer runs for 3000 ms with a 1000 ms interval, and CountDownTimer delivers its
        // first tick right after start. If the session is ready at the tick around 1000 ms, the
        // tab launches and the timer is cancelled, so onFinish does not launch it a second time.
        // If the session is never ready, onFinish launches the tab at about 3000 ms.
        waitingForChromeInitCountDownTimer = object : CountDownTimer(remainingMillis.toLong(), 1 * 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                if (customTabsSession != null) {
                    if (serviceConnection != null) {
                        launchCustomTab(url)
                        waitingForChromeInitCountDownTimer.cancel()
                    }
                }
                remainingMillis -= 1000
            }

            override fun onFinish() {
                launchCustomTab(url)
            }
        }
        waitingForChromeInitCountDownTimer.start()

    }

    override fun onDestroy() {
        // This guard covers activities that never took the custom tab path, where the timer was
        // never created.
        if (::waitingForChromeInitCountDownTimer.isInitialized) {
            waitingForChromeInitCountDownTimer.cancel()
        }

        // Any exception thrown by unbindService is caught and printed, so super.onDestroy still
        // runs.
        try { //unbind serviceConnection and set to null
            if (serviceConnection != null) {
                unbindService(serviceConnection!!)
                serviceConnection = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Coming back here after a tab launch closes the activity. Before any launch, every resume
        // reads the intent again.
        if (warmupPackage != null) {
            finish()
        } else {
            handleIntent()
        }
    }

    private fun handleIntent() {

        val url = intent.dataString
        url?.let {
            Log.e("mytag", it)
            val intentData: Uri = Uri.parse(url)

            val openTypeParam = intentData.getQueryParameter("openType")
            openTypeParam?.let { openType = it }

            val redirectFlow = intentData.getQueryParameter("url")
            redirectFlow?.let {
                // A decoding or launch exception, or an unknown openType, finishes the activity
                // without reporting a result.
                try {
                    val targetUrl = URLDecoder.decode(it, "UTF-8")
                    when {

                        openType == OpenType.CUSTOMTAB.getType() -> {

                            bindAndOpenCustomTab(targetUrl)

                        }
                        openType == OpenType.WEBVIEW.getType() -> {

                            // This branch does not finish, so this activity stays under the web
                            // view.
                            GenericWebViewActivity.launch(this, targetUrl)

                        }
                        openType == OpenType.BROWSER.getType() -> {
                            // Hands the URL to whichever app handles ACTION_VIEW, then closes.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(targetUrl)
                            startActivity(intent)
                            finish()
                        }
                        else -> {
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    finish()
                }
            }
        }

    }

    private fun launchCustomTab(url: String) {

        //build the custom tabs intent, with the session if one exists
        val customTabsIntent = customTabsSession?.let {
            // The session from the bound service is used when there is one; otherwise a builder
            // without a session is used.
            CustomTabsIntent.Builder(it)
        } ?: CustomTabsIntent.Builder()

        customTabsIntent.enableUrlBarHiding()

        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        customTabsIntent.setCloseButtonIcon(
            BitmapFactory.decodeResource(
                resources, R.drawable.ic_close
            )
        )
        customTabsIntent.setStartAnimations(
            this, R.anim.fade_in,
            android.R.anim.fade_out
        )
        customTabsIntent.setExitAnimations(
            this, R.anim.fade_in,
            android.R.anim.fade_out
        )
        // With warmup enabled, the tab is pinned to the package that CustomTabsResolver returns.
        // If no package is found, the code reports error 4005 and finishes.
        if (TransactionProcessActivity.isWarmupEnabled()) {
            warmupPackage =
                CustomTabsResolver.getCustomTabsPackage(this)
            if (warmupPackage != null) {
                Log.e("mytag", warmupPackage!!)
                try {
                    val intent = customTabsIntent.build()
                    intent.intent.setPackage(warmupPackage)
                    // "warmup=true" is appended to the target URL on both launch paths.
                    intent.launchUrl(
                        this@RedirectActivity,
                        Uri.parse(url).buildUpon()
                            .appendQueryParameter("warmup", "true").build()
                    )
                    Log.e("mytag", url)
                } catch (ex: Exception) {
                    viewModel.setTransactionResult(
                        isStatusComplete = false,
                        resultStatus = PriroviaGatewaySdk.Result.ERROR,
                        data = null,
                        errorCode = 4005,
                        errorMsg = "Please install Google Chrome to continue."
                    )
                    finish()
                }
            } else {
                viewModel.setTransactionResult(
                    isStatusComplete = false,
                    resultStatus = PriroviaGatewaySdk.Result.ERROR,
                    data = null,
                    errorCode = 4005,
                    errorMsg = "Please install Google Chrome to continue."
                )
                finish()
            }
        } else {
            // Setting warmupPackage marks the launch as attempted, so the next onResume finishes
            // the activity.
            warmupPackage = ""
            try {
                val intent = customTabsIntent.build()
                intent.launchUrl(
                    this@RedirectActivity,
                    Uri.parse(url).buildUpon()
                        .appendQueryParameter("warmup", "true").build()
                )
                Log.e("mytag2", url)
            } catch (ex: Exception) {
                viewModel.setTransactionResult(
                    isStatusComplete = false,
                    resultStatus = PriroviaGatewaySdk.Result.ERROR,
                    data = null,
                    errorCode = 4005,
                    errorMsg = "Please install Google Chrome to continue."
                )
                finish()
            }
        }

    }

    /**
     * Back presses are swallowed, so the activity closes only through its finish() paths.
     */
    override fun onBackPressed() {
        // back navigation is ignored on this screen
    }

    /**
     * This is an inner class so that it can write the enclosing activity's customTabsSession,
     * which the timer polls.
     */
    inner class CustomTabsConnection : CustomTabsServiceConnection() {

        override fun onCustomTabsServiceConnected(
            name: ComponentName,
            client: CustomTabsClient
        ) {
            // The session callback only logs navigation events and does not affect the flow.
            customTabsSession = client.newSession(object : CustomTabsCallback() {
                override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                    val event = navigationEvent.toString()
                    super.onNavigationEvent(navigationEvent, extras)
                    Log.e("mytag", navigationEvent.toString())

                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }

    }

}
