/*
 * Shows a bottom sheet where the user names a new Genie portfolio and picks an amount, either with
 * a seek bar or by typing it. The seek bar and the amount field keep each other in sync: moving
 * the bar rewrites the field, and editing the field moves the bar. The name field strips spaces as
 * they are typed, and the create button checks the name against the portfolios passed in. When the
 * checks pass, the sheet builds a CreatePortfolioRequest and hands it to the listener.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

/**
 * The class registers itself as the seek bar's change listener. Its View.OnClickListener side is
 * not attached to any view here.
 */
class CreatePlayfolioBottomSheet : BottomSheetDialogFragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the amount as digits with commas removed. Empty input becomes "0" before it is parsed.
     */
    private var cashInHand = ""
    private var listener: ObjectDialogListener? = null
    /**
     * The rounding unit for the seek bar's starting value.
     */
    private val step = 10000
    /**
     * Passed on as the request's portfolioTypeId. A value of 1 also changes the amount label's
     * text.
     */
    var mode = 0
    /**
     * Stops the name watcher from acting again while it rewrites its own field.
     */
    var suppressUsernameWatcher = false
    /**
     * A separate inflated view that is drawn into a bitmap to serve as the seek bar thumb. It is
     * set in onCreateView, before onViewCreated reads it.
     */
    private lateinit var thumbView: View
    /**
     * Existing portfolios used by the duplicate-name check. It stays empty when the sheet comes
     * from newInstance.
     */
    var portfolios=ArrayList<Portfolio>()
    companion object Factory {
        // Sets the listener and mode directly on the new instance rather than through fragment
        // arguments.
        fun newInstance(mode: Int, listener: ObjectDialogListener):CreatePlayfolioBottomSheet{
            val sheet = CreatePlayfolioBottomSheet()
            sheet.listener=listener
            sheet.mode=mode
           return sheet
        }

        fun newInstanceWithPortfolios(mode: Int, portfolioList: ArrayList<Portfolio>, listener: ObjectDialogListener):CreatePlayfolioBottomSheet{
            val sheet = CreatePlayfolioBottomSheet()
            sheet.listener=listener
            sheet.mode=mode
            sheet.portfolios=portfolioList
            return sheet
        }

    }

    // Hands the sheet's measured height to its behavior once the dialog is shown.
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        /**
         * Setting peekHeight to the sheet's full measured height makes the collapsed state show
         * the whole sheet. The cast expects the dialog to be a BottomSheetDialog.
         */
        override fun onShow(dialogInterface: DialogInterface?) {
            val bottomSheetDialog =
                dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            val parent = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val height = bottomSheet.height
            bottomSheetBehavior.peekHeight = height
            parent.parent.requestLayout()

        }
    }

    /**
     * Runs from onViewCreated. By then the fragment's dialog exists but has not been shown yet, so
     * the show callback still fires.
     */
    private fun installShowListener() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
        // This changes the host activity's window, not the dialog's window.
        requireActivity().window.setStatusBarColor( ContextCompat.getColor(requireActivity(), android.R.color.white))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the container only for its layout params and never attached. It is kept
        // just to be rendered by createThumbDrawable.
        var thumbLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_seekbar_medium_thumb, container, false)
        thumbView = thumbLayout


        return inflater.inflate(
            R.layout.collection_bottomsheet_create_playfolio,
            container,
            false
        )
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        installShowListener()

        if (mode == 1) {
            (requireView().findViewById<AppCompatTextView>(ViewIds.label_cash_in_hand))!!.text =
                "Allocate investment amount"
        }



        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated)
            .setOnSeekBarChangeListener(this)
        // The bar works in whole currency units up to 500000000, the same ceiling the amount
        // watcher enforces.
        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).max = 500000000
        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).incrementProgressBy(1000000)
        // Rounds the start value to a multiple of step. For example, 10000000 / 10000 = 1000, and
        // 1000 * 10000 puts the bar at 10000000.
        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).progress = (10000000 / step).toDouble().roundToInt() * step

        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated)
            .setThumb(createThumbDrawable("  "))


        // Seeds the amount from whatever text the layout gives the field before any watcher runs.
        cashInHand = NumberFormatUtils.removeCommas(
            requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).text.toString()
        )

        requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    cashInHand = NumberFormatUtils.removeCommas(
                        if (TextUtils.isEmpty(
                                requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).text.toString()
                            )
                        ) {
                            ""
                        } else {
                            requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).text.toString()
                        })
                    // An empty field is treated as zero, so the BigDecimal and Int parses below
                    // get a number.
                    if (TextUtils.isEmpty(cashInHand)) cashInHand = "0"
                    // The comparison uses BigDecimal so that values too large for an Int are
                    // caught here, before toInt runs. Anything that passes is at most 500000000,
                    // which fits in an Int.
                    if (cashInHand.toBigDecimal() > 500000000.toBigDecimal()) {
                        // Resetting the bar to 0 fires onProgressChanged whenever the bar actually
                        // moves, and that rewrites the field from the new progress.
                        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated)
                            .setProgress(0)
                        this@CreatePlayfolioBottomSheet.showLongToast(
                            "Allocated amount is limited to 50 cr"
                        )
                        return
                    } else {
                        Logger.logDebug("Genie amount" + cashInHand)
                        Logger.logInfo()
                        // Moves the cursor to the end, since onProgressChanged replaces the whole
                        // text.
                        requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).setSelection(
                            requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).text!!.length
                        )
                        val diff = (cashInHand.toInt() / step).toDouble().roundToInt() * step
                        // The bar takes the raw typed amount without rounding. For example, typing
                        // 1234567 places it at 1234567 of 500000000.
                        requireView().findViewById<AppCompatSeekBar>(ViewIds.seek_allocated)
                            .setProgress(cashInHand.toInt())
                    }
                }
            })


        requireView().findViewById<EditText>(ViewIds.ed_username).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    try {
                        // setText below calls this watcher again synchronously. The flag makes
                        // that nested call return at once.
                        if (suppressUsernameWatcher) return
                        if (requireView().findViewById<EditText>(ViewIds.ed_username).text.toString().contains(" ")) {
                            suppressUsernameWatcher = true
                            // Rewrites the field without spaces. For example, "my folio" becomes
                            // "myfolio".
                            requireView().findViewById<EditText>(ViewIds.ed_username).setText(
                                requireView().findViewById<EditText>(ViewIds.ed_username).text.toString().replace(" ", "")
                            )
                            suppressUsernameWatcher = false
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.logInfo("Input exception " + Unit + " " + e.message)
                        LogUtils.logMessage(e.message)
                    }
                }
            }
        )



        requireView().findViewById<AppCompatButton>(ViewIds.btn_create)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val cashinhandStripped = NumberFormatUtils.removeCommas(
                        requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value).text.toString()
                    )

                    // An empty amount becomes "0", so the toInt check below reaches the
                    // zero-amount toast instead of failing to parse.
                    cashInHand = if (TextUtils.isEmpty(cashinhandStripped)) "0" else cashinhandStripped

                    // The name must be non-empty and unused before the amount is checked. The else
                    // branches then report which of the name rules failed.
                    if (!TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.ed_username).text.toString())
                        && !containsPortfolioName(requireView().findViewById<EditText>(ViewIds.ed_username).text.toString())
                    ) {
                        if (cashInHand.toInt() > 0) {

                            listener?.let {
                                // The listener receives -1 and the request first, then a reference
                                // to this sheet through onSheetShown. Nothing happens if no
                                // listener was set.
                                it.onObjectSelected(
                                    -1,
                                    createPortfolioRequest(
                                        cashInHand,
                                        requireView().findViewById<EditText>(ViewIds.ed_username).text.toString(),
                                        mode,
                                        arrayListOf(),
                                        arrayListOf()
                                    )
                                )
                                it.onSheetShown(this@CreatePlayfolioBottomSheet)
                            }
                        } else {
                            this@CreatePlayfolioBottomSheet.showLongToast(
                                "Cash in hand can not be 0"
                            )
                        }
                    } else if (TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.ed_username).text.toString())) {
                        this@CreatePlayfolioBottomSheet.showLongToast(
                            "Enter portfolio name"
                        )
                    } else if (containsPortfolioName(requireView().findViewById<EditText>(ViewIds.ed_username).text.toString())) {
                        this@CreatePlayfolioBottomSheet.showLongToast(
                            "Portfolio name " + requireView().findViewById<EditText>(ViewIds.ed_username).text.toString() + " already exists for user."
                        )
                    }
                }
            })


    }


    /**
     * Compares the name with each portfolio's currency field for exact, case-sensitive equality.
     * It returns false when the list is empty.
     */
    private fun containsPortfolioName(portFolioName: String?): Boolean {
        for (portfolio in portfolios) {
            if (portFolioName == portfolio.currency) {
                return true
            }
        }
        return false
    }

    override fun onClick(view: View?) {

        val id: Int? = this.view?.id
    }

    /**
     * Fires for both user drags and programmatic setProgress calls. Each call rewrites the amount
     * field, which in turn runs the amount watcher.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        requireView().findViewById<AppCompatEditText>(ViewIds.edit_allocation_value)
            .setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Builds the request with the given amount string and name. The user id and gaming mode come
     * from stored preferences.
     */
    private fun createPortfolioRequest(
        cashInHand: String,
        playfolioName: String,
        portfolioTypeId: Int,
        mutual_funds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {
        val playFolioRequest = CreatePortfolioRequest()
        // Parses the stored user id as an Int, so it must be a numeric string.
        playFolioRequest.userId = (preferenceHelper.userId.toInt())
        playFolioRequest.cashInHand = cashInHand
        playFolioRequest.currentGamingMode =
            preferenceHelper.getCurrentGamingMode() == "Play"
        playFolioRequest.portfolioTypeId =(portfolioTypeId)
        playFolioRequest.portfolioTypeEnum = "Genie"
        playFolioRequest.portfolioName = playfolioName
        playFolioRequest.mutual_funds = mutual_funds
        playFolioRequest.stocks = stocks

        return playFolioRequest
    }


    // Renders the thumb layout with the given label into a drawable for the seek bar.
    private fun createThumbDrawable(text: String): Drawable? {
        (
                thumbView.findViewById<View>(R.id.tvProgress) as TextView).text = text
        // Measuring with UNSPECIFIED lets the thumb take its natural size. The bitmap needs a
        // non-zero measured width and height, because createBitmap rejects zero sizes.
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            thumbView!!.measuredWidth,
            thumbView!!.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Laying out before drawing gives the view and its label bounds. Without it, the view
        // would draw with zero-size bounds.
        thumbView!!.layout(
            0,
            0,
            thumbView!!.measuredWidth,
            thumbView!!.measuredHeight
        )
        thumbView!!.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Koin resolves this lazily on first access, which here happens inside createPortfolioRequest.
     */
    val preferenceHelper: PreferenceHelper by inject()

}
