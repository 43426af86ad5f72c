// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_view_all_indices

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R

val Activity.ic_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_back)!!
val Fragment.ic_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_back)!!
val Dialog.ic_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_back)!!

val Activity.rd_btn_bse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!
val Fragment.rd_btn_bse: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!
val Dialog.rd_btn_bse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_bse)!!

val Activity.rd_btn_nse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!
val Fragment.rd_btn_nse: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!
val Dialog.rd_btn_nse: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_nse)!!

val Activity.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
val Fragment.text_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_title)!!
val Dialog.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!

val Activity.view_all_indices: TabLayout get() = findViewById<TabLayout>(R.id.view_all_indices)!!
val Fragment.view_all_indices: TabLayout get() = requireView().findViewById<TabLayout>(R.id.view_all_indices)!!
val Dialog.view_all_indices: TabLayout get() = findViewById<TabLayout>(R.id.view_all_indices)!!

val Activity.viewPagerIndices: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPagerIndices)!!
val Fragment.viewPagerIndices: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.viewPagerIndices)!!
val Dialog.viewPagerIndices: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPagerIndices)!!
