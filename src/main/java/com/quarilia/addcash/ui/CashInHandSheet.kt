/*
 * Bottom sheet that lets the user pick a cash-in-hand amount with a seek bar and a text field kept
 * in step, capped by the limit passed to create(). Moving the bar writes its value into the field
 * through onProgressChanged. Editing the field runs the watcher, which parses the digits, pulls
 * anything over the limit back to it and moves the bar to match, so each change passes once
 * between the two views. The watcher keeps its result in amountText, which Save checks against a
 * minimum before handing it to the listener's onMessageSelected and dismissing. create() must be
 * used, because onViewCreated closes any instance that has no listener.
 */
package com.quarilia.addcash.ui

import android.content.Context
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
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.showLongToast

import kotlin.math.roundToInt

class CashInHandSheet : BottomSheetDialogFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private var listener: MessageDialogListener? = null
    /**
     * Set only by create(), as are the listener and limit; an instance built any other way,
     * including one the system recreates, closes in onViewCreated.
     */
    private lateinit var mContext : Context
    /**
     * Digits of the field after removeCommas, as last accepted by the watcher, or empty when the
     * field's text failed to parse; Save reads only this, never the field.
     */
    private var amountText: String = ""
    /**
     * Inflated in onCreateView but never added to the hierarchy; it only serves as the template
     * drawn into the thumb bitmap.
     */
    private lateinit var thumbView: View
    /**
     * Last amount parsed on Save. It is not reset, so when amountText is empty Save checks the
     * value from an earlier tap, which is 0 at first.
     */
    private var amountValue = 0
    /**
     * progressStep and progressBase are used only to pick the bar's starting position in
     * onViewCreated.
     */
    private var progressStep = 100
    private var progressBase = 100
    /**
     * Upper bound for both the bar (its max) and the typed amount; 0 until create() sets it.
     */
    private var limit = 0
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        // Colors the host activity's window, not the sheet's dialog.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the container only for layout params; createThumbDrawable measures and
        // lays it out by itself.
        this.thumbView =
            inflater.inflate(R.layout.layout_seekbar_medium_thumb, container, false)
        return inflater.inflate(R.layout.fragment_cash_in_hand, container, false)
    }

    override fun onDestroyView() {
        // Torn down with its screen (turned, say), the sheet is not dismissed, and the listener's
        // dismiss would throw once the screen's state is saved, so the listener is not told.
        this.listener = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Also cleared here, so after detaching, onDismiss and clicks reach no listener.
        this.listener = null
        super.onDetach();

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or limit, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // The bar's listener is set before its progress is set below, so the starting progress is
        // written into the field by onProgressChanged; the watcher is attached later, so that
        // first write does not pass through it.
        this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).setOnSeekBarChangeListener(this);
        this.requireView().findViewById<AppCompatTextView>(ViewIds.button_cancel).setOnClickListener(this);
        this.requireView().findViewById<AppCompatButton>(ViewIds.button_save).setOnClickListener(this);
        this.requireView().findViewById<AppCompatImageView>(ViewIds.iv_back_arrow).setOnClickListener(this);
        // SeekBar clamps progress to this max, so a starting or typed value above the limit ends
        // at the limit.
        this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).max = limit
        if (limit > 100000000){
            progressBase = 10000000
            progressStep = 10000;
            this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).incrementProgressBy(1000000)
        }
        else {
            progressBase = 10000000
            progressStep = 10;
            this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).incrementProgressBy(100)
        }
        // Rounds progressBase to a multiple of progressStep: 10,000,000 / 10,000 = 1,000, times
        // 10,000 gives 10,000,000, and 10,000,000 / 10 = 1,000,000, times 10 gives 10,000,000. So
        // the bar starts at ten million in both branches, or at the limit if that is lower, such
        // as 5,000,000 for a limit of 5,000,000.
        this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).progress = (progressBase / progressStep).toDouble().roundToInt() * progressStep
        this.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).thumb =
            createThumbDrawable(getString(R.string.text_cash_in_hand))
        val numberFormatUtils = NumberFormatUtils
        // Reads the field after the progress write above, so amountText starts from the text the
        // bar wrote there.
        amountText =  numberFormatUtils.removeCommas(this.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.toString());
        this.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).setSelection(this.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.length);
        this.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Empty text, non-digits or values beyond Int range make parseInt throw. The catch
            // below logs it and clears amountText; digits beyond Int range are moved to the limit.
            override fun afterTextChanged(s: Editable) {
                try {
                    // Parses the field's current text, not s; with a limit of 5,000,000, typing
                    // 6000000 takes this branch.
                    if (Integer.parseInt(numberFormatUtils.removeCommas(this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.toString())) > this@CashInHandSheet.limit) {
                        Logger.AppLogger.logDebug("Genie amount ex " + this@CashInHandSheet.amountText);
                        // The bar and the field are set to the limit, which re-enters this
                        // watcher and sets amountText to it before the return below.
                        this@CashInHandSheet.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).progress = this@CashInHandSheet.limit;
                        this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).setText(NumberFormatUtils.formatIndianGrouping(this@CashInHandSheet.limit.toString()))
                        // 500,000,000 is create()'s default limit and gets the crore wording; any
                        // other limit is shown as its plain number.
                        if (this@CashInHandSheet.limit == 500000000) {
                            this@CashInHandSheet.showLongToast("Allocated amount is limited to 50 cr");
                        } else {
                            this@CashInHandSheet.showLongToast("Allocated amount is limited to " + this@CashInHandSheet.limit);
                        }
                        return
                    }

                    this@CashInHandSheet.amountText = numberFormatUtils.removeCommas(this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.toString())
                    Logger.AppLogger.logDebug("Genie amount" + this@CashInHandSheet.amountText);
                    // When setting progress below changes the bar, onProgressChanged rewrites the
                    // field and re-enters this watcher; that nested pass runs this line on the
                    // rewritten text, which leaves the cursor at its end.
                    this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).setSelection(this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.length);
                    var convertedAmount = this@CashInHandSheet.amountText.toInt();
                    if (convertedAmount > this@CashInHandSheet.limit) {
                        if (this@CashInHandSheet.limit== 500000000) {
                            this@CashInHandSheet.showLongToast("Allocated amount is limited to 50 cr");
                        } else {
                            this@CashInHandSheet.showLongToast("Allocated amount is limited to " + this@CashInHandSheet.limit);
                        }
                        this@CashInHandSheet.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).progress = 10000000;
                    } else {
                        // Setting the progress the bar already has does not call
                        // onProgressChanged, so the exchange between bar and field stops here.
                        this@CashInHandSheet.requireView().findViewById<SeekBar>(ViewIds.seekbar_cash_in_hand_qty).progress = convertedAmount;
                    }
                }
                catch (ex: Exception) {
                    Logger.AppLogger.logInfo("Seekbar Handling" + ex)
                    LogUtils.logMessage(ex.message);
                    this@CashInHandSheet.amountText = ""
                    val digits = numberFormatUtils.removeCommas(this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).text.toString())
                    // Empty or non-digit text stays in the field as typed, and the bar keeps its
                    // last position.
                    if (digits.isNotEmpty() && TextUtils.isDigitsOnly(digits)) {
                        this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).setText(NumberFormatUtils.formatIndianGrouping(this@CashInHandSheet.limit.toString()))
                    }
                }

            }

        });
    }

    /**
     * Back and Cancel only call onSheetShown; neither sends an amount.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back_arrow ->  listener?.onSheetShown(this);
            R.id.button_cancel ->  listener?.onSheetShown(this);
            R.id.button_save -> {
                if (!TextUtils.isEmpty(amountText)) {
                    // amountText is only ever set from text that already parsed as an Int, so this
                    // parse succeeds.
                    amountValue = Integer.parseInt(amountText)
                }
                if (amountValue > 0) {
                    // Amounts from 1 to 99,999 are refused with a toast and the sheet stays open;
                    // 50,000 is refused, 100,000 is accepted.
                    if (amountValue < 100000) {
                        showLongToast("Minimum Cash in hand should be greater than 1Lac");
                    } else {
                        // Sends the comma-free digit string, not amountValue. dismiss closes the
                        // dialog, and onDismiss then calls onSheetShown as well if a listener is
                        // still held.
                        this.listener?.onMessageSelected(this.amountText)
                        dismiss();
                    }

                } else {
                    showLongToast("Cash in hand can not be 0");
                }

            }
        }
    }

    /**
     * Called whenever the dialog closes, so the listener hears of every close unless onDestroyView
     * or onDetach has already cleared it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSheetShown(this);
    }

    /**
     * fromUser is not checked, so programmatic moves rewrite the field just as drags do, and each
     * rewrite runs the watcher.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            this@CashInHandSheet.requireView().findViewById<EditText>(ViewIds.ed_cash_in_hand_qty).setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    companion object {

        /**
         * The only place where context, listener and limit are set; a sheet built any other way
         * closes. The default limit is 500,000,000.
         */
        fun create(context: Context, listener: MessageDialogListener, limit : Int = 500000000) : CashInHandSheet {
            var sheet = CashInHandSheet()
            sheet.mContext = context
            sheet.listener = listener
            sheet.limit = limit
            return sheet;
        }

    }

    // Renders the thumb layout with the given label into a drawable for the seek bar.
    private fun createThumbDrawable(string : String): Drawable? {
        // measure(0, 0) passes UNSPECIFIED specs, so the view takes its content size; a zero
        // measured size would make createBitmap throw.
        val textView = this.thumbView.findViewById<View>(R.id.tvProgress) as TextView
        textView.text = string
        this.thumbView.measure(0, 0)
        val bitmap =
            Bitmap.createBitmap(this.thumbView.measuredWidth, this.thumbView.measuredHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        this.thumbView.layout(0, 0, this.thumbView.measuredWidth, this.thumbView.measuredHeight)
        this.thumbView.draw(canvas)
        // A new bitmap is drawn on every call and wrapped with the sheet's resources, so it takes
        // their density.
        return BitmapDrawable(resources, bitmap)
    }
}
