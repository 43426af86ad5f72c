// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_portfolio_review

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.btn_create_portfolio: com.quarilia.presentation.view.utils.customUI.QuariLiaButton get() = findViewById<com.quarilia.presentation.view.utils.customUI.QuariLiaButton>(R.id.btn_create_portfolio)!!
val Fragment.btn_create_portfolio: com.quarilia.presentation.view.utils.customUI.QuariLiaButton get() = requireView().findViewById<com.quarilia.presentation.view.utils.customUI.QuariLiaButton>(R.id.btn_create_portfolio)!!
val Dialog.btn_create_portfolio: com.quarilia.presentation.view.utils.customUI.QuariLiaButton get() = findViewById<com.quarilia.presentation.view.utils.customUI.QuariLiaButton>(R.id.btn_create_portfolio)!!

val Activity.edit_cash_in_hand: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!
val Fragment.edit_cash_in_hand: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!
val Dialog.edit_cash_in_hand: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!

val Activity.ll_addPortfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_addPortfolio)!!
val Fragment.ll_addPortfolio: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_addPortfolio)!!
val Dialog.ll_addPortfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_addPortfolio)!!

val Activity.rv_imported_asset: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_imported_asset)!!
val Fragment.rv_imported_asset: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_imported_asset)!!
val Dialog.rv_imported_asset: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_imported_asset)!!

val Activity.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Fragment.text_cancel: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Dialog.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!

val Activity.text_imported_stocks: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_imported_stocks)!!
val Fragment.text_imported_stocks: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_imported_stocks)!!
val Dialog.text_imported_stocks: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_imported_stocks)!!
