// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.item_genie_sector_data_list.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val View.bottom_dummy_view: View get() = findViewById<View>(R.id.bottom_dummy_view)!!
val View.ll_title_total_allocation: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_title_total_allocation)!!
val View.recycler_sector_data: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_sector_data)!!
val View.text_sector_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_sector_title)!!
val View.text_total_allocation_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_allocation_value)!!
