/*
 * Shows a bottom sheet that greets the user, lists practice portfolios fetched through
 * PracticeViewModel, and reports whether the user skipped or continued to the
 * TwoStringDialogListener. Observers are registered in onCreate. onViewCreated builds the
 * horizontal list and starts the first fetch when a positive portfolio id is stored. Each
 * non-empty response is filtered to items whose quantity is 2, pushed to the adapter, and then the
 * peek height is adjusted. An "UpdatePortfolio" switch event repeats the same guarded fetch, and
 * the listener is dropped in onDestroy.
 */
package com.quarilia.presentation.view.dashboard.practice.portfolio

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.TwoStringDialogListener
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PracticeAlertDialog : BottomSheetDialogFragment() , View.OnClickListener ,
    PortfolioAlertAdapter.OnPortfolioSelectedListener{
    private var listener: TwoStringDialogListener? = null
    lateinit var practiceAlertHomeTypeAdapter: PortfolioAlertAdapter
    val portfolios = arrayListOf<PortfolioListResponse.Portfolio>()
    /**
     * Starts at 0 and changes only through the adapter's selection callback, so Continue without
     * any selection reports "0".
     */
    private var selectedPosition: Int = 0
    private val preferenceHelper by inject<PreferenceHelper>()
    val practiceViewModel by viewModel<PracticeViewModel>()

    companion object Factory {
        // The listener is set only on the instance built here, not kept in arguments, so an
        // instance the system recreates has a null listener and its clicks notify nobody.
        fun create(listener: TwoStringDialogListener): PracticeAlertDialog {
            val dialog =
                PracticeAlertDialog()
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Uses the fragment itself as lifecycle owner, so LiveData delivers only once the fragment
        // is started, which comes after onViewCreated has set the lateinit adapter.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_practice_mid_flow_bottom_dialog, container, false)

    override fun onDestroy() {
        // Clearing the listener means any later click callbacks reach nothing and the fragment
        // stops holding a reference to it.
        listener = null
        super.onDestroy()
    }

    override fun onPortfolioSelected(position: Int) {
        super.onPortfolioSelected(position)
        selectedPosition = position
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's default label text is replaced only when the name string is non-empty.
        if (preferenceHelper.getUserName().toString().length > 0) {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label).setText(
                "Hello " + preferenceHelper.getUserName() + "! How Can I help you?")
        }

        // setupRecycler must run first, because loadPortfolios touches the lateinit adapter it
        // creates.
        setupRecycler()
        loadPortfolios()

        requireView().findViewById<AppCompatButton>(ViewIds.btn_continue).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_skip).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_skip -> {
                listener?.onTwoStringsSelected("Skip", "Skip")
                listener?.onSheetShown(this)
            }
            R.id.btn_continue -> {
                // The selected index goes out as a string, for example position 2 becomes "2",
                // paired with "Continue".
                listener?.onTwoStringsSelected(selectedPosition.toString(), "Continue")
                listener?.onSheetShown(this)
            }

        }
    }

    private fun setPeekHeightOnShow() {
        dialog!!.setOnShowListener(PracticeAlertPeekListener)
        // Runs the listener directly when the dialog is already visible, because a show listener
        // set after showing would not fire for that show.
        if (dialog!!.isShowing) PracticeAlertPeekListener.onShow(dialog)
    }

    private fun loadPortfolios() {
        // An empty or non-positive stored id skips the fetch, for example "0". An id of "12"
        // requests portfolio 12, and a non-numeric id makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(preferenceHelper.portfolioId) && Integer.parseInt(preferenceHelper.portfolioId) > 0) {
            practiceViewModel.resetAndFetchUserPortfolio(
                GetUserPortfolioRequest(
                    Integer.parseInt(
                        preferenceHelper.portfolioId
                    )
                )
            )
            practiceAlertHomeTypeAdapter.updateItems(null)
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.recycler_portfolios).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            practiceAlertHomeTypeAdapter =
                PortfolioAlertAdapter(
                    context,
                    false,
                    this@PracticeAlertDialog
                )
            adapter = practiceAlertHomeTypeAdapter
        }
    }

    private fun observeViewModel() {
        practiceViewModel
            .buySellStateLiveData.observe(this, Observer {
                // Responses with no data, a null list or an empty list are ignored, so the sheet
                // keeps whatever it last showed.
                it.data?.portfolios?.let { list ->
                    if (list.size > 0) {
                        setPortfolios(list)
                        val newList = arrayListOf<PortfolioListResponse.Portfolio>()

                        // On every match the shared list is cleared and refilled from the growing
                        // newList. For quantities [1, 2, 3, 2] it ends as the second and fourth
                        // items. When nothing matches, it keeps its earlier contents.
                        for (item in it.data!!.portfolios!!) {
                            if (item.quantity == 2) {
                                newList.add(item)
                                portfolios.clear()
                                portfolios.addAll(newList)
                            }
                        }
                        // The portfolio section becomes visible only when at least one filtered
                        // item exists. It is never hidden here again.
                        if (!portfolios.isEmpty()) {
                            practiceAlertHomeTypeAdapter.updateItems(portfolios)
                            setLoading(false)
                            requireView().findViewById<View>(ViewIds.lay_genie_portfolios).visibility = View.VISIBLE
                        }

                        setPeekHeightOnShow()

                    }
                }
            })

        practiceViewModel.observeSwitchEvents()

        practiceViewModel.switchStateLiveData
            .observe(this, Observer {
                // Only the "UpdatePortfolio" event triggers a refetch, guarded by the same
                // stored-id check as loadPortfolios.
                if (it.data != null && it.data.equals("UpdatePortfolio")) {
                    Logger.logInfo("API --> 1")


                    if(!TextUtils.isEmpty(preferenceHelper.portfolioId) && Integer.parseInt(preferenceHelper.portfolioId) > 0) {
                        practiceViewModel.resetAndFetchUserPortfolio(GetUserPortfolioRequest(Integer.parseInt(preferenceHelper.portfolioId)))
                    }
                }
            })

    }

    fun setPortfolios(portfolios: ArrayList<PortfolioListResponse.Portfolio>) {

    }

    fun setLoading(isVisible: Boolean) {

    }
}
