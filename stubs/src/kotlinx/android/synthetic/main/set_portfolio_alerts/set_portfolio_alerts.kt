// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.set_portfolio_alerts

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.ivReset: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivReset)!!
val Fragment.ivReset: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivReset)!!
val Dialog.ivReset: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivReset)!!

val Activity.tab_portfolio_alerts: TabLayout get() = findViewById<TabLayout>(R.id.tab_portfolio_alerts)!!
val Fragment.tab_portfolio_alerts: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tab_portfolio_alerts)!!
val Dialog.tab_portfolio_alerts: TabLayout get() = findViewById<TabLayout>(R.id.tab_portfolio_alerts)!!

val Activity.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
val Fragment.text_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_title)!!
val Dialog.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!

val Activity.view_pager_portfolio_alert: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_portfolio_alert)!!
val Fragment.view_pager_portfolio_alert: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio_alert)!!
val Dialog.view_pager_portfolio_alert: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_portfolio_alert)!!
