/*
 * Shows market indices for one of three segments, BSE, NSE or Global, chosen with three radio
 * buttons that all route to onClick. onClick records the current exchange and index code, restyles
 * the selector and asks the view model for a popular and a sectoral list, or for the global list.
 * Three LiveData observers, registered in onCreate, feed each reply into its own SensexAdapter and
 * switch which sections are visible. Swipe-to-refresh repeats the request that matches the stored
 * exchange. Tapping a popular or sectoral row stamps the current index code onto that item and
 * opens its detail screen.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.GlobalRequest
import com.quarilia.data.cloud.request.IndicesRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.ViewUtils

class IndicesFragment : BaseFragment<IndicesViewModel>(), View.OnClickListener {

    /**
     * The three adapters are assigned in initView and read by the observers in observeViewModel,
     * so initView must run before any reply reaches an observer. Each adapter gets its own
     * constructor number: 1 for popular, 2 for sectoral and 3 for global.
     */
    lateinit var mPopularIndicesAdapter: SensexAdapter
    lateinit var mSectoralIndicesAdapter: SensexAdapter
    lateinit var mGlobalIndicesAdapter: SensexAdapter
    /**
     * Holds "BSE", "NSE" or an empty string once Global is chosen. When it is empty, the popular
     * and sectoral observers drop their replies and a refresh loads the global list.
     */
    private var exchange: String = ""
    /**
     * Holds "BSE" or "NSI". It is the code sent for NSE requests and the one copied onto tapped
     * items. Choosing Global leaves it unchanged, so it keeps the last exchange's code.
     */
    private var indexCode: String = ""

    /**
     * Logs the screen view on every attach, before the base class attach runs.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.marketsIndices,
            IndicesFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are registered once per fragment instance, with the fragment as lifecycle
        // owner. Because they call the lateinit adapters, those adapters must already exist from
        // initView when the first value is delivered.
        observeViewModel()
    }

    /**
     * Wires the three lists, the radio buttons, the tips sheet and swipe-to-refresh. It then
     * selects BSE by code and themes the refresh spinner.
     */
    override fun initView() {
        val popularIndices = ArrayList<IndicesModel>()
        val sectoralIndices = ArrayList<IndicesModel>()

        // region Popular Indices Adapter
        with(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_popular_indices)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The item is changed in place before it is sent. Its exchangeType becomes the current
            // indexCode, so the detail screen sees "BSE" or "NSI". The item then travels as a
            // Serializable under the key "IndiceDetail".
            mPopularIndicesAdapter = SensexAdapter(requireContext(), 1) {
                Logger.logInfo("Ric Value ${it.tickerId}")

                val bundle = Bundle()
                it.exchangeType = indexCode
                bundle.putSerializable("IndiceDetail", it)
                navigator.openIndicesDetail(requireContext(), bundle)
            }
            adapter = mPopularIndicesAdapter
        }
        // endregion

        // region Sectoral Indices Adapter
        with(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_sectoral_indices)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mSectoralIndicesAdapter = SensexAdapter(requireContext(), 2) {
                Logger.logInfo("Ric Value ${it.tickerId}")
                val bundle = Bundle()
                it.exchangeType = indexCode
                bundle.putSerializable("IndiceDetail", it)
                navigator.openIndicesDetail(requireContext(), bundle)
            }
            adapter = mSectoralIndicesAdapter
        }
        // endregion

        // region Global Indices Adapter
        with(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_global_indices)) {
            // Global indices are laid out as a two-column grid, while the other two lists are
            // single vertical columns.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            // Tapping a global item only logs its ticker and opens no detail screen.
            mGlobalIndicesAdapter = SensexAdapter(requireContext(), 3) {
                Logger.logInfo("Ric Value ${it.tickerId}")
            }
            adapter = mGlobalIndicesAdapter
        }

        // endregion
        with(requireView()) {
            // All three buttons share this fragment's onClick, which tells them apart by view id.
            findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_bse).setOnClickListener(
                this@IndicesFragment
            )
            findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_nse).setOnClickListener(
                this@IndicesFragment
            )
            findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_global).setOnClickListener(
                this@IndicesFragment
            )
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_tips).setOnClickListener {
            // The tips sheet is built for the market destination and the INDICES segment name,
            // with 0 as its numeric argument.
            val tipsBottomSheet =
                TipsBottomSheet.newInstanceBasic(ScreenDestination.MARKET.type, MarketSegment.INDICES.name, 0, object : ObjectDialogListener {
                    override fun onObjectSelected(position: Int, data: Any) {
                    }

                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                })
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
        // This synthetic click runs onClick for BSE, which sets exchange and indexCode and makes
        // the first BSE popular and sectoral requests. It must come after the listeners above are
        // attached, or nothing would load.
        requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_bse).performClick()

        // Only the exact theme name "DarkTheme" selects the dark spinner colours; any other value
        // gets the light ones.
        if ((preferenceHelper.getThemeName() == "DarkTheme")) {
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices).setColorSchemeResources(R.color.colorDarkSelectedDot)
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices)
                .setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorDarkGradientEnd
                    )
                )
        } else {
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices).setColorSchemeResources(R.color.colorSelectedDot)
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices)
                .setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorGradientEnd
                    )
                )
        }

        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices).setOnRefreshListener {
            // The spinner is cleared at once, so it does not wait for the reply to arrive.
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_indices).isRefreshing = false
            // The request is chosen from the stored exchange. For example, after tapping NSE,
            // exchange is "NSE", so the refresh sends "NSI" with "popular" and "sector", using the
            // same 0 and 150 arguments as onClick.
            if (exchange == "BSE") {
                viewModel.loadIndices(
                    IndicesRequest(
                        0,
                        150,
                        exchange,
                        "popular"
                    )
                )
                viewModel.loadIndicesReturns(
                    IndicesRequest(
                        0,
                        150,
                        exchange,
                        "sector"
                    )
                )
            } else if (exchange == "NSE") {
                viewModel.loadIndices(
                    IndicesRequest(
                        0,
                        150,
                        "NSI",
                        "popular"
                    )
                )
                viewModel.loadIndicesReturns(
                    IndicesRequest(
                        0,
                        150,
                        "NSI",
                        "sector"
                    )
                )
            } else {
                // Reached when exchange is empty, meaning Global is selected.
                viewModel.loadGlobalIndices(GlobalRequest(0, 150))
            }
        }
    }

    /**
     * Each branch resets the selector styling through ViewUtils and then starts that segment's
     * loads. Results arrive only through the observers registered in observeViewModel.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rd_bse -> {
                exchange = "BSE"
                // For BSE the exchange and the index code match. For NSE they differ: exchange is
                // "NSE" but the code is "NSI".
                indexCode = "BSE"
                ViewUtils.setOneToManyRadioSelector(
                    requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_bse),
                    arrayOf(
                        requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(
                            R.id.rd_nse
                        ),
                        requireView().findViewById(R.id.rd_global)
                    ),
                    preferenceHelper.getThemeName()
                )
                // Only the BSE and NSE labels get explicit text colours. The Global button's text
                // is left to setOneToManyRadioSelector, and the Global branch sets no text
                // colours.
                requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_bse)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_nse)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
                viewModel.loadIndices(IndicesRequest(0, 150, "BSE","popular"))
                viewModel.loadIndicesReturns(IndicesRequest(0, 150, "BSE","sector"))
            }
            R.id.rd_nse -> {
                exchange = "NSE"
                indexCode = "NSI"
                ViewUtils.setOneToManyRadioSelector(
                    requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_nse),
                    arrayOf(
                        requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(
                            R.id.rd_bse
                        ),
                        requireView().findViewById(R.id.rd_global)
                    ),
                    preferenceHelper.getThemeName()
                )
                requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_nse)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_bse)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
                viewModel.loadIndices(IndicesRequest(0, 150, "NSI","popular"))
                viewModel.loadIndicesReturns(IndicesRequest(0, 150, "NSI","sector"))
            }
            R.id.rd_global -> {
                // An empty exchange makes the popular and sectoral observers ignore late replies
                // and makes refresh load the global list. indexCode keeps its previous value.
                exchange = ""
                ViewUtils.setOneToManyRadioSelector(
                    requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.rd_global),
                    arrayOf(
                        requireView().findViewById<androidx.appcompat.widget.AppCompatRadioButton>(
                            R.id.rd_nse
                        ),
                        requireView().findViewById(R.id.rd_bse)
                    ),
                    preferenceHelper.getThemeName()
                )
                viewModel.loadGlobalIndices(GlobalRequest(0, 150))
                // Shows the grid and hides the exchange sections; a popular or sectoral reply
                // that arrives while Global is selected is ignored.
                ViewUtils.makeViewsVisible(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_global_indices))
                ViewUtils.makeViewsGone(
                    requireView().findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.ll_indices),
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_popular_indices),
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_sectoral_indices)
                )
            }
        }
    }

    /**
     * Exposes the current index code to callers outside the fragment.
     */
    fun getIndexCode(): String {
        return indexCode
    }

    /**
     * Exposes the current exchange; it is empty while Global is selected.
     */
    fun getExchange(): String {
        return exchange
    }

    private fun observeViewModel() {
        // This observer has no exchange check, so a global reply that arrives after switching to
        // BSE or NSE still fills the hidden grid. A null or empty reply leaves the grid's previous
        // items in place. The data is cast to ArrayList without a check.
        viewModel.globalIndicesLiveData.observe(this, Observer {
            if ((it.data?.size ?: 0) > 0)
                mGlobalIndicesAdapter.setItems(it.data as ArrayList<IndicesModel>)

        })
        // Sectoral replies while BSE or NSE is selected.
        viewModel.indicesReturnsLiveData.observe(this, Observer {
            if (exchange.isEmpty()) return@Observer
            // While BSE or NSE is selected, a sectoral emission hides the global grid and re-shows
            // the exchange section.
            ViewUtils.makeViewsGone(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_global_indices))
            ViewUtils.makeViewsVisible(
                requireView().findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.ll_indices),
                requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_sectoral_indices)
            )
            // A null or empty sectoral list hides both labels, including the popular one. The
            // popular label stays hidden until the next non-empty popular reply shows it again.
            if ((it.data?.size ?: 0) <= 0)
                ViewUtils.makeViewsGone(
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_sectoral_indices),
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_popular_indices)
                )
            // The safe cast turns null or a non-ArrayList into an empty list, so the sectoral rows
            // are cleared instead of kept.
            mSectoralIndicesAdapter.setItems((it.data as? ArrayList<IndicesModel>) ?: ArrayList())
        })
        // Mirrors the sectoral observer for popular replies, with the roles of the two labels
        // swapped.
        viewModel.indicesLiveData.observe(this, Observer {
            if (exchange.isEmpty()) return@Observer
            ViewUtils.makeViewsGone(requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_global_indices))
            ViewUtils.makeViewsVisible(
                requireView().findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.ll_indices),
                requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_popular_indices)
            )
            // An empty popular list hides the sectoral label as well, even when sectoral rows are
            // showing.
            if ((it.data?.size ?: 0) <= 0)
                ViewUtils.makeViewsGone(
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_popular_indices),
                    requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.text_label_sectoral_indices)
                )
            mPopularIndicesAdapter.setItems((it.data as? ArrayList<IndicesModel>) ?: ArrayList())
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_indices
    }
}
