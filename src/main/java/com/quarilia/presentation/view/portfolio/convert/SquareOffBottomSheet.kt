/*
 * Shows a bottom sheet that lists net-position items, lets the user drop rows and type a quantity
 * and price for each, then sends the result to an ObjectDialogListener. The list and listener are
 * set by Factory.newInstance before the sheet is shown. The adapter is built in onViewCreated, and
 * it edits that same list in place. Every outcome ends with onObjectSelected(-1, list) followed by
 * onSheetShown(this): cancelling, dismissing or removing the last row sends an empty list, while a
 * square-off that passes validation sends the edited items.
 */
package com.quarilia.presentation.view.portfolio.convert

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem
import com.quarilia.presentation.view.utils.text.showFragmentToast
import java.math.BigDecimal

class SquareOffBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, PortfolioClickListener {

    // Sets the peek height to the full sheet height once the dialog is shown
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        /**
         * Reads the Material sheet frame by its id and sets the peek height to the frame's
         * measured height, so the collapsed state already shows the whole sheet. It then asks the
         * coordinator's parent to lay out again so the new height takes effect.
         */
        override fun onShow(di: DialogInterface?) {
            val containerLayout = (di as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet)
            val parent = containerLayout!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(containerLayout)
            behaviour.peekHeight = containerLayout.height
            parent.parent.requestLayout()
        }
    }

    companion object Factory {
        /**
         * The list and listener are put straight into fields, not into arguments. A sheet created
         * any other way has no list, so it dismisses itself in onViewCreated.
         */
        fun newInstance(itemList: List<NetPositionItem>, listener: ObjectDialogListener): SquareOffBottomSheet {
            val sheet = SquareOffBottomSheet()
            sheet.listener = listener
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
            sheet.squareOffLists = itemList as ArrayList<NetPositionItem>
            return sheet
        }
    }

    private fun configureDialog() {
        // The dialog exists by the time this runs from onViewCreated, so the non-null assertion
        // holds on that path.
        dialog!!.setOnShowListener(ExpandOnShowListener)
    }
    private var listener: ObjectDialogListener? = null
    lateinit var squareOffLists: ArrayList<NetPositionItem>
    lateinit var squareOffAdapter: RemoveItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // This changes the host activity's status bar colour, not the dialog's, and nothing here
        // sets it back.
        requireActivity().window!!.statusBarColor =
                ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_square_off_bottom, parent, false)
    }

    /**
     * After detach the listener is null, so the safe calls elsewhere drop any later callbacks.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::squareOffLists.isInitialized) {
            dismiss()
            return
        }
        configureDialog()

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A removal happens only while the position is inside squareOffLists and the item is still
        // in it. Emptying the list reports an empty result, just as Cancel does. Otherwise the
        // heading shows the new count: removing one of three rows gives "Square off 2 Position".
        squareOffAdapter = RemoveItemAdapter(
                recyclerView.context) { stockToRemove, position ->
                if (squareOffLists.size > position && squareOffLists.contains(
                        stockToRemove)) {
                    squareOffAdapter.removeAt(position)
                    if (squareOffAdapter.itemCount == 0) {
                        listener?.onObjectSelected(-1, ArrayList<NetPositionItem>())
                        listener?.onSheetShown(this)
                    } else {
                        requireView().findViewById<TextView>(ViewIds.text_square_off)!!.text =
                            "Square off ${squareOffAdapter.items.size} Position"
                    }
                }
            }
        recyclerView.adapter = squareOffAdapter
        // Items are assigned after the adapter is attached, and the heading count is taken from
        // the same list.
        squareOffAdapter.items = squareOffLists
        requireView().findViewById<AppCompatTextView>(ViewIds.text_square_off)!!.text = "Square off ${squareOffLists.size} Position"
        requireView().findViewById<AppCompatTextView>(ViewIds.text_cancel)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(ViewIds.btn_square_off)!!.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_cancel -> {
                listener?.onObjectSelected(-1, ArrayList<NetPositionItem>())
                listener?.onSheetShown(this)
            }
            R.id.btn_square_off -> {
                // The listener is copied into a local val so the null check smart-casts. The typed
                // values are written into the items before validation and again after it, and the
                // adapter's list is what gets sent.
                val listener = listener
                if (listener != null) {
                    var item = squareOffAdapter.items
                    updateStocksFromInputs(item)
                    if (validateInputs(item)) {
                        item = squareOffAdapter.items
                        updateStocksFromInputs(item)
                        listener.onObjectSelected(-1, item)
                        listener.onSheetShown(this)

                    }
                }
            }

        }
    }

    /**
     * Pairs each laid-out row with its adapter position and writes into that item in place:
     * lotSize from the quantity field (an empty field gives 0), and price as the raw text. The
     * same list is returned.
     */
    private fun updateStocksFromInputs(list: ArrayList<NetPositionItem>)
            : ArrayList<NetPositionItem> {

        // Each child view is paired with the item at its adapter position. Rows that are not
        // laid out are not updated.
        for (i in 0..requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).childCount) {
            // The range is inclusive, so the last index is skipped here
            if (i < requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).childCount) {
                val child = requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).getChildAt(i)
                val index = requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).getChildAdapterPosition(child)
                // Rows that are leaving or not yet bound have no adapter position, so they are
                // skipped.
                if (index == RecyclerView.NO_POSITION) continue
                val quantity = child.findViewById<EditText>(R.id.text_qty).text.toString()
                val price = child.findViewById<EditText>(R.id.text_rate).text.toString()
                if(!TextUtils.isEmpty(quantity)) {
                    // toInt throws NumberFormatException on text that is not a whole number.
                    list[index].lotSize = quantity.toInt()
                }else {
                    list[index].lotSize = 0
                }
                list[index].price = price
            }
        }
        return list
    }

    /**
     * Checks the visible rows in screen order and stops at the first failure, with a toast.
     * Quantity must be non-empty, non-zero and not above the current quantity, and price must be
     * non-empty.
     */
    private fun validateInputs(list: ArrayList<NetPositionItem>): Boolean {
        for (i in 0..requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).childCount) {
            // The range is inclusive, so the last index is skipped here
            if (i < requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).childCount) {
                val child = requireView().findViewById<RecyclerView>(ViewIds.rv_square_off_list).getChildAt(i)
                val quantity = child.findViewById<EditText>(R.id.text_qty)
                val price = child.findViewById<EditText>(R.id.text_rate)
                val currentQuantity = child.findViewById<AppCompatTextView>(R.id.text_current_qty)
                if (TextUtils.isEmpty(quantity.text.toString())) {
                    showFragmentToast("Quantity cannot be empty")
                    return false
                } else if (BigDecimal(quantity.text.toString()).compareTo(
                        BigDecimal.ZERO) == 0 && !TextUtils.isEmpty(quantity.text.toString())) {
                    showFragmentToast("Quantity cannot be zero")
                    return false
                } else {
                    var currentQty = currentQuantity.text.toString()
                    val text = currentQuantity.toString()
                    if (text.contains("-")) {
                        currentQty = currentQty.replace("-", "")
                    }
                    // Both strings go through BigDecimal, so text that is not numeric throws
                    // instead of failing the check.
                    if (BigDecimal(quantity.text.toString()) > (BigDecimal(currentQty))) {
                        showFragmentToast("Quantity cannot be greater than current quantity")
                        return false
                    } else {
                        if(TextUtils.isEmpty(price.text.toString())) {
                            showFragmentToast("Price cannot be empty")
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Any dismissal, including one after a square-off has been sent, reports an empty list to a
     * listener that is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onObjectSelected(-1, ArrayList<NetPositionItem>())
        listener?.onSheetShown(this)
    }

    /**
     * Events sent through PortfolioClickListener are ignored here.
     */
    override fun onEvent(obj: Any) {}


}
