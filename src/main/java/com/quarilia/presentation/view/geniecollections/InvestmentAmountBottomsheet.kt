/*
 * Lets the user pick an investment amount with a seek bar and a text field kept in step, then
 * hands the chosen amount to an ObjectDialogListener. The listener and an optional preset amount
 * are set through newInstance before the sheet is shown. onCreateView must run before
 * onViewCreated, because the seek bar thumb is drawn from a view inflated there. Moving the seek
 * bar writes grouped text into the field, and edits to the field push the parsed value back into
 * the seek bar. Closing goes through onDismiss, which waits a second on a coroutine before
 * notifying the listener and dismissing.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class InvestmentAmountBottomsheet : BottomSheetDialogFragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    /**
     * Inflated in onCreateView and drawn into a bitmap by createThumbDrawable; it is never
     * attached to the sheet's layout.
     */
    private lateinit var thumbView: View
    /**
     * Holds the preset amount from newInstance, then the latest parsed value of the field as plain
     * digits, for example "0" once the field is cleared.
     */
    private var amount: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TipsBottomDialogTheme)
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        thumbView = LayoutInflater.from(context)
            .inflate(R.layout.layout_seekbar_medium_thumb, container, false)

        return inflater.inflate(R.layout.investemnt_amount, container, false)
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending delayed close from notifying the listener or dismissing
        // after the view is destroyed.
        dismissJob?.cancel()
        dismissJob = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // With the listener dropped on detach, a pending close or a later proceed tap has no one
        // to notify.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or preset amount, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        attachShowListener()
        val rootView = view

        // The range runs from 0 to 500,000,000 and starts at (10,000,000 / 10,000) * 10,000 =
        // 10,000,000. The change listener is set first, so this progress fires onProgressChanged
        // and the field shows that value grouped.
        view.findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).apply {
            setOnSeekBarChangeListener(this@InvestmentAmountBottomsheet)
            max = 500000000
            incrementProgressBy(1000000)
            progress = (10000000 / step) * step
            thumb = createThumbDrawable(" ")
        }

        // A preset amount replaces the start value. Setting the progress fires onProgressChanged,
        // which overwrites the plain text just set with its grouped form. The watcher is added
        // only afterwards, so neither write reaches it.
        if (amount.isNotEmpty() && amount.toInt() > 0) {
            rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).setText(amount)

            rootView.findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).progress =
                amount.toInt()
        }

        rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Rewriting an empty field with the watcher detached keeps this call from
                // re-entering itself. The empty text is then treated as "0" below.
                if (s.toString() == "") {
                    val watcher = this
                    rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).apply {
                        removeTextChangedListener(watcher)
                        setText("")
                        addTextChangedListener(watcher)
                    }
                }
                val str = rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).let {
                    if (!TextUtils.isEmpty(it.text.toString())) {
                        it.text.toString()
                    } else "0"
                }
                // Commas come from the grouped text that onProgressChanged writes. Text that does
                // not parse as a Long counts as above the limit.
                val amt = NumberFormatUtils.removeCommas(str).toLongOrNull() ?: Long.MAX_VALUE

                amount = NumberFormatUtils.removeCommas(amt.toString())
                // Above the limit the seek bar drops to 0, and onProgressChanged writes 0 back
                // into the field. Typing 600000000 therefore leaves the field at zero with a
                // toast.
                if (amt > 500000000) {
                    rootView.findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).progress = 0
                    ViewUtils.showFragmentToast(
                        this@InvestmentAmountBottomsheet,
                        "Allocated amount is limited to 50 cr"
                    )
                } else {
                    Logger.logDebug("Genie amount$amount")
                    Logger.logInfo()

                    // Keeps the cursor at the end after the field has been rewritten in grouped
                    // form.
                    rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).setSelection(
                        rootView.findViewById<AppCompatEditText>(
                            ViewIds.edit_allocation_value
                        ).text!!.length
                    )

                    val i = amount.toInt() / step * step
                    // Values up to the limit go to the seek bar unrounded; for example, 2500000
                    // sets progress 2,500,000. onProgressChanged then regroups the text, which
                    // fires this watcher again with the same number.
                    rootView.findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).progress =
                        amount.toInt()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        rootView.findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            dialog?.let { onDismiss(it) }
        }

        rootView.findViewById<AppCompatButton>(ViewIds.btn_proceed).setOnClickListener {


            // An empty field counts as "0". Once commas are stripped, any value not above zero is
            // refused with a toast.
            val str = rootView.findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).let {
                if (!TextUtils.isEmpty(it.text.toString())) {
                    it.text.toString()
                } else "0"
            }
            val str2 = NumberFormatUtils.removeCommas(str)
            if (str2.isNotEmpty()) {
                if (str2.toInt() > 0) {
                    // A positive amount is passed as a plain digit string with -1 as the first
                    // argument, then onSheetShown is called with this sheet. The sheet is not
                    // dismissed here.
                    listener?.apply {
                        onObjectSelected(-1, str2)

                        onSheetShown(this@InvestmentAmountBottomsheet)
                    }
                } else {
                    ViewUtils.showFragmentToast(this, "Investment amount should not be 0")
                }

            } else ViewUtils.showFragmentToast(this, "Investment amount should not be 0")

        }
    }

    /**
     * Being an object, it is shared by every instance, and it reads all it needs from the
     * DialogInterface passed to onShow.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )

            val parent = bottomSheet!!.parent as CoordinatorLayout

            val bsb = BottomSheetBehavior.from(bottomSheet)

            // Peek at the sheet's full height so it opens completely expanded
            bsb.peekHeight = bottomSheet.height

            // Asks the coordinator's parent to lay out again so the new peek height takes effect.
            parent.parent.requestLayout()
        }

    }

    private var listener: ObjectDialogListener? = null

    private var dismissJob: Job? = null

    /**
     * Granularity used when computing the seek bar's start value in onViewCreated.
     */
    private val step = 10000

    /**
     * Also called directly by the close icon. The keyboard is hidden at once, while the listener
     * call and the real dismissal run a second later on the main thread, unless onDestroyView
     * cancels the job first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Dismiss after a short delay, notifying the listener first
        dismissJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1_000)
            listener?.onSheetShown(this@InvestmentAmountBottomsheet)
            super.onDismiss(dialog)
        }
        ViewUtils.hideKeyboardFromView(requireView().findViewById(ViewIds.edit_allocation_value))
    }

    /**
     * Every progress change, whether from the user or from code, rewrites the field in grouped
     * form, which in turn fires the field's watcher.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value)
            .setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    private fun attachShowListener() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    private val preferenceHelper: PreferenceHelper by inject()

    /**
     * measure(0, 0) passes UNSPECIFIED for both dimensions, so the view takes its content size. It
     * is then laid out at that size and drawn into an ARGB bitmap that becomes the seek bar thumb.
     */
    private fun createThumbDrawable(text: String): Drawable {
        thumbView.findViewById<TextView>(R.id.tvProgress).text = text
        thumbView.measure(0, 0)
        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    companion object {
        /**
         * A null amount leaves the preset empty, so onViewCreated keeps the default start value. A
         * given amount must be a decimal string that toInt can read.
         */
        fun newInstance(
            listener: ObjectDialogListener,
            amount: String? = null
        ): InvestmentAmountBottomsheet {
            return InvestmentAmountBottomsheet().apply {
                this.listener = listener
                amount?.let { this.amount = amount }

            }
        }
    }

    override fun onClick(v: View?) {
        when (view?.id) {
        }
    }
}
