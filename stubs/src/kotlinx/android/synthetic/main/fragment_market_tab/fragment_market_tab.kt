// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_market_tab

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.quarilia.R

val Activity.swipe_market: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_market)!!
val Fragment.swipe_market: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_market)!!
val Dialog.swipe_market: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_market)!!

val Activity.recycel_patf: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
val Fragment.recycel_patf: EpoxyRecyclerView get() = requireView().findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
val Dialog.recycel_patf: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
