/*
 * Shows a bottom sheet with a start button and a tappable phrase, and each one reports a message
 * key to a MessageDialogListener. A tap calls onMessageSelected with the key and then onSheetShown
 * with this sheet. The factory stores the listener, and onViewCreated wires the button and the
 * span and installs a show listener. onDetach clears the listener. When the dialog appears, the
 * show listener sets the peek height to the sheet's measured height.
 */
package com.quarilia.presentation.view.dashboard.home.investments

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.ViewUtils2

class ImportBrokersBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by create and not kept in the arguments bundle. A sheet the system recreates has a
     * null listener, so its taps do nothing.
     */
    private var listener: MessageDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.import_brokers_bottom, container, false)
    }

    override fun onDetach() {
        // Clearing the listener here stops taps after detach from reaching a stale listener.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(ViewIds.button_start_now).setOnClickListener(this)
        configureDialog()
        val portfolioText = requireView().findViewById<AppCompatTextView>(ViewIds.text_import_portfolio)
        val manualWord = portfolioText.text
        val spannableString = SpannableStringBuilder(manualWord)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onMessageSelected("manual_import")
                listener?.onSheetShown(this@ImportBrokersBottomSheet)


            }
        }
        // The range 8 to 23 covers the characters at indices 8 through 22, fifteen in all. The
        // text must be at least 23 characters long, or setSpan throws.
        spannableString.setSpan(
            clickableSpan1, 8, 23, 0
        )

        // This call gets the same 8 to 23 range. The text set on the view later is the builder
        // made from the text read before this call.
        ViewUtils2.setUnderlineText(
            requireView().findViewById<AppCompatTextView>(ViewIds.text_import_portfolio),
            requireView().findViewById<AppCompatTextView>(
                ViewIds.text_import_portfolio
            ).text.toString(), 8, 23
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            8,
            23,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_import_portfolio).movementMethod =
            LinkMovementMethod.getInstance();
        requireView().findViewById<AppCompatTextView>(ViewIds.text_import_portfolio)
            .setText(spannableString, TextView.BufferType.SPANNABLE)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_import_portfolio).setLinkTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorViewAll
            )
        )


    }

    private object ImportSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {

            // The cast and the !! below throw if the dialog is not a BottomSheetDialog or lacks
            // the design_bottom_sheet view.
            val d = di as BottomSheetDialog

            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val windowHeight = bottomSheet.height

            // Using the sheet's full current height as the peek height shows the whole content in
            // the collapsed state. requestLayout makes the new peek height take effect.
            behavior.setPeekHeight(windowHeight)
            parent.parent.requestLayout()
        }
    }

    private fun configureDialog() {
        // dialog is non-null here only while the fragment shows as a dialog. The show listener
        // object holds no state, so every instance shares it.
        dialog!!.setOnShowListener(ImportSheetShowListener)

    }

    companion object ImportBrokersFactory {
        fun create(listener: MessageDialogListener): ImportBrokersBottomSheet {
            val fragment = ImportBrokersBottomSheet()
            fragment.listener = listener

            return fragment
        }
    }

    override fun onClick(view: View?) {
        // Any other id, or a null view, falls through with no effect.
        when (view?.id) {
            R.id.button_start_now -> {
                listener?.onMessageSelected("import_desc")
                listener?.onSheetShown(this@ImportBrokersBottomSheet)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
