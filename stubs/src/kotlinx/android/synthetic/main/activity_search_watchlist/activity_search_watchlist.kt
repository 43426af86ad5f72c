// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_search_watchlist

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R

val Activity.image_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_back)!!
val Fragment.image_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_back)!!
val Dialog.image_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_back)!!

val Activity.search_view_watchlist: EditText get() = findViewById<EditText>(R.id.search_view_watchlist)!!
val Fragment.search_view_watchlist: EditText get() = requireView().findViewById<EditText>(R.id.search_view_watchlist)!!
val Dialog.search_view_watchlist: EditText get() = findViewById<EditText>(R.id.search_view_watchlist)!!

val Activity.tab_search_watchlist: TabLayout get() = findViewById<TabLayout>(R.id.tab_search_watchlist)!!
val Fragment.tab_search_watchlist: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tab_search_watchlist)!!
val Dialog.tab_search_watchlist: TabLayout get() = findViewById<TabLayout>(R.id.tab_search_watchlist)!!

val Activity.view_pager_watchlist_stocks: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
val Fragment.view_pager_watchlist_stocks: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
val Dialog.view_pager_watchlist_stocks: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
