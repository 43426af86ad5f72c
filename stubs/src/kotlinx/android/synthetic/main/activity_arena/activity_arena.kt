// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_arena

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.btn_share: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_share)!!
val Fragment.btn_share: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_share)!!
val Dialog.btn_share: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_share)!!

val Activity.cl_advertise: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_advertise)!!
val Fragment.cl_advertise: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_advertise)!!
val Dialog.cl_advertise: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_advertise)!!

val Activity.cl_leaderboard: CardView get() = findViewById<CardView>(R.id.cl_leaderboard)!!
val Fragment.cl_leaderboard: CardView get() = requireView().findViewById<CardView>(R.id.cl_leaderboard)!!
val Dialog.cl_leaderboard: CardView get() = findViewById<CardView>(R.id.cl_leaderboard)!!

val Activity.cl_more_faqs: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_more_faqs)!!
val Fragment.cl_more_faqs: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_more_faqs)!!
val Dialog.cl_more_faqs: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_more_faqs)!!

val Activity.cl_playfolio: NestedScrollView get() = findViewById<NestedScrollView>(R.id.cl_playfolio)!!
val Fragment.cl_playfolio: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.cl_playfolio)!!
val Dialog.cl_playfolio: NestedScrollView get() = findViewById<NestedScrollView>(R.id.cl_playfolio)!!

val Activity.cl_playfolio_info: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_playfolio_info)!!
val Fragment.cl_playfolio_info: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_playfolio_info)!!
val Dialog.cl_playfolio_info: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_playfolio_info)!!

val Activity.layout_new_portfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_new_portfolio)!!
val Fragment.layout_new_portfolio: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_new_portfolio)!!
val Dialog.layout_new_portfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_new_portfolio)!!

val Activity.layout_see_rules: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_see_rules)!!
val Fragment.layout_see_rules: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_see_rules)!!
val Dialog.layout_see_rules: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_see_rules)!!

val Activity.ll_add_stock: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_stock)!!
val Fragment.ll_add_stock: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_add_stock)!!
val Dialog.ll_add_stock: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_stock)!!

val Activity.ll_button_share: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_button_share)!!
val Fragment.ll_button_share: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_button_share)!!
val Dialog.ll_button_share: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_button_share)!!

val Activity.ll_button_share_1: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_button_share_1)!!
val Fragment.ll_button_share_1: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_button_share_1)!!
val Dialog.ll_button_share_1: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_button_share_1)!!

val Activity.ll_game_join: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_game_join)!!
val Fragment.ll_game_join: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_game_join)!!
val Dialog.ll_game_join: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_game_join)!!

val Activity.ll_game_layout: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_game_layout)!!
val Fragment.ll_game_layout: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.ll_game_layout)!!
val Dialog.ll_game_layout: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_game_layout)!!

val Activity.ll_rank_completed: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_rank_completed)!!
val Fragment.ll_rank_completed: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_rank_completed)!!
val Dialog.ll_rank_completed: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_rank_completed)!!

val Activity.rd_leaderboard: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_leaderboard)!!
val Fragment.rd_leaderboard: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_leaderboard)!!
val Dialog.rd_leaderboard: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_leaderboard)!!

val Activity.rd_playfolio: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_playfolio)!!
val Fragment.rd_playfolio: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_playfolio)!!
val Dialog.rd_playfolio: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_playfolio)!!

val Activity.rv_leaderboard: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_leaderboard)!!
val Fragment.rv_leaderboard: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_leaderboard)!!
val Dialog.rv_leaderboard: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_leaderboard)!!

val Activity.rvInfo: RecyclerView get() = findViewById<RecyclerView>(R.id.rvInfo)!!
val Fragment.rvInfo: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvInfo)!!
val Dialog.rvInfo: RecyclerView get() = findViewById<RecyclerView>(R.id.rvInfo)!!

val Activity.text_arena_date: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_arena_date)!!
val Fragment.text_arena_date: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_arena_date)!!
val Dialog.text_arena_date: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_arena_date)!!

val Activity.text_earnings: TextView get() = findViewById<TextView>(R.id.text_earnings)!!
val Fragment.text_earnings: TextView get() = requireView().findViewById<TextView>(R.id.text_earnings)!!
val Dialog.text_earnings: TextView get() = findViewById<TextView>(R.id.text_earnings)!!

val Activity.text_event_completed_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_event_completed_status)!!
val Fragment.text_event_completed_status: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_event_completed_status)!!
val Dialog.text_event_completed_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_event_completed_status)!!

val Activity.text_joined: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_joined)!!
val Fragment.text_joined: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_joined)!!
val Dialog.text_joined: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_joined)!!

val Activity.text_label_rank: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_rank)!!
val Fragment.text_label_rank: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_label_rank)!!
val Dialog.text_label_rank: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_rank)!!

val Activity.text_label_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_total_value)!!
val Fragment.text_label_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_label_total_value)!!
val Dialog.text_label_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_total_value)!!

val Activity.text_margin: TextView get() = findViewById<TextView>(R.id.text_margin)!!
val Fragment.text_margin: TextView get() = requireView().findViewById<TextView>(R.id.text_margin)!!
val Dialog.text_margin: TextView get() = findViewById<TextView>(R.id.text_margin)!!

val Activity.text_no_game: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_game)!!
val Fragment.text_no_game: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_game)!!
val Dialog.text_no_game: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_game)!!

val Activity.text_overall_pl: TextView get() = findViewById<TextView>(R.id.text_overall_pl)!!
val Fragment.text_overall_pl: TextView get() = requireView().findViewById<TextView>(R.id.text_overall_pl)!!
val Dialog.text_overall_pl: TextView get() = findViewById<TextView>(R.id.text_overall_pl)!!

val Activity.text_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_percent)!!
val Fragment.text_percent: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_percent)!!
val Dialog.text_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_percent)!!

val Activity.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Fragment.text_portfolio_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Dialog.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!

val Activity.text_rank: TextView get() = findViewById<TextView>(R.id.text_rank)!!
val Fragment.text_rank: TextView get() = requireView().findViewById<TextView>(R.id.text_rank)!!
val Dialog.text_rank: TextView get() = findViewById<TextView>(R.id.text_rank)!!

val Activity.text_rank_playfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rank_playfolio)!!
val Fragment.text_rank_playfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_rank_playfolio)!!
val Dialog.text_rank_playfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rank_playfolio)!!

val Activity.text_rank_playfolio_completed: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rank_playfolio_completed)!!
val Fragment.text_rank_playfolio_completed: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_rank_playfolio_completed)!!
val Dialog.text_rank_playfolio_completed: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rank_playfolio_completed)!!

val Activity.text_returns_playfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_returns_playfolio)!!
val Fragment.text_returns_playfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_returns_playfolio)!!
val Dialog.text_returns_playfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_returns_playfolio)!!

val Activity.text_rewards: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rewards)!!
val Fragment.text_rewards: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_rewards)!!
val Dialog.text_rewards: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_rewards)!!

val Activity.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Fragment.text_stock_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Dialog.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!

val Activity.text_total_joinee: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_joinee)!!
val Fragment.text_total_joinee: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_joinee)!!
val Dialog.text_total_joinee: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_joinee)!!

val Activity.text_total_points: TextView get() = findViewById<TextView>(R.id.text_total_points)!!
val Fragment.text_total_points: TextView get() = requireView().findViewById<TextView>(R.id.text_total_points)!!
val Dialog.text_total_points: TextView get() = findViewById<TextView>(R.id.text_total_points)!!

val Activity.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Fragment.text_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Dialog.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!

val Activity.text_total_value_percentage: TextView get() = findViewById<TextView>(R.id.text_total_value_percentage)!!
val Fragment.text_total_value_percentage: TextView get() = requireView().findViewById<TextView>(R.id.text_total_value_percentage)!!
val Dialog.text_total_value_percentage: TextView get() = findViewById<TextView>(R.id.text_total_value_percentage)!!

val Activity.text_user_name: TextView get() = findViewById<TextView>(R.id.text_user_name)!!
val Fragment.text_user_name: TextView get() = requireView().findViewById<TextView>(R.id.text_user_name)!!
val Dialog.text_user_name: TextView get() = findViewById<TextView>(R.id.text_user_name)!!

val Activity.toolbarView: Toolbar get() = findViewById<Toolbar>(R.id.toolbarView)!!
val Fragment.toolbarView: Toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbarView)!!
val Dialog.toolbarView: Toolbar get() = findViewById<Toolbar>(R.id.toolbarView)!!

val Activity.tv_rules_7: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_rules_7)!!
val Fragment.tv_rules_7: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_rules_7)!!
val Dialog.tv_rules_7: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_rules_7)!!
