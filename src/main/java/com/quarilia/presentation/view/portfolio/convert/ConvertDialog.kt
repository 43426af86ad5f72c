/*
 * Bottom sheet that asks the user to convert net positions between intraday and delivery and sends
 * the request through ConvertNetPositionViewModel. newInstance sets the item list, the result
 * listener and portfolioId, and onViewCreated builds a ConvertAdapter over that same list, so
 * removing a row shrinks the list the request is built from. The convert button runs
 * validateQuantity and then submitConvert, which reads the adapter's last-edited quantity and the
 * first item's product, exchange code and ticker. The LiveData observer registered in onCreate
 * reports the outcome by toast and dismisses the sheet, telling the listener on success.
 */
package com.quarilia.presentation.view.portfolio.convert

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.netposition.ConvertNetPositionViewModel
import com.quarilia.presentation.view.portfolio.netposition.MessageResponse2
import com.quarilia.presentation.view.portfolio.netposition.NetPositionItem
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.showLongToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConvertDialog() : BottomSheetDialogFragment(), View.OnClickListener,
    PortfolioClickListener {

    companion object Factory{

        /**
         * The list must really be an ArrayList, or the cast throws ClassCastException. The values
         * are stored on the instance, not in its arguments bundle, so an instance the framework
         * recreates with the no-argument constructor has none of them; onViewCreated checks for
         * that.
         */
        fun newInstance(itemList: List<NetPositionItem>, listener:MessageDialogListener,portFolioId: Int
        ) = ConvertDialog().also {
            it.listener = listener
            it.mSquareOffLists = itemList as ArrayList<NetPositionItem>
            it.portfolioId = portFolioId
        }
    }

    /**
     * Shared with convertAdapter as the same list object. Only its first element drives the label,
     * the request fields and the validation limit.
     */
    lateinit var mSquareOffLists: ArrayList<NetPositionItem>
    private var listener: MessageDialogListener? = null
    var portfolioId: Int = 0
    /**
     * quantity, products, tickerId and exchangeCode are written only by submitConvert, just before
     * the request is built.
     */
    private var quantity: Int = 0
    private var products: String? = null
    private var tickerId: String? = null

    lateinit var convertAdapter:ConvertAdapter

    /**
     * Resolved by Koin's viewModel delegate on first access, which happens in onCreate through
     * observeConvertResult.
     */
    val viewModel:ConvertNetPositionViewModel by viewModel()
    private var exchangeCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created for the bottom sheet theme to apply,
        // which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Registered once per instance with the fragment as lifecycle owner, so the observer is
        // removed when the fragment is destroyed.
        observeConvertResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_convert_net_position, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the data from newInstance there is nothing to show, so the sheet closes at once.
        if (!::mSquareOffLists.isInitialized) {
            dismiss()
            return
        }

        (requireView().findViewById(ViewIds.rv_convert_list) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // The remove callback ignores the position and removes by item. It then refreshes the
        // whole list so every row is rebound with its new position, and keeps the header count in
        // step. Removing the last row closes the sheet.
        convertAdapter = ConvertAdapter((requireView().findViewById(ViewIds.rv_convert_list) as RecyclerView).context, mSquareOffLists) { _: Int, squareOffModel: NetPositionItem ->
                mSquareOffLists.remove(squareOffModel)
                 if(mSquareOffLists.size > 0) {
                     (requireView().findViewById(ViewIds.rv_convert_list) as RecyclerView).adapter?.notifyDataSetChanged()
                     (requireView().findViewById(ViewIds.text_convert) as AppCompatTextView).text = "Convert ${mSquareOffLists.size} Position"
                 }else{
                     dismissDialog()
                 }
            }
        (requireView().findViewById(ViewIds.rv_convert_list) as RecyclerView).adapter = convertAdapter
        (requireView().findViewById(ViewIds.text_convert) as AppCompatTextView).text = "Convert ${mSquareOffLists.size} Position"
        // The label's direction follows the first item only: when its product equals the intraDay
        // constant, the text reads intraDay to delivery; otherwise it reads the reverse.
        if(mSquareOffLists[0].product ==AppConstants.OrderKeys.OrderTypeValues.intraDay){
            (requireView().findViewById(ViewIds.text_label_convert) as AppCompatTextView).text =
                getString(R.string.text_continue_to_convert_new) + " ${AppConstants.OrderKeys.OrderTypeValues.intraDay} to ${AppConstants.OrderKeys.OrderTypeValues.delivery}"
        }else{
            (requireView().findViewById(ViewIds.text_label_convert) as AppCompatTextView).text =
                getString(R.string.text_continue_to_convert_new) +  " ${AppConstants.OrderKeys.OrderTypeValues.delivery} to ${AppConstants.OrderKeys.OrderTypeValues.intraDay}"
        }
        (requireView().findViewById(ViewIds.btn_square_off) as AppCompatButton).setOnClickListener(this)
        (requireView().findViewById(ViewIds.text_cancel) as AppCompatTextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; clicks from views with any other id are ignored.
        when (v?.id) {

            R.id.text_cancel -> {
                dismissDialog()
            }

            R.id.btn_square_off -> {
                // Nothing is sent unless the quantity check passes, and the check shows its own
                // toast when it fails.
                if (validateQuantity()) {
                    submitConvert()
                }
            }
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    override fun onEvent(obj: Any) {

    }

    private fun submitConvert() {

        // The target product is the opposite of the first item's: a product containing "INTRA_DAY"
        // gives "DELIVERY", and anything else, including null, gives "INTRA_DAY".
        products = if (mSquareOffLists[0].product?.contains("INTRA_DAY") == true) {
            "DELIVERY"
        } else {
            "INTRA_DAY"
        }
        val orderType = mSquareOffLists[0].stockName
        exchangeCode = mSquareOffLists[0].exchangeCode
        tickerId = mSquareOffLists[0].tickerId
        // Whichever row was edited last supplies the quantity for the whole request.
        quantity = convertAdapter.quantity
        showProgress()
        viewModel.convertNetPosition(
            buildRequest(
                exchangeCode,
                quantity, products,
                tickerId, portfolioId
            )
        )
    }

    /**
     * Copies the arguments into a new request. A null exchangeCode becomes an empty string, while
     * a null products or tickerId is passed through as null.
     */
    private fun buildRequest(
        exchangeCode: String?, quantity: Int,
        products: String?, tickerId: String?, portFolioId: Int

    ): ConvertNetPositionRequest {
        val request = ConvertNetPositionRequest()
        request.exchangeCode = exchangeCode ?: ""
        request.quantity = quantity
        request.products = products
        request.tickerId = tickerId
        request.portfolioId = portFolioId
        return request
    }

    // Also called from onCreate, before the view exists
    private fun hideProgress() {
        (view?.findViewById(ViewIds.progress_bar) as ProgressBar?)?.visibility = View.GONE
    }

    /**
     * Does nothing when the fragment has no view.
     */
    private fun showProgress() {
        (view?.findViewById(ViewIds.progress_bar) as ProgressBar?)?.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun observeConvertResult() {
        hideProgress()
        viewModel.convertNetPositionLiveData.observe(this,
            object : Observer<ResponseWrapper<MessageResponse2>> {
                override fun onChanged(responseDtoResponseWrapper: ResponseWrapper<MessageResponse2>) {
                    // SUCCESS and ERROR both end by dismissing the sheet; LOADING and any other
                    // status change nothing.
                    when (responseDtoResponseWrapper!!.status) {
                        ResourceStatus.SUCCESS -> {
                            val data = responseDtoResponseWrapper.data
                            // The server's message is shown when present, otherwise a plain
                            // "Success". In both cases the listener receives "Success" before the
                            // sheet closes.
                            if (data!!.message != null) {
                                showLongToast(this@ConvertDialog, data.message)
                                listener?.onMessageSelected("Success")
                                dialog!!.dismiss()
                            } else {
                                showLongToast(
                                    this@ConvertDialog,
                                    "Success"
                                )
                                listener?.onMessageSelected("Success")
                                dialog!!.dismiss()
                            }
                        }

                        ResourceStatus.ERROR -> {
                            // A non-empty error message from the wrapper is shown; an empty or
                            // null one is replaced by a generic retry message. The listener is not
                            // told about failures.
                            if (!TextUtils.isEmpty(responseDtoResponseWrapper.message)) {
                                showLongToast(
                                    this@ConvertDialog,
                                    responseDtoResponseWrapper.message
                                )
                                dialog!!.dismiss()
                            } else {
                                showLongToast(
                                    this@ConvertDialog,
                                    "Something went wrong, Please try again"
                                )
                            }
                            dialog!!.dismiss()
                        }

                        ResourceStatus.LOADING -> {
                        }
                        else -> {}
                    }
                }
            })
    }

    /**
     * Accepts the adapter's quantity only when it is nonzero and no larger than the first item's
     * portfolioId, the same value each row shows as its current figure. With a portfolioId of 10,
     * entering 12 or 0 shows a toast and returns false, while 4 returns true.
     */
    private fun validateQuantity(): Boolean {
        var flag = false
        val quantity: Int = mSquareOffLists[0].portfolioId
        val requiredQuantity: Int = convertAdapter.quantity
        if (requiredQuantity > quantity || requiredQuantity == 0) {
            showLongToast(this@ConvertDialog, "Please add valid quantity")
        } else {
            flag = true
        }
        return flag
    }

}
