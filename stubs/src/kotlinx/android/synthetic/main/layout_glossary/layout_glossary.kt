// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.layout_glossary

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.ivBackHeader: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBackHeader)!!
val Fragment.ivBackHeader: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBackHeader)!!
val Dialog.ivBackHeader: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBackHeader)!!

val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
val Dialog.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!

val Activity.rvGlossaryList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvGlossaryList)!!
val Fragment.rvGlossaryList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvGlossaryList)!!
val Dialog.rvGlossaryList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvGlossaryList)!!

val Activity.svGlossarySearch: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.svGlossarySearch)!!
val Fragment.svGlossarySearch: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.svGlossarySearch)!!
val Dialog.svGlossarySearch: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.svGlossarySearch)!!

val Activity.tv_header: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_header)!!
val Fragment.tv_header: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_header)!!
val Dialog.tv_header: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_header)!!
