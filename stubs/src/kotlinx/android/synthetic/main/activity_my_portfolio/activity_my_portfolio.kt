// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_my_portfolio

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.iv_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_back)!!
val Fragment.iv_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_back)!!
val Dialog.iv_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_back)!!

val Activity.rv_my_portfolio: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_my_portfolio)!!
val Fragment.rv_my_portfolio: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_my_portfolio)!!
val Dialog.rv_my_portfolio: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_my_portfolio)!!
