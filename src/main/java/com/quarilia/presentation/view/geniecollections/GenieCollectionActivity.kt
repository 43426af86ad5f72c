/*
 * Shows curated collections in a two-column grid, filtered by three tabs (recent, stocks, mutual
 * funds), and sends a tapped collection to the buy screen for logged-in customers or to the
 * welcome screen otherwise. A tab click updates selection and styling, then asks the view model to
 * fetch collections. The collections observer then reads which tab is selected to filter the
 * result, so selection state must be set before the fetch is issued. Other observers react to
 * portfolio list, summary and details states. A portfolio list opens a select-portfolio sheet
 * chosen by plan type, and picking a portfolio leads to either a cash-in-hand sheet or a create
 * sheet. Any RESULT_OK coming back from a launched activity closes this screen with RESULT_OK.
 */
package com.quarilia.presentation.view.geniecollections

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.makeGone
import com.quarilia.presentation.view.utils.text.makeVisible
import kotlinx.android.synthetic.main.activity_genie_collection.*

class GenieCollectionActivity : BaseActivity<GenieCollectionsViewModel>(), View.OnClickListener {

    // 1 for the "Pro" plan, 2 otherwise. It stays 0 until a portfolio list arrives, and is set
    // before the create sheet is built because that sheet receives it.
    var portfolioMode: Int = 0
        private set
    // Id of the last tapped collection; a null id on the item becomes 0, which is then passed on
    // as the string "0".
    var collectionId = 0
    // Starts as a default Portfolio in initView and is replaced when the user picks one; the
    // summary observer reads its tradeCount.
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio
    lateinit var mAdapter: PortfolioCollectionAdapter
    // Both lists are rebuilt from scratch on every portfolio list, so entries from an earlier
    // response never carry over.
    private var secondaryPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    private var primaryPortfolios = ArrayList<PortfolioListResponse.Portfolio>()

    override fun getLayoutId() = R.layout.activity_genie_collection

    override fun initView() {
        setupActionBar(
            showBack = true,
            title = getString(R.string.text_genie_collections),
            backDrawable = ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon)
        )

        // Listeners must be attached before the default performClick, or that click would not
        // reach onClick and no fetch would start.
        button_recent.setOnClickListener(this)
        button_stocks.setOnClickListener(this)
        button_mf.setOnClickListener(this)

        // Select the recent tab by default
        button_recent.performClick()

        // Both lateinit fields are assigned before observeViewModel registers the observers that
        // read them.
        selectedPortfolio = PortfolioListResponse.Portfolio()
        // A customer login with a non-empty token gets a bundle holding the id as a string, the
        // asset type, the item itself and a source tag. Any other login state goes to the welcome
        // screen tagged "PORTFOLIO".
        mAdapter = PortfolioCollectionAdapter(context = this, onItemClick = {
            collectionId = it.collectionId ?: 0
            if (preferenceHelper.loginType == AppConstants.customerLoginKey &&
                !TextUtils.isEmpty(preferenceHelper.loginToken)) {
                val data = Bundle()
                data.putString(AppConstants.genieCollectionIdKey, collectionId.toString())
                data.putString("AssetType", it.assetType)
                data.putSerializable(AppConstants.genieCollectionPortfolioKey, it)
                data.putString("From", "CollectionDetails")
                navigator.openMutualFundsBuy(this@GenieCollectionActivity, data)
            } else {
                val bundle = bundleOf("From" to "PORTFOLIO")
                navigator.openWelcome(this@GenieCollectionActivity, bundle, true)
            }
        })
        // Two columns, scrolling vertically, not reversed.
        val mLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rv_genie_collections.layoutManager = mLayoutManager
        rv_genie_collections.adapter = mAdapter

        observeViewModel()
    }

    // The request code is not checked, so RESULT_OK from any child activity propagates up and
    // finishes this one; other result codes leave the screen open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // All three branches share one shape: select one tab, clear the other two, and give shapeType
    // 1 to the selected tab and 0 to the rest. Only under "GameTheme" are colours also set: white
    // background with black text when selected, card background with white text otherwise. A null
    // view or unknown id does nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_recent -> {
                button_recent.isSelected = true
                button_mf.isSelected = false
                button_stocks.isSelected = false
                if (preferenceHelper.themeName == "GameTheme") {
                    button_recent.setBackgroundColor(Color.WHITE)
                    button_recent.setTextColor(Color.BLACK)
                    button_stocks.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_stocks.setTextColor(Color.WHITE)
                    button_mf.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_mf.setTextColor(Color.WHITE)
                    button_recent.shapeType = 1
                    button_stocks.shapeType = 0
                    button_mf.shapeType = 0
                } else {
                    button_recent.shapeType = 1
                    button_stocks.shapeType = 0
                    button_mf.shapeType = 0
                }
                // Each tab refetches rather than filtering a cached list, because filtering
                // happens in the collections observer.
                viewModel.fetchCollections()
            }

            R.id.button_stocks -> {
                button_recent.isSelected = false
                button_mf.isSelected = false
                button_stocks.isSelected = true
                if (preferenceHelper.themeName == "GameTheme") {
                    button_stocks.setBackgroundColor(Color.WHITE)
                    button_stocks.setTextColor(Color.BLACK)
                    button_recent.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_recent.setTextColor(Color.WHITE)
                    button_mf.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_mf.setTextColor(Color.WHITE)
                    button_stocks.shapeType = 1
                    button_recent.shapeType = 0
                    button_mf.shapeType = 0
                } else {
                    button_stocks.shapeType = 1
                    button_recent.shapeType = 0
                    button_mf.shapeType = 0
                }
                viewModel.fetchCollections()
            }

            R.id.button_mf -> {
                button_recent.isSelected = false
                button_mf.isSelected = true
                button_stocks.isSelected = false
                if (preferenceHelper.themeName == "GameTheme") {
                    button_mf.setBackgroundColor(Color.WHITE)
                    button_mf.setTextColor(Color.BLACK)
                    button_stocks.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_stocks.setTextColor(Color.WHITE)
                    button_recent.setBackgroundColor(ThemeDateUtils.resolveThemeColor(this, R.attr.cardViewBackground))
                    button_recent.setTextColor(Color.WHITE)
                    button_mf.shapeType = 1
                    button_stocks.shapeType = 0
                    button_recent.shapeType = 0
                } else {
                    button_mf.shapeType = 1
                    button_stocks.shapeType = 0
                    button_recent.shapeType = 0
                }
                viewModel.fetchCollections()
            }
        }

    }

    override fun onResume() {
        // The screen view is logged before super.onResume runs.
        utilsViewModel.logScreenView(
            utilsViewModel.genieCollections,
            GenieCollectionActivity::class.java.simpleName
        )
        super.onResume()
    }

    // Every observer is bound to this activity's lifecycle, so callbacks stop once it is
    // destroyed.
    fun observeViewModel() {
        viewModel.getCollectionsLiveData().observe(this, {
            // Null or empty data leaves the grid and the no-data label exactly as they were.
            if (it.data != null && it.data.isNotEmpty()) {
                tv_no_data_available.makeGone()
                rv_genie_collections.makeVisible()
                // The cast expects the view model to deliver an ArrayList.
                val data = it.data as ArrayList<GenieCollectionModel>
                val categorizedList: ArrayList<GenieCollectionModel> = ArrayList()

                // Stocks is tested first, then mutual funds; the else case covers the recent tab.
                // Matching is exact on assetType. Example: asset types ["Stocks", "Mutual Funds",
                // "Stocks"] give 2 items on the stocks tab, 1 on mutual funds and all 3 on recent.
                // Items with any other asset type appear only on recent.
                when {
                    button_stocks.isSelected -> {
                        for (item in data) {
                            if (item.assetType == "Stocks")
                                categorizedList.add(item)
                        }
                    }
                    button_mf.isSelected -> {
                        for (item in data) {
                            if (item.assetType == "Mutual Funds")
                                categorizedList.add(item)
                        }
                    }
                    else -> categorizedList.addAll(data)
                }
                // Replaces the adapter's items with the filtered list.
                mAdapter.setItems(categorizedList)
            }
        })

        // A response without portfolios is ignored, so no sheet opens.
        viewModel.getStockBuySellState().observe(this, {
            if (it.data?.portfolios != null) {
                showPortfolioOptions(it.data.portfolios)
            }
        })

        // If the user has not picked a portfolio yet, the tradeCount comes from the default
        // Portfolio created in initView.
        viewModel.getPortfolioSummaryLiveData().observe(this, {
            if (it?.data != null) {
                viewModel.fetchStockSummaryValue(selectedPortfolio.tradeCount)
            }
        })

        viewModel.getPortfolioDetailsState().observe(this, {
            if (it.data != null) {
                // A null currentValue counts as 0, and toInt drops the fraction, so 1234.9 becomes
                // 1234.
                setPortfolioValue((it.data.currentValue ?: 0.0).toInt())
            }
        })
    }

    // Splits the list by quantity and offers one half through a select sheet. What happens after a
    // pick depends on the chosen portfolio's tradeCount.
    private fun showPortfolioOptions(list: ArrayList<PortfolioListResponse.Portfolio>) {

        secondaryPortfolios = ArrayList()
        primaryPortfolios = ArrayList()

        for (index in list.indices) {
            // The checks are independent. Quantity 1 goes to primary, 2 goes to secondary, and any
            // other value is left out of both lists.
            if (list[index].quantity == 2) {
                secondaryPortfolios.add(list[index])
            }
            if (list[index].quantity == 1) {
                primaryPortfolios.add(list[index])
            }
        }

        // The "Pro" plan is offered the primary list with mode 1; every other plan gets the
        // secondary list with mode 2. Apart from that, both branches run the same flow.
        if (preferenceHelper.getPlanType() == "Pro") {
            portfolioMode = 1
            SelectPortfolioSheet.create(
                object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        val portfolio = data as PortfolioListResponse.Portfolio
                        selectedPortfolio = portfolio

                        // A tradeCount above 0 asks for a cash amount for that portfolio; 0 or
                        // below opens the create sheet instead.
                        if (portfolio.tradeCount > 0) {
                            CashInHandSheet.create(
                                context = this@GenieCollectionActivity,
                                listener = object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        // The entered text is parsed as an Int twice; toInt throws
                                        // NumberFormatException on non-integer text. The request
                                        // carries that amount and the portfolio's tradeCount.
                                        setCashAmount(data.toInt())
                                        viewModel.addCashInHand(
                                            AddCashInHandRequest(
                                                data.toInt(),
                                                portfolio.tradeCount
                                            )
                                        )
                                    }
                                }
                            ).show(supportFragmentManager, "bottom_dialog")
                        } else {
                            CreatePlayfolioBottomSheet.newInstance(
                                portfolioMode,
                                object : ObjectDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onObjectSelected(index: Int, data: Any) {
                                        // Only a CreatePortfolioRequest is forwarded to the view
                                        // model; any other object is ignored.
                                        if (data is CreatePortfolioRequest) {
                                            viewModel.createPortfolio(data)
                                        }
                                    }
                                }).show(supportFragmentManager, "bottom_dialog")
                        }
                    }

                }, primaryPortfolios, 1
            ).show(
                supportFragmentManager, ""
            )
        } else {
            // Same flow as the Pro branch, but with the secondary list and mode 2.
            portfolioMode = 2
            SelectPortfolioSheet.create(
                object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(index: Int, data: Any) {
                        val portfolio = data as PortfolioListResponse.Portfolio
                        selectedPortfolio = portfolio

                        // As in the Pro branch, a positive tradeCount leads to the cash sheet and
                        // anything else to the create sheet.
                        if (portfolio.tradeCount > 0) {
                            CashInHandSheet.create(
                                context = this@GenieCollectionActivity,
                                listener = object : MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        // toInt throws on text that is not an integer; the amount
                                        // and the portfolio's tradeCount form the request.
                                        setCashAmount(data.toInt())
                                        viewModel.addCashInHand(
                                            AddCashInHandRequest(
                                                data.toInt(),
                                                portfolio.tradeCount
                                            )
                                        )
                                    }
                                }
                            ).show(supportFragmentManager, "bottom_dialog")
                        } else {
                            CreatePlayfolioBottomSheet.newInstance(
                                portfolioMode,
                                object : ObjectDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onObjectSelected(index: Int, data: Any) {
                                        // Objects other than CreatePortfolioRequest are dropped
                                        // without a call.
                                        if (data is CreatePortfolioRequest) {
                                            viewModel.createPortfolio(data)
                                        }
                                    }
                                }).show(supportFragmentManager, "bottom_dialog")
                        }

                    }

                }, secondaryPortfolios, 2
            ).show(
                supportFragmentManager, ""
            )

        }
    }

    fun setPortfolioValue(value: Int) {
        // Intentionally does nothing
    }

    fun setCashAmount(price: Int) {
        // Intentionally does nothing
    }

}
