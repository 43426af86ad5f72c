// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_collection

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import soup.neumorphism.NeumorphButton

val Activity.button_mf: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_mf)!!
val Fragment.button_mf: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_mf)!!
val Dialog.button_mf: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_mf)!!

val Activity.button_recent: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_recent)!!
val Fragment.button_recent: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_recent)!!
val Dialog.button_recent: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_recent)!!

val Activity.button_stocks: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_stocks)!!
val Fragment.button_stocks: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_stocks)!!
val Dialog.button_stocks: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_stocks)!!

val Activity.rv_genie_collections: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_collections)!!
val Fragment.rv_genie_collections: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_genie_collections)!!
val Dialog.rv_genie_collections: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_collections)!!

val Activity.tv_no_data_available: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
val Fragment.tv_no_data_available: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
val Dialog.tv_no_data_available: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_no_data_available)!!
