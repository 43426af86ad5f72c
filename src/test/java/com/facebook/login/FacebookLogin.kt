package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Facebook's part in its sign-in (in Facebook's package, whose login result the SDK builds
 * package-privately): the answer Facebook's login screen returns to the screen that started it,
 * granting [token] for the request it was started with.
 */
object FacebookLogin {
    fun granted(started: Intent, token: AccessToken): Intent {
        val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
    }
}

/** Facebook's Graph API: the stand-in server's `facebook/` routes (a shadow, in the tests' @Config). */
@Implements(className = "com.facebook.internal.ServerProtocol")
class FacebookGraph {
    companion object {
        @JvmStatic @Implementation
        fun getGraphUrlBase(): String = System.getProperty("quarilia.server") + "facebook"
    }
}

/**
 * Facebook's connections as Android's HTTP stack opens them: the SDK asks for chunked streaming
 * on every request, which Android ignores for a GET and the JVM's stack refuses (a shadow, in the
 * tests' @Config).
 */
@Implements(className = "com.facebook.GraphRequest")
class FacebookConnections {
    companion object {
        @JvmStatic @Implementation
        fun createConnection(url: java.net.URL): java.net.HttpURLConnection =
            (url.openConnection() as java.net.HttpURLConnection).apply { setRequestProperty("User-Agent", "FBAndroidSDK") }
    }
}
