// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_dashboard_market

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R

val Activity.market_tabs: TabLayout get() = findViewById<TabLayout>(R.id.market_tabs)!!
val Fragment.market_tabs: TabLayout get() = requireView().findViewById<TabLayout>(R.id.market_tabs)!!
val Dialog.market_tabs: TabLayout get() = findViewById<TabLayout>(R.id.market_tabs)!!

val Activity.view_pager_market: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_market)!!
val Fragment.view_pager_market: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.view_pager_market)!!
val Dialog.view_pager_market: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_market)!!
