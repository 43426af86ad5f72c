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
import java.time.Duration

/**
 * Base of the tests that run the program as its host starts it: the application from the
 * manifest (QuariLiaApplication, which starts Koin) against the stand-in server, which starts
 * before the application so that the base-URL setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /** Android creates the manifest's content providers as the process starts; Robolectric doesn't. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.quarilia.FacebookInitProvider")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    val preferences: PreferenceHelper get() = KoinContextHandler.get().get()

    /** Signs a user in the way the sign-in screens leave it stored. */
    fun signIn(userId: Int) {
        preferences.saveUserId(userId.toString())
        preferences.saveUserLoginSession(com.quarilia.presentation.view.utils.AppConstants.ACCESSOR.customerLoginKey)
    }

    /** Runs the main looper (and its clock) until [done] holds, for at most ten seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The calls the server got for [path] (below the service prefix) since the class started. */
    fun calls(path: String) = server.calls().filter { it.path.endsWith(path) }

    fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent()): A =
        Robolectric.buildActivity(cls, intent.setClassName("com.quarilia", cls.name)).setup().get()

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
