// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_portfolio_mutual_funds.view

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R

val View.rd_btn_one_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)!!
val View.rd_btn_two_selector: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)!!
