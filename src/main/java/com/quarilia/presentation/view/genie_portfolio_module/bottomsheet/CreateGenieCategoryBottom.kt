/*
 * Presents a bottom sheet with three category rows and a close button, and reports the tapped
 * category to an ObjectDialogListener. newInstance is the only place here that sets the listener
 * and categoryId, so the sheet should be built through it. A row tap sends categoryId with a fixed
 * key and dismisses the sheet. Dismissal then waits one second, calls the listener's onSheetShown,
 * and only then completes.
 */
package com.quarilia.presentation.view.genie_portfolio_module.bottomsheet

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.PreferenceHelper
import kotlinx.android.synthetic.main.fragment_create_genie_category_bottom.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CreateGenieCategoryBottom : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null
    /**
     * Passed back unchanged as the first argument of onObjectSelected; it stays 0 when newInstance
     * is not used.
     */
    var categoryId = 0
    private val preferenceHelper: PreferenceHelper by inject()


    companion object {
        fun newInstance(listener: ObjectDialogListener, categoryId: Int): CreateGenieCategoryBottom {
            val sheet = CreateGenieCategoryBottom()
            sheet.listener = listener
            sheet.categoryId = categoryId
            return sheet
        }
    }


    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance).also {
            // Applies the sheet theme in onCreate, before the dialog is built, and sets the host
            // activity's status bar to white.
            setStyle(0, R.style.TipsBottomDialogTheme)
            val activity: Activity = requireActivity()
            val window: Window = activity.window
            window.statusBarColor = ContextCompat.getColor(
                requireActivity(),
                android.R.color.white,
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_create_genie_category_bottom,
            container,
            false,
        )
    }

    override fun onDetach() {
        // After this, row taps find no listener and do nothing.
        listener = null
        super.onDetach()
    }


    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance).also {
            // Registers this fragment as the single click handler for all four views; onClick
            // tells them apart by id.
            ll_hybrid.setOnClickListener(this)
            ll_equity.setOnClickListener(this)
            ll_mf.setOnClickListener(this)
            bottom_close.setOnClickListener(this)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_hybrid -> {
                listener?.apply {
                    // Each row maps to its own key: hybrid, etf_equity or only_mf. Dismiss runs
                    // only when a listener is present.
                    onObjectSelected(categoryId, "hybrid")
                    dismiss()
                }
            }

            R.id.ll_equity -> {
                listener?.apply {
                    onObjectSelected(categoryId, "etf_equity")

                    dismiss()
                }
            }

            R.id.ll_mf -> {
                listener?.apply {
                    onObjectSelected(categoryId, "only_mf")
                    dismiss()
                }
            }

            R.id.bottom_close -> {
                // Closing reports no category; it only dismisses the dialog, which still leads to
                // onDismiss.
                val dialog = getDialog()
                dialog?.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Notify the listener after a short delay, then finish the dismissal
        val sheetListener = listener
        // The coroutine runs on the main dispatcher, so the listener call and the base dismissal
        // both happen on the UI thread one second later.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000L)
            // The listener is captured before the delay, so clearing it on detach
            // does not skip onSheetShown.
            sheetListener?.onSheetShown(this@CreateGenieCategoryBottom)
            super.onDismiss(dialog)
        }
    }
}
