/*
 * Screen where the user searches securities, builds a basket of them with an optional side and
 * quantity, and places the basket as one order. Submitting the search box fetches tickers into
 * searchedSecuritiesAdapter. The add button takes that adapter's selected item, tags it with side
 * and quantity, and appends it to selectedSecurities, which selectedSecuritiesAdapter shows with
 * removable rows. Placing the order first posts the basket to create a transaction, then hands the
 * returned id to PriroviaGatewaySdk, which reports the outcome through a listener. One
 * progressDialog spans both steps, and compositeDisposable holds the network subscriptions until
 * onDestroy.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PriroviaActivity : BaseActivity<PortfolioViewModel>() {

    /**
     * Created in initView; lists search results and remembers which one the user picked, read back
     * through getSelectedItem.
     */
    private lateinit var searchedSecuritiesAdapter: SecuritiesListAdapter
    /**
     * Created in initView over selectedSecurities itself, so edits to that list appear after
     * notifyDataSetChanged.
     */
    private lateinit var selectedSecuritiesAdapter: SelectedSecuritiesAdapter
    /**
     * Holds the last submitted search text. Submitting the same text again is ignored unless its
     * search failed, so an empty first submit does nothing.
     */
    private var lastQuery = ""
    /**
     * The basket that placeOrder sends; addSelectedSecurity keeps its tickers unique.
     */
    private val selectedSecurities = ArrayList<PriroviaSecurityDTO>()
    /**
     * Created on first use; its isShowing flag also stops placeOrder from starting a second order
     * while one is in progress.
     */
    private val progressDialog by lazy { ProgressDialog(this, 0) }

    /**
     * Receives each network subscription in onSubscribe, so onDestroy can dispose of any still
     * running.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // Clearing disposes pending Singles, so their callbacks no longer touch views of a
        // finishing activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_prirovia
    }

    override fun initView() {
        progressDialog.setMessage("please wait")
        progressDialog.setCancelable(true)

        findViewById<Button>(ViewIds.addButton).setOnClickListener {
            hideKeyboard(this)
            addSelectedSecurity()
        }

        findViewById<Button>(ViewIds.placeOrderButton).setOnClickListener {
            placeOrder()
        }

        // With the switch on, the quantity field takes numbers; with it off, TYPE_NULL leaves the
        // field with no keyboard input type.
        findViewById<Switch>(ViewIds.transactionQuantitySwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            val text = findViewById<EditText>(ViewIds.transactionQtyEt)

            if (isChecked) {
                text.inputType = InputType.TYPE_CLASS_NUMBER
            } else {
                text.inputType = InputType.TYPE_NULL
            }
        }

        // Only submit triggers a search. Returning false on text changes leaves them to the
        // SearchView's default handling, and returning true on submit marks the submit as handled.
        findViewById<androidx.appcompat.widget.SearchView>(ViewIds.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                hideKeyboard(this@PriroviaActivity)
                searchSecurities(query)
                return true
            }
        })

        // The same variable serves both lists: first the search results, then the basket.
        var recyclerView = findViewById<RecyclerView>(ViewIds.transactionRv)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        searchedSecuritiesAdapter = SecuritiesListAdapter(ArrayList(), true)
        recyclerView.adapter = searchedSecuritiesAdapter

        recyclerView = findViewById(ViewIds.transactionSelectedRv)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // The callback removes the item at the index it is given from selectedSecurities and
        // refreshes the whole list.
        selectedSecuritiesAdapter = SelectedSecuritiesAdapter(selectedSecurities) {
            selectedSecurities.removeAt(it)
            selectedSecuritiesAdapter.notifyDataSetChanged()
        }

        recyclerView.adapter = selectedSecuritiesAdapter
    }

    /**
     * Validates the form and appends the chosen search result to the basket. Quantity is read only
     * when the quantity switch is on, and then empty or unparsable input stops with a toast. With
     * the switch off, quantity stays null whatever was typed. Example: switch on with "25" gives
     * 25; switch off with "25" gives null.
     */
    private fun addSelectedSecurity() {
        val qty = findViewById<EditText>(ViewIds.transactionQtyEt)
        val tabLayout = findViewById<TabLayout>(ViewIds.transactionTabLayout)
        val switch = findViewById<Switch>(ViewIds.transactionQuantitySwitch)

        var quantity: Int? = null

        if (qty.text.isNullOrEmpty()) {
            if (switch.isChecked) {
                Toast.makeText(applicationContext, "please select quantity", Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            if (switch.isChecked) {
                // The input type limits the field to digits, but values beyond Int range, such as
                // "99999999999", do not parse and are rejected.
                quantity = qty.text.toString().toIntOrNull()
                if (quantity == null) {
                    Toast.makeText(applicationContext, "please select quantity", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }

        // Tab position 1 means SELL and any other position BUY; with the order type switch off,
        // the side becomes null instead.
        var type: String? = if (tabLayout.selectedTabPosition == 1) "SELL" else "BUY"

        val orderTypeSwitch = findViewById<Switch>(ViewIds.transactionOrderTypeSwitch)

        if (!orderTypeSwitch.isChecked) {
            type = null
        }

        // Checked after the quantity checks, so a missing quantity is reported before a missing
        // selection.
        val selectedItem = searchedSecuritiesAdapter.getSelectedItem()
        if (selectedItem == null) {
            Toast.makeText(applicationContext, "please select a stock first", Toast.LENGTH_SHORT).show()
            return
        }

        // Duplicates are judged by ticker alone, so a stock cannot be added twice with a different
        // side or quantity.
        val duplicateStock = selectedSecurities.any {
            it.ticker.equals(selectedItem.ticker)
        }

        if (duplicateStock) {
            Toast.makeText(applicationContext, "Stock already added.", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The side and quantity are written onto the returned item before it joins the basket.
            selectedItem.let {
                it.type = type
                it.quantity = quantity
                selectedSecurities.add(it)
                selectedSecuritiesAdapter.notifyDataSetChanged()
            }
            // After the first successful add, both switches are locked, so later additions follow
            // the first one's choice of whether to send a side and a quantity.
            disableSwitches()
        }
    }

    private fun disableSwitches() {
        findViewById<Switch>(ViewIds.transactionOrderTypeSwitch).isEnabled = false
        findViewById<Switch>(ViewIds.transactionQuantitySwitch).isEnabled = false
    }

    /**
     * Runs only with a non-empty basket and no order already in progress; if either condition
     * fails, the same toast is shown.
     */
    private fun placeOrder() {
        if (selectedSecuritiesAdapter.itemCount > 0 && !progressDialog.isShowing) {
            progressDialog.show()
            // The SECURITIES type marks the order kind; scid and iscid stay null and are left out
            // of the body.
            val orderConfigDTO = OrderConfigDTO(type = "SECURITIES", securities = selectedSecurities)
            // The request id carries PriroviaApiClient.version, and the intent is TRANSACTION.
            val transactionTokenRequest = TransactionTokenRequest(id = PriroviaApiClient.version, intent = "TRANSACTION", orderConfig = orderConfigDTO)
            // The call runs on the io scheduler while every observer callback runs on the main
            // thread, so the callbacks may touch the dialog and views.
            PriroviaApiClient.apiService
                    .initTransaction(transactionTokenRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<InitTransactionResponse> {
                        // Any failure of the creation call, whether from the network, an HTTP
                        // error or parsing, closes the dialog and shows a generic toast.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                            Toast.makeText(applicationContext, "Error while creating transaction Id", Toast.LENGTH_LONG).show()
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // A reply without transactionId counts as failure, and its error text is
                        // shown when present.
                        override fun onSuccess(initTransactionResponse: InitTransactionResponse) {
                            val transactionId = initTransactionResponse.transactionId
                            if (transactionId != null) {
                                // Fixed utm_ campaign tags are passed to the gateway SDK as custom
                                // data.
                                val customData = HashMap<String, String>()
                                customData["utm_source"] = "summer-mailer"
                                customData["utm_campaign"] = "summer-sale"
                                customData["utm_medium"] = "email"
                                customData["utm_term"] = "paid"
                                customData["utm_content"] = "toplink"

                                // The gateway SDK is triggered with the transaction id just received
                                PriroviaApiClient.sdkKey = transactionId

                                // The progress dialog stays up until the SDK answers through
                                // onError or onSuccess below.
                                PriroviaGatewaySdk.triggerTransaction(this@PriroviaActivity, PriroviaApiClient.sdkKey, object : TransactionResponseListener {
                                    override fun onError(onErrorCode: Int, onErrorMessage: String) {

                                        if (progressDialog.isShowing) {
                                            progressDialog.dismiss()
                                        }
                                        Toast.makeText(applicationContext, "$onErrorMessage $onErrorCode", Toast.LENGTH_LONG).show()
                                    }

                                    // The dialog closes first. Success opens an alert with
                                    // result.data, while failure toasts error and errorCode joined
                                    // by a space, for example "Declined 12". An exception while
                                    // building either is only printed.
                                    override fun onSuccess(result: TransactionResult) {
                                        if (progressDialog.isShowing) {
                                            progressDialog.dismiss()
                                        }

                                        result.let {
                                            try {
                                                if (result.success) {
                                                    val builder = AlertDialog.Builder(this@PriroviaActivity)
                                                    builder.setMessage("transaction data is :${result.data}")
                                                    builder.setPositiveButton("ok", DismissDialogListener)
                                                    builder.create().show()
                                                } else {
                                                    val error = result.error + " " + result.errorCode
                                                    Toast.makeText(applicationContext, error, Toast.LENGTH_LONG).show()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }


                                    }

                                },
                                        customData
                                )

                            } else {
                                // Example: a reply with error "no funds" and no transactionId
                                // toasts "no funds"; when both are null, it toasts the generic
                                // message.
                                if (progressDialog.isShowing) {
                                    progressDialog.dismiss()
                                }
                                val error = initTransactionResponse.error
                                Toast.makeText(applicationContext, error
                                        ?: "Error while creating transaction Id", Toast.LENGTH_LONG)
                                        .show()
                            }
                        }
                    })

        } else {
            Toast.makeText(applicationContext, "Please select an Item for placing order", Toast.LENGTH_SHORT).show()

        }

    }

    /**
     * Searches only when the submitted text differs from lastQuery; on success, the results
     * replace the list.
     */
    private fun searchSecurities(query: String?) {
        // Resubmitting the same text leaves the current results untouched unless its search failed.
        if (lastQuery == query) return
        // lastQuery is set before the request, so repeating the submit while the request runs is
        // ignored as well.
        lastQuery = query!!
        // Empty text reaches here only when lastQuery held an earlier search; it then clears the
        // results without a request.
        if (lastQuery.isNotEmpty()) {

            PriroviaApiClient.apiService
                    .search(lastQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<SearchResponseDTO> {
                        // lastQuery is reset only if it still equals this request's text, so a
                        // newer search keeps its value while a failed one can be retried.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            if (lastQuery == query) {
                                lastQuery = ""
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // Each result becomes a security built from its ticker alone, with null
                        // and 0 as the other two arguments; the add button later overwrites side
                        // and quantity.
                        override fun onSuccess(searchResponseDto: SearchResponseDTO) {

                            val searchResults: ArrayList<PriroviaSecurityDTO> = ArrayList()

                            searchResponseDto.results!!.forEach {
                                searchResults.add(PriroviaSecurityDTO(null, it!!.stock!!.info!!.ticker!!, 0))
                            }
                            searchedSecuritiesAdapter.replaceItems(searchResults)
                        }
                    })

        } else {
            searchedSecuritiesAdapter.clearItems()
        }
    }


    /**
     * Hides the soft keyboard for the focused view; with nothing focused, a fresh View is passed
     * so the call still has a view to take a token from.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * Intent that opens this screen with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PriroviaActivity::class.java)
        }
    }
}
