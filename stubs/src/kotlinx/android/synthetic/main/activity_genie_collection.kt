// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_collection

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.rv_genie_collections: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_collections)!!
val Fragment.rv_genie_collections: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_genie_collections)!!
val Dialog.rv_genie_collections: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_collections)!!

val Activity.tv_no_data_available: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
val Fragment.tv_no_data_available: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
val Dialog.tv_no_data_available: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
