// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_tools

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.headerCancel: View get() = findViewById<View>(R.id.headerCancel)!!
val Fragment.headerCancel: View get() = requireView().findViewById<View>(R.id.headerCancel)!!
val Dialog.headerCancel: View get() = findViewById<View>(R.id.headerCancel)!!

val Activity.headerTitle: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.headerTitle)!!
val Fragment.headerTitle: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.headerTitle)!!
val Dialog.headerTitle: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.headerTitle)!!

val Activity.layout_genie_collection_2: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.layout_genie_collection_2)!!
val Fragment.layout_genie_collection_2: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.layout_genie_collection_2)!!
val Dialog.layout_genie_collection_2: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.layout_genie_collection_2)!!

val Activity.layout_sip_collection: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.layout_sip_collection)!!
val Fragment.layout_sip_collection: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.layout_sip_collection)!!
val Dialog.layout_sip_collection: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.layout_sip_collection)!!

val Activity.tv_emi_calculator_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.tv_emi_calculator_constraint)!!
val Fragment.tv_emi_calculator_constraint: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.tv_emi_calculator_constraint)!!
val Dialog.tv_emi_calculator_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.tv_emi_calculator_constraint)!!

val Activity.tv_retire_calculator_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.tv_retire_calculator_constraint)!!
val Fragment.tv_retire_calculator_constraint: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.tv_retire_calculator_constraint)!!
val Dialog.tv_retire_calculator_constraint: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.tv_retire_calculator_constraint)!!
