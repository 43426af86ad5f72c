// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_esignin_webview

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.web_news: WebView get() = findViewById<WebView>(R.id.web_news)!!
val Fragment.web_news: WebView get() = requireView().findViewById<WebView>(R.id.web_news)!!
val Dialog.web_news: WebView get() = findViewById<WebView>(R.id.web_news)!!
