package com.quarilia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.standin.StandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

/**
 * Base of the tests that run the program as its host starts it: the application from the
 * manifest (QuariLiaApplication, which starts Koin) against the stand-in server, which starts
 * before the application so that the base-URL setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTest.FirebaseTokens::class, AppTest.GoogleSignOut::class])
abstract class AppTest {
    companion object {
        lateinit var server: StandInServer

        /** The device token Firebase gives this install. */
        const val DEVICE_TOKEN = "device-token-1"

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()

        /** The broker SDK's JWT the core backend issues to [userId], which the app's sign-in keeps (SsoSignInFragment.observeJwtToken). */
        fun sdkJwt(userId: Int): String = Regex("\"token\":\"([^\"]+)\"")
            .find(java.net.URL(server.baseUrl() + "core/api/v1/prirovia/secured/jwttoken/$userId").readText())!!.groupValues[1]
    }

    /**
     * Android creates the manifest's content providers as the process starts; Robolectric doesn't.
     * The device token the application asked Firebase for as it started reaches its listener.
     */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.quarilia.FacebookInitProvider")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Firebase's token service (an outside server): this install's device token, as FirebaseMessaging hands it on. */
    @Implements(className = "com.google.firebase.messaging.FirebaseMessaging")
    class FirebaseTokens {
        @Implementation
        fun getToken(): com.google.android.gms.tasks.Task<String> = com.google.android.gms.tasks.Tasks.forResult(DEVICE_TOKEN)
    }

    /** Google's sign-in service (Play services, absent here): signing out completes, leaving no account stored. */
    @Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignInClient")
    class GoogleSignOut {
        @Implementation
        fun signOut(): com.google.android.gms.tasks.Task<Void?> = com.google.android.gms.tasks.Tasks.forResult(null)
    }

    /**
     * The answers still due to this test's screens are handled now: one landing later would run as Robolectric
     * readies the next test, before its application exists. Waits until the stand-in has had no call for 150 ms.
     */
    @After
    fun stopApp() {
        awaitAnswers()
        started.asReversed().forEach { it.pause().stop().destroy() }
        stopKoin()
    }

    /** The screens this test started, closed as it ends, so that none lives on (its timers and event subscriptions) into the next test. */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Runs the main looper, its clock held, until the stand-in has had no call for 150 ms (two seconds at most), its answers landed. */
    fun awaitAnswers() {
        var seen = -1; var quiet = 0; val end = System.currentTimeMillis() + 2_000
        while (quiet < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            val n = server.calls().size; if (n == seen) quiet++ else { seen = n; quiet = 0 }
        }
    }

    val preferences: PreferenceHelper get() = KoinContextHandler.get().get()

    /** Signs a user in the way the sign-in screens leave it stored. */
    fun signIn(userId: Int) {
        preferences.saveUserId(userId.toString())
        preferences.saveUserLoginSession(com.quarilia.presentation.view.utils.AppConstants.ACCESSOR.customerLoginKey)
    }

    /** Signs [email] in with its password on the sign-in screen (LoginActivity, as Welcome opens it for a known user), on to the dashboard. */
    fun signInWithPassword(email: String, password: String = "s3cret!") {
        val login = start(com.quarilia.presentation.view.onboarding.login.LoginActivity::class.java,
            Intent().putExtra("LoginType", "ExistingUser").putExtra("UserEmailId", email))
        login.findViewById<android.widget.EditText>(R.id.ed_password).setText(password)
        com.quarilia.market.tap(login.findViewById(R.id.button_sign_in), "Sign in")
        check(nextScreen(login).component!!.className.endsWith(".DashBoardActivity"))
    }

    /** Runs the main looper (and its clock) until [done] holds, for at most forty-five seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 45_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; pagers: ${pagers()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The shown windows' pagers, as a wait times out: each one's item, scroll states and laid-out pages (adapter position at left edge). */
    private fun pagers(): String {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return roots.filterIsInstance<android.view.View>().flatMap { com.quarilia.market.allViews(it) }
            .filterIsInstance<androidx.viewpager2.widget.ViewPager2>().joinToString("; ") { p ->
                val list = p.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
                "${if (p.id > 0) p.resources.getResourceEntryName(p.id) else "?"} item ${p.currentItem} state ${p.scrollState}/${list.scrollState}" +
                    " smooth ${list.layoutManager?.isSmoothScrolling} shown ${p.isShown} ${p.width}x${p.height} layout requested ${list.isLayoutRequested} pages " +
                    (0 until list.childCount).joinToString { list.getChildAdapterPosition(list.getChildAt(it)).toString() + "@" + list.getChildAt(it).left }
            }
    }

    /** The calls the server got for [path] (below the service prefix) since the class started. */
    fun calls(path: String) = server.calls().filter { it.path.endsWith(path) }

    fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent()): A = launch(cls, intent).get()

    /** Starts [cls] as [start] does, handing back its controller, for a test that covers and uncovers the screen; closed as the test ends. */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent()) =
        Robolectric.buildActivity(cls, intent.setClassName("com.quarilia", cls.name)).setup().also { started += it }

    /** The next screen [from] started, once it has started one. */
    fun nextScreen(from: Activity): Intent {
        var next: Intent? = null
        waitFor("the next screen") { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** Prints the screen the user sees: the activity and its visible texts, top to bottom. */
    fun show(screen: Activity) {
        val texts = mutableListOf<String>()
        fun walk(v: android.view.View) {
            if (!v.isShown) return
            if (v is android.widget.TextView && v.text.isNotBlank()) texts += v.text.toString().trim()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(screen.window.decorView)
        println("screen: ${screen.javaClass.simpleName}" + texts.joinToString("") { "\n  | $it" })
    }
}
