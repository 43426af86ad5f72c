// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_sectoral_allocation_detail

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.wang.avi.AVLoadingIndicatorView

val Activity.bubble_loader: AVLoadingIndicatorView get() = findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!
val Fragment.bubble_loader: AVLoadingIndicatorView get() = requireView().findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!
val Dialog.bubble_loader: AVLoadingIndicatorView get() = findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!

val Activity.image_close: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_close)!!
val Fragment.image_close: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_close)!!
val Dialog.image_close: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_close)!!

val Activity.listAllocation: RecyclerView get() = findViewById<RecyclerView>(R.id.listAllocation)!!
val Fragment.listAllocation: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.listAllocation)!!
val Dialog.listAllocation: RecyclerView get() = findViewById<RecyclerView>(R.id.listAllocation)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!

val Activity.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Fragment.text_portfolio_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Dialog.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!

val Activity.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
val Fragment.text_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_title)!!
val Dialog.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
