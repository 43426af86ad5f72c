/*
 * Shows a bottom sheet where the user picks a cash amount, either by typing it or by dragging a
 * seek bar whose thumb is a bitmap rendered from a separate layout. The text field and the seek
 * bar write to each other: moving the bar rewrites the field, and the text watcher parses the
 * field and moves the bar back, capping the amount at limit. The last accepted digits are kept in
 * amountText and handed to the listener on save. newInstance has to be used to create the sheet,
 * because it is the only place that sets mContext, listener and limit. Views are looked up through
 * a small cache that is emptied whenever the view hierarchy is destroyed.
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
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlin.math.roundToInt

class AddMoreCashSheet : BottomSheetDialogFragment(), OnClickListener, OnSeekBarChangeListener {

    /**
     * Lateinit and set only by newInstance, so a sheet built any other way leaves it
     * uninitialised.
     */
    private lateinit var mContext: Context
    /**
     * Inflated but never attached to the screen; it only serves as a template that createThumb
     * draws into a bitmap.
     */
    private lateinit var thumbView: View
    private var listener: MessageDialogListener? = null

    /**
     * The last accepted amount as digits without commas; save reads this rather than the field.
     */
    private var amountText:String =""
    private var cashInHand:Int = 0
    /**
     * seekMax and stepSize are used only to compute the starting progress in onViewCreated.
     */
    private var seekMax:Int = 100
    private var stepSize:Int = 100
    /**
     * Upper bound for the amount, also used as the seek bar's max.
     */
    private var limit : Int = 0

    private fun createThumb(s: String): Drawable {
        (thumbView.findViewById<View>(R.id.tvProgress) as TextView).text = s
        // Measuring with UNSPECIFIED lets the layout take its natural size, and the bitmap needs
        // those measured sizes before it can be created.
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap: Bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth, thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The view must be laid out before it is drawn, or its children have no positions on the
        // canvas.
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    companion object Factory {

        /**
         * The toasts describe the default limit as 50 cr; any other limit is shown as a plain
         * number.
         */
        fun newInstance(context:Context, listener: MessageDialogListener, limit: Int = 500000000): AddMoreCashSheet {

            val fragment = AddMoreCashSheet()
            fragment.mContext = context
            fragment.listener = listener
            fragment.limit = limit
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it creates the dialog, so it has to be set here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // This changes the status bar colour of the host activity's window, not the sheet's.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        thumbView =
            inflater.inflate(R.layout.layout_seekbar_medium_thumb, container, false)
        return inflater.inflate(R.layout.fragment_add_more_cash, container, false)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).setOnSeekBarChangeListener(this)
        (findCachedView(ViewIds.question) as AppCompatTextView).setOnClickListener(this)
        (findCachedView(ViewIds.toggle) as AppCompatButton).setOnClickListener(this)
        (findCachedView(ViewIds.create_sip_back_arrow) as AppCompatImageView).setOnClickListener(this)

        ( findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setText("1000000")

        (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).max = limit

        // Both branches give the same starting progress. 10000000 / 10000 = 1000, times 10000 =
        // 10000000; 10000000 / 10 = 1000000, times 10 = 10000000. The division is integer, so
        // roundToInt has nothing to round. The bar then clamps that value to max, which is limit.
        if(limit>100000000){
            seekMax = 10000000
            stepSize = 10000
            (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).incrementProgressBy(1000000)

        }else{
            seekMax = 10000000
            stepSize = 10
            (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).incrementProgressBy(100)
        }

        (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).progress = ( (seekMax / stepSize ).toDouble().roundToInt()) * stepSize
        (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).thumb =
            createThumb(getString(R.string.text_cash_in_hand))

        // The seek bar listener is already attached, so setting the progress has normally
        // rewritten the field through onProgressChanged, e.g. to 10000000 under the default limit.
        // The text watcher is attached only after this, so these writes do not reach it.
        amountText = NumberFormatUtils.removeCommas((findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text.toString())
        (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setSelection((findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text!!.length)

        (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText?)!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                try {

                    // Empty text or a number beyond Int range makes parseInt throw. The catch
                    // below keeps the bar for empty text and moves a number beyond Int range to
                    // the limit.
                    if(Integer.parseInt( NumberFormatUtils.removeCommas((findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text.toString()))
                        >limit){

                        AppLogger.logDebug("Acme amount ex $amountText")

                        (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).progress = limit
                        (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setText(
                            NumberFormatUtils.formatIndianGrouping(limit.toString())
                        )
                        if(limit==500000000) {
                            showLongToast(this@AddMoreCashSheet, "Allocated amount is limited to 50 cr")
                        }else
                            showLongToast(this@AddMoreCashSheet, "Allocated amount is limited to $limit")
                        // The bar was just set to the limit and the field rewritten to it, which
                        // re-entered this watcher. Returning here keeps this pass from reading
                        // text that has since been replaced.
                        return

                    }else {
                        // At or under the limit, the field's digits become the accepted amount.
                        amountText =
                            NumberFormatUtils.removeCommas((findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text.toString())

                        AppLogger.logDebug("Acme amount$amountText")
                        AppLogger.log()
                        (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setSelection(
                            (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text!!.length
                        )
                        // The same text has already parsed above, so this conversion gives the
                        // value that was just compared with limit.
                        val amount = amountText.toInt()
                        if (amount > limit) {

                            if(limit==500000000) {
                                showLongToast(
                                    this@AddMoreCashSheet,
                                    "Allocated amount is limited to 50 cr"
                                )
                            }else
                                showLongToast(
                                    this@AddMoreCashSheet,
                                    "Allocated amount is limited to $limit"
                                )
                            (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).progress =
                                100000

                        } else {
                            (findCachedView(ViewIds.seekbar_cash_in_hand_qty) as AppCompatSeekBar).progress =
                                amount
                        }
                    }

                }catch (e:Exception){
                    AppLogger.logInfo("Seekbar Handling$e")
                    LogUtils.logMessage(e.message)
                    // Only text made purely of digits reaches the reset. Empty text and text with
                    // other characters are left as typed. Writing the limit back to the field runs
                    // the watcher again, and that pass parses cleanly.
                    val digits = NumberFormatUtils.removeCommas((findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text.toString())
                    if (digits.isNotEmpty() && TextUtils.isDigitsOnly(digits)) {
                        (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setText(
                            NumberFormatUtils.formatIndianGrouping(limit.toString())
                        )
                    }
                }
            }

        })
    }

    /**
     * Every branch reports back through listener, and all of those calls do nothing once onDestroy
     * has cleared it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_arrow -> {
                listener?.onSheetShown(this)
            }

            R.id.button_cancel -> {
                listener?.onSheetShown(this)

            }

            // Save forwards the amount and then reports the sheet; when the amount is not
            // positive, it only shows a toast.
            R.id.button_save -> {

                // cashInHand is refreshed only when the field holds text, and it is taken from
                // amountText, not from the field. With an empty field, it keeps its previous
                // value, which starts at 0.
                if (!TextUtils.isEmpty(NumberFormatUtils.removeCommas( (findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).text.toString()))) {
                    cashInHand = amountText.toInt()
                }
                if(cashInHand>0)
                {
                    listener?.onMessageSelected(amountText)
                    listener?.onSheetShown(this)
                }else{
                    showLongToast(
                        this,
                        "Cash in hand can not be 0 or empty"
                    )
                }


            }
        }
    }

    /**
     * Any dismissal of the dialog also reaches the listener, not just the buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSheetShown(this)
    }

    /**
     * This runs for programmatic progress changes as well as drags, because fromUser is ignored.
     * Each setText here re-enters the text watcher, which sets the bar to the parsed value. The
     * second pass writes the same progress, so the exchange stops there.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // A bar at 0 shows 1 in the field. The watcher then moves the bar to 1, so a typed 0 ends
        // up as 1.
        if(progress == 0){
            ( findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setText(
                NumberFormatUtils.formatIndianGrouping("1")
            )
        }else{
            ( findCachedView(ViewIds.ed_cash_in_hand_qty) as EditText).setText(
                NumberFormatUtils.formatIndianGrouping(
                    progress.toString()
                )
            )
        }
    }

    /**
     * Dragging needs no start or stop handling; these empty bodies are required by
     * OnSeekBarChangeListener.
     */
    override fun onStartTrackingTouch(sb: SeekBar?) {
    }

    override fun onStopTrackingTouch(sb: SeekBar?) {
    }

    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps a recreated view hierarchy from being served views of the
        // destroyed one.
        clearViewCache()
    }

    /**
     * Clears the view cache when no longer needed
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Finds and caches a view by its ID
     * @param viewId The ID of the view to find
     * @return The view if found, null otherwise
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // Only views that are found get cached, so an id that is missing now is looked up again on
        // the next call.
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache?.set(viewId, view)
            }
        }
        return view
    }

}
