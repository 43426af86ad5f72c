// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_watchlist

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R

val Activity.btn_add_stock_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!
val Fragment.btn_add_stock_watchlist: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!
val Dialog.btn_add_stock_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!

val Activity.btn_add_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_watchlist)!!
val Fragment.btn_add_watchlist: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_add_watchlist)!!
val Dialog.btn_add_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_watchlist)!!

val Activity.button_register: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_register)!!
val Fragment.button_register: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_register)!!
val Dialog.button_register: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_register)!!

val Activity.cl_bse_nse: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_bse_nse)!!
val Fragment.cl_bse_nse: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_bse_nse)!!
val Dialog.cl_bse_nse: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_bse_nse)!!

val Activity.hsv_dynamic_watchlist: View get() = findViewById<View>(R.id.hsv_dynamic_watchlist)!!
val Fragment.hsv_dynamic_watchlist: View get() = requireView().findViewById<View>(R.id.hsv_dynamic_watchlist)!!
val Dialog.hsv_dynamic_watchlist: View get() = findViewById<View>(R.id.hsv_dynamic_watchlist)!!

val Activity.ll_clearbit: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_clearbit)!!
val Fragment.ll_clearbit: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_clearbit)!!
val Dialog.ll_clearbit: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_clearbit)!!

val Activity.ll_portfolio_signin_card: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_portfolio_signin_card)!!
val Fragment.ll_portfolio_signin_card: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.ll_portfolio_signin_card)!!
val Dialog.ll_portfolio_signin_card: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_portfolio_signin_card)!!

val Activity.ll_watch_list: RecyclerView get() = findViewById<RecyclerView>(R.id.ll_watch_list)!!
val Fragment.ll_watch_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.ll_watch_list)!!
val Dialog.ll_watch_list: RecyclerView get() = findViewById<RecyclerView>(R.id.ll_watch_list)!!

val Activity.rd_btn_bse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!
val Fragment.rd_btn_bse: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!
val Dialog.rd_btn_bse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!

val Activity.rd_btn_nse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!
val Fragment.rd_btn_nse: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!
val Dialog.rd_btn_nse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!

val Activity.rd_mutual_funds: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds)!!
val Fragment.rd_mutual_funds: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds)!!
val Dialog.rd_mutual_funds: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_mutual_funds)!!

val Activity.rd_stocks: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_stocks)!!
val Fragment.rd_stocks: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_stocks)!!
val Dialog.rd_stocks: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_stocks)!!

val Activity.rl_add_watchlist: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_watchlist)!!
val Fragment.rl_add_watchlist: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_add_watchlist)!!
val Dialog.rl_add_watchlist: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_add_watchlist)!!

val Activity.rv_mutual_funds_watchlist: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutual_funds_watchlist)!!
val Fragment.rv_mutual_funds_watchlist: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mutual_funds_watchlist)!!
val Dialog.rv_mutual_funds_watchlist: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mutual_funds_watchlist)!!

val Activity.rv_stocks_watchlist: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_stocks_watchlist)!!
val Fragment.rv_stocks_watchlist: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_stocks_watchlist)!!
val Dialog.rv_stocks_watchlist: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_stocks_watchlist)!!

val Activity.tab_stock_watchlist: TabLayout get() = findViewById<TabLayout>(R.id.tab_stock_watchlist)!!
val Fragment.tab_stock_watchlist: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tab_stock_watchlist)!!
val Dialog.tab_stock_watchlist: TabLayout get() = findViewById<TabLayout>(R.id.tab_stock_watchlist)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!

val Activity.tv_clearbitwatchlist: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_clearbitwatchlist)!!
val Fragment.tv_clearbitwatchlist: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_clearbitwatchlist)!!
val Dialog.tv_clearbitwatchlist: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_clearbitwatchlist)!!

val Activity.view_pager_watchlist_stocks: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
val Fragment.view_pager_watchlist_stocks: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
val Dialog.view_pager_watchlist_stocks: ViewPager2 get() = findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks)!!
