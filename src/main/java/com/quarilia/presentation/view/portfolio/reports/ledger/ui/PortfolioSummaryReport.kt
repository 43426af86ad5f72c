/*
 * Shows one portfolio's summary and redraws it each time the view model's summary status carries
 * data. initView asks the view model to load the summary for the stored portfolio id and registers
 * the observer. It then colours the percent texts and progress bars of the four top lists once.
 * Each summary with data flows through bindSummary, which writes the totals, sizes the value and
 * return bars, sets section visibility and hands each gainer and loser list to its row binder.
 * Every row binder hides its three rows before revealing one row per list item, so a list shorter
 * than the last one leaves no stale rows. The private extension properties at the end map
 * PortfolioSummary fields onto the names the binders read.
 */
package com.quarilia.presentation.view.portfolio.reports.ledger.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.animateProgress
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setPercentageValue
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.setProgressDrawables
import com.quarilia.presentation.view.utils.text.setTextColors

/**
 * Fragment that shows one portfolio's summary: totals, progress bars, and up to three top gainers
 * and losers each for stocks and mutual funds. The portfolio is selected by portfolioId, which is
 * kept in the arguments, so a fragment the system recreates has it.
 */
class PortfolioSummaryReport() :
    BaseFragment<PortfolioViewModel>() {
    constructor(portfolioId: Int) : this() { arguments = Bundle().apply { putInt("portfolioId", portfolioId) } }
    /**
     * Read from the arguments on every access, not cached. requireArguments throws if the fragment
     * was built through the no-argument constructor and no arguments were ever set, and a Bundle
     * without a portfolioId entry gives 0.
     */
    private val portfolioId: Int get() = requireArguments().getInt("portfolioId")

    /**
     * Only statuses whose data is non-null reach the binders. A status with null data changes
     * nothing, so the screen keeps whatever the last bound summary drew. For each summary,
     * setSummary runs first and bindSummary second.
     */
    private fun observeSummary() {
        viewModel.summaryStatus.observe(
            this
        ) {
            it.data?.let { summary ->
                setSummary(summary)
                bindSummary(summary)
            }

        }
    }

    /**
     * Layout returned to BaseFragment for this screen; every ViewIds lookup in the binders and in
     * initView expects its view to exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_portfolio_reports_summary_demo
    }


    /**
     * Fills the mutual fund loser rows from a list. All three rows are hidden first, then one row
     * is shown per item. With two items, rows one and two are shown and row three stays gone, and
     * items past index 2 are never shown.
     */
    private fun bindMutualFundLoosers(list: List<PortfolioSummary.HoldingLoser>) {

        // Each row is hidden as a group: label, progress bar, separator, amount and bracketed
        // percent. view_mf_separator belongs to all three groups, so after the loop it is visible
        // whenever at least one row was shown.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_one),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_two),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_three),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value2)
        )

        // The section container follows the list as a whole: gone when empty, visible otherwise.
        // This is set apart from the per-row visibility handled below.
        if (list.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_looser_mfs).makeViewsGone()
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_looser_mfs).makeViewsVisible()
        }

        // The index picks a fixed slot, and the bar length comes from the slot and not from the
        // item. The first, second and third rows always animate to 100, 75 and 65, so the bars
        // show rank only.
        list.forEachIndexed { i, model ->

            if (i == 0) {
                // The row group is made visible again before its texts are written, undoing the
                // hide done at the top of this method.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_one).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_one),
                    requireView().findViewById<View>(ViewIds.view_mf_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_mf_looser_one).setText(model.label)
                // The amount is turned into text before formatting, so the formatter receives a
                // decimal string such as "-1250.5" for -1250.5. A null netChange arrives as the
                // text "null", because toString on a nullable Double gives that.
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                // The percent is wrapped as a space, an opening bracket, the formatted value, "%"
                // and a closing bracket. It goes into a second view next to the amount.
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_looser_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_looser_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_one).animateProgress(100)
            } else if (i == 1) {

                // Second slot: same steps as the first, with its own views and a bar of 75.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_two).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_two),
                    requireView().findViewById<View>(ViewIds.view_mf_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value2)
                )

                requireView().findViewById<TextView>(ViewIds.text_label_mf_looser_two).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_looser_two_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_looser_two_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_two).animateProgress(75)

            } else if (i == 2) {

                // Third slot, bar of 65; it is the last slot, so a fourth or later item matches no
                // branch and is skipped.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_three).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_three),
                    requireView().findViewById<View>(ViewIds.view_mf_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_mf_looser_three).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_looser_three_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_looser_three_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_three).animateProgress(65)
            }
        }

    }

    /**
     * Fills the stock loser rows with the same hide-then-reveal scheme as the mutual fund losers.
     * Here view_separator is the separator shared by all three row groups.
     */
    private fun bindStockLoosers(list: List<PortfolioSummary.HoldingLoser>) {

        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_one),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_two),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_three),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value2)
        )

        // The stock loser container is shown only for a non-empty list. When bindSummary gets a
        // null or empty loser list it calls bindEmptyStockLoosers instead, which never touches
        // this container.
        if (list.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_looser_stocks).makeViewsGone()
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_looser_stocks).makeViewsVisible()
        }

        // Slot mapping as for the mutual fund losers. With five items, items 0 to 2 fill the rows
        // and the other two are never shown.
        list.forEachIndexed { i, model ->

            if (i == 0) {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_one),
                    requireView().findViewById<View>(ViewIds.view_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_stock_looser_one).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                // Row one's value views carry the text_label_ prefix, unlike rows two and three;
                // the ids are used as they stand.
                requireView().findViewById<TextView>(ViewIds.text_label_stock_looser_one_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_label_stock_looser_one_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_one).animateProgress(100)
            } else if (i == 1) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_two).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_two),
                    requireView().findViewById<View>(ViewIds.view_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value2)
                )

                requireView().findViewById<TextView>(ViewIds.text_label_stock_looser_two).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_stock_looser_two_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_stock_looser_two_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_two).animateProgress(75)

            } else if (i == 2) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_three).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_three),
                    requireView().findViewById<View>(ViewIds.view_separator),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_stock_looser_three).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_stock_looser_three_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_stock_looser_three_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_three).animateProgress(65)
            }
        }
    }

    /**
     * Fills the stock gainer rows with the same hide-then-reveal scheme. These row groups have no
     * separator view. Their percent colour and bar drawable are set once in initView, so this
     * method changes only text, visibility and progress.
     */
    private fun bindStockGainers(list: List<PortfolioSummary.GainerItem>) {

        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_one),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_two),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_three),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_three_value2)
        )

        // The gainer container is hidden for an empty list. A null list never reaches this method,
        // because bindSummary skips the call.
        if (list.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_gainer_stocks).makeViewsGone()
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_gainer_stocks).makeViewsVisible()
        }

        // Bars again follow the slot: 100, 75 and 65 for the first three items, whatever their
        // amounts.
        list.forEachIndexed { i, model ->

            if (i == 0) {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_one).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_one),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_stock_gainer_one).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_one_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_one_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_one).animateProgress(100)
            } else if (i == 1) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_two).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_two),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_two_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_two_value2)
                )

                requireView().findViewById<TextView>(ViewIds.text_label_stock_gainer_two).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_two_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_two_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_two).animateProgress(75)

            } else if (i == 2) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_gainer_three).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_three),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_three_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_three_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_stock_gainer_three).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_three_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_stock_gainer_three_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_three).animateProgress(65)
            }
        }
    }

    /**
     * Fills the mutual fund gainer rows with the same scheme as the stock gainers. Like them, it
     * has no separator, and its colours come from initView.
     */
    private fun bindMutualFundGainers(list: List<PortfolioSummary.GainerItem>) {

        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_one),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_two),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_three),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_three_value2)
        )

        // Container visibility for the mutual fund gainers. An empty list hides the whole block
        // even though its rows were already hidden above.
        if (list.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_gainer_mfs).makeViewsGone()
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_top_gainer_mfs).makeViewsVisible()
        }

        // Only the first three items get a row, with bars of 100, 75 and 65.
        list.forEachIndexed { i, model ->

            if (i == 0) {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_one).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_one),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_mf_gainer_one).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_one_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_one_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_one).animateProgress(100)
            } else if (i == 1) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_two).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_two),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_two_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_two_value2)
                )

                requireView().findViewById<TextView>(ViewIds.text_label_mf_gainer_two).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_two_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_two_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_two).animateProgress(75)

            } else if (i == 2) {

                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_gainer_three).makeViewsVisible(
                    requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_three),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_three_value),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_three_value2)
                )
                requireView().findViewById<TextView>(ViewIds.text_label_mf_gainer_three).setText(model.label)
                val chunkedAmt = NumberFormatUtils.formatRupeeWholePart(model.amount.toString())
                val percentText =
                    " (" + NumberFormatUtils.formatRupeesOrZero(model.percent.toString()) + "%)"
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_three_value).setText(chunkedAmt)
                requireView().findViewById<TextView>(ViewIds.text_mf_gainer_three_value2).setText(percentText)
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_three).animateProgress(65)
            }
        }
    }

    /**
     * Logs a screen view on every attach, before the base class's onAttach runs, tagged with this
     * class's simple name.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(utils.portfolioSummary, PortfolioSummaryReport::class.java.simpleName)
        super.onAttach(context)
    }

    /**
     * Requests the summary, registers the observer, then applies the fixed styling. The styling is
     * applied only here, and the binders never reset it.
     */
    override fun initView() {


        if (portfolioId.toString().isNotEmpty()) {
            // Asks the view model to load the summary for the id held in the arguments. The result
            // reaches this fragment through summaryStatus, observed next.
            viewModel.
            loadStockSummaryValue(portfolioId)
        }

        // Registered after the load request. A LiveData observer receives the latest value once
        // its owner is active, so a result already posted before this call is still delivered.
        observeSummary()

        // Colours the percent texts of all three stock gainer rows with colorChipGreen. The
        // receiver is also passed in the vararg list.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value2).setTextColors(requireContext(),
            R.color.colorChipGreen, *arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_one_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_two_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_gainer_three_value2)
            ))

        // The custom gain drawable is set only when SDK_INT is above Pie (API 28), that is on API
        // 29 and up. On Pie and lower the three bars keep whatever drawable they already have.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {

            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_one).setProgressDrawables(
                R.drawable.bg_custom_portfolio_progressbar_gain,
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_two),
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_gainer_three)
            )
        }

        // Percent texts of the stock loser rows take colorChipRed.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value2).setTextColors(requireContext(),
            R.color.colorChipRed, *arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value2)
            ))

        // Loss drawable for the stock loser bars, again only above API 28.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {

            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_one).setProgressDrawables(
                R.drawable.bg_custom_portfolio_progressbar_loss,
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_two),
                requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_three)
            )
        }

        // Percent texts of the mutual fund gainer rows take colorChipGreen.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value2).setTextColors(requireContext(),
            R.color.colorChipGreen, *arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_one_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_two_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_three_value2)
            ))

        // Gain drawable for the mutual fund gainer bars, only above API 28.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {

            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_one).setProgressDrawables(
                R.drawable.bg_custom_portfolio_progressbar_gain,
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_two),
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_gainer_three)
            )
        }

        // Percent texts of the mutual fund loser rows take colorChipRed. The first row's view is
        // the one named text_mf_gainer_looser_value2.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value2).setTextColors(requireContext(),
            R.color.colorChipRed, *arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value2),
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value2)
            ))

        // Loss drawable for the mutual fund loser bars, only above API 28.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_one).setProgressDrawables(
                R.drawable.bg_custom_portfolio_progressbar_loss,
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_two),
                requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_three)
            )
        }

    }

    fun setSummary(data: PortfolioSummary) {
    }

    /**
     * Writes the totals, sizes the two value bars and the return bar, and colours the return label
     * by its sign. It then sets stock and mutual fund header visibility and passes each list to
     * its row binder or empty binder. The lint suppression covers text built by concatenation for
     * TextViews.
     */
    @SuppressLint("SetTextI18n")
    fun bindSummary(data: PortfolioSummary) {

        // Both value texts come preformatted from the extension properties. The portfolio value is
        // the summary's formatted current value, and the investment value is costBasis formatted
        // as whole rupees.
        requireView().findViewById<TextView>(ViewIds.text_portfolio_value).text = data.portfolioValue
        requireView().findViewById<TextView>(ViewIds.text_investment_value).text = data.investmentValue
        requireView().findViewById<TextView>(ViewIds.text_label_total_portfolio_percentage_value).text = data.totalPercentage
        // totalChange is the return as a percent of cost basis, formatted. It is built from 0.0
        // when cost basis is missing or zero.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_total_portfolio_percentage)
            .setPercentageValue(data.totalChange)

        // Missing values count as zero for the bar arithmetic below.
        val currentValue = data.currentValue ?: 0.0
        val investedValue = data.investedValue ?: 0.0

        // The larger of current and invested value fills its bar to 100, and the other is scaled
        // against it. For example, current 150000 and invested 120000 give the invested bar 80.
        // Current 90000 and invested 120000 give the portfolio bar 75. When the two are equal,
        // neither bar is touched.
        if(currentValue > investedValue){
            // toInt truncates toward zero: 120000 / 130000 * 100 = 92.3, drawn as 92.
            requireView().findViewById<ProgressBar>(ViewIds.text_label_investment_value_progress).animateProgress(((investedValue / currentValue) * 100f).toInt())
            requireView().findViewById<ProgressBar>(ViewIds.text_label_portfolio_value_progress).animateProgress(100)
        }else if(currentValue < investedValue){
            requireView().findViewById<ProgressBar>(ViewIds.text_label_portfolio_value_progress).animateProgress(((currentValue / investedValue) * 100f).toInt())
            requireView().findViewById<ProgressBar>(ViewIds.text_label_investment_value_progress).animateProgress(100)
        }

        // changePercent is null when costBasis is missing or zero and then becomes 0.0.
        // changeAmount falls back to 0.0 when totalReturn is null.
        val changePercent = data.changePercent ?: 0.0
        val changeAmount = data.changeAmount ?: 0.0

        // The sign is read from the formatted text: any "-" in formattedTotalReturn selects the
        // loss colours, anything else the gain colours. A zero return therefore shows as a gain.
        if(data.totalPercentage.contains("-")){
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_total_portfolio_percentage)
                .setPriceLossColors()
        }else{
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_total_portfolio_percentage)
                .setPriceGainColors()
        }

        if (changePercent > 100) {

        }else if (changePercent < -100) {

        }else if (changePercent == -100.0) {

        }

        // On a loss, the return bar switches to the loss drawable and gets a minimum height of 10
        // pixels, since View.setMinimumHeight takes pixels. Its value is the loss as a percent of
        // invested value.
        if(data.totalPercentage.contains("-")){
            requireView().findViewById<ProgressBar>(ViewIds.text_label_total_portfolio_percentage_progress).progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_custom_portfolio_progressbar_loss)
            requireView().findViewById<ProgressBar>(ViewIds.text_label_total_portfolio_percentage_progress).minimumHeight = 10
            // Worked case: totalReturn -2000 and costBasis 10000 give -(-2000) / 10000 * 100 = 20.
            // That 20 goes through getActivityColor before it reaches animateProgress.
            requireView().findViewById<ProgressBar>(ViewIds.text_label_total_portfolio_percentage_progress).animateProgress(((-(changeAmount) / investedValue) * 100f).toInt().getActivityColor())
        }else{
            // On a gain, the value is the return over the current value. For example, totalReturn
            // 3000 and current 13000 give 23 after truncation. A 0.0 / 0.0 division yields NaN,
            // which toInt turns into 0.
            requireView().findViewById<ProgressBar>(ViewIds.text_label_total_portfolio_percentage_progress).animateProgress(((changeAmount / currentValue) * 100f).toInt().getActivityColor())
        }

        // The stocks header, type label and card are hidden only when both stock lists are present
        // and empty. Otherwise this block shows them again.
        if ((data.stockGainers != null && (data.stockGainers?.size == 0)) && (data.stockLoosers != null && (data.stockLoosers?.size == 0))){
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stocks_header_label).makeViewsGone(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stocks_header_type),
                requireView().findViewById<CardView>(ViewIds.layout_top_gainer),
            )
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stocks_header_label).makeViewsVisible(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_stocks_header_type),
                requireView().findViewById<CardView>(ViewIds.layout_top_gainer),
            )
        }

        // A null and an empty stock loser list both go to bindEmptyStockLoosers, which hides the
        // three rows but leaves cl_top_looser_stocks as it was. Only a non-empty list goes through
        // bindStockLoosers.
        if (data.stockLoosers != null && (data.stockLoosers?.size == 0)) {
            bindEmptyStockLoosers()
        }else if (data.stockLoosers == null) {
            bindEmptyStockLoosers()
        } else {
            // Smart casts do not apply to an extension property getter, so the non-null assertion
            // is needed even though this branch is reached only for a non-null list. The getter
            // reads topLosers again at this point.
            bindStockLoosers(data.stockLoosers!!)
        }

        // The mutual fund header, type label and card follow the stock rule: they are hidden only
        // when both mutual fund lists are non-null and empty.
        if ((data.mfGainers != null && (data.mfGainers?.size == 0)) && (data.mfLoosers != null && (data.mfLoosers?.size == 0))){
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_header_label).makeViewsGone(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_header_type),
                requireView().findViewById<CardView>(ViewIds.cl_mf_looser_gainer),
            )
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_header_label).makeViewsVisible(
                requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_header_type),
                requireView().findViewById<CardView>(ViewIds.cl_mf_looser_gainer),
            )
        }

        // The mutual fund losers use the same null-or-empty routing as the stock losers, through
        // bindEmptyMutualFundLoosers.
        if (data.mfLoosers != null && (data.mfLoosers?.size == 0)) {
            bindEmptyMutualFundLoosers()
        }else if (data.mfLoosers == null) {
            bindEmptyMutualFundLoosers()
        } else {
            bindMutualFundLoosers(data.mfLoosers!!)
        }

        // Gainer lists are bound only when non-null. A null list skips the binder, so rows drawn
        // from an earlier summary stay as they were. An empty list does go through the binder,
        // which hides every row and the container.
        if (data.stockGainers != null) {
            bindStockGainers(data.stockGainers!!)
        }
        if (data.mfGainers != null) {
            bindMutualFundGainers(data.mfGainers!!)
        }

    }

    /**
     * Hides all three stock loser row groups, the shared separator included. The container and
     * headers are left untouched, so their visibility is still decided in bindSummary.
     */
    private fun bindEmptyStockLoosers() {
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_one),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_one_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_two),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_stock_looser_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_stock_looser_three),
            requireView().findViewById<View>(ViewIds.view_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_looser_three_value2)
        )
    }

    /**
     * Mutual fund counterpart of bindEmptyStockLoosers: it hides the three loser row groups and
     * view_mf_separator only.
     */
    private fun bindEmptyMutualFundLoosers() {
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_one).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_one),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_gainer_looser_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_two).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_two),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_two_value2)
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_mf_looser_three).makeViewsGone(
            requireView().findViewById<ProgressBar>(ViewIds.progress_mf_looser_three),
            requireView().findViewById<View>(ViewIds.view_mf_separator),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value),
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_looser_three_value2)
        )
    }

    /**
     * Only calls through to the base class; no view references are held in fields, so none need
     * clearing here.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * As a member extension, this compiles to a JVM method taking one int, the same signature as
     * the one-argument getActivityColor it calls. JvmName gives it a distinct compiled name. The
     * call inside passes an argument, so it resolves to that one-argument function and not back to
     * this extension.
     */
    @JvmName("activityColorOf")
    private fun Int.getActivityColor(): Int = getActivityColor(this)

}

// A gainer or loser row: the fund or stock's name, today's change and the change in percent.
private val PortfolioSummary.GainerItem.label: String? get() = displayName
/**
 * Nullable: a null netChange reaches the binders and is turned into the text "null" before
 * formatting.
 */
private val PortfolioSummary.GainerItem.amount: Double? get() = netChange
/**
 * Non-nullable, so the bracketed percent text always has a number to format.
 */
private val PortfolioSummary.GainerItem.percent: Double get() = percentChange
/**
 * Loser rows map the same three fields as gainer rows, so both list types fit the same binder
 * steps.
 */
private val PortfolioSummary.HoldingLoser.label: String? get() = displayName
/**
 * Nullable in the same way as the gainer amount.
 */
private val PortfolioSummary.HoldingLoser.amount: Double? get() = netChange
/**
 * Non-nullable loser percent.
 */
private val PortfolioSummary.HoldingLoser.percent: Double get() = percentChange

// The summary's figures as the report shows them
private val PortfolioSummary.portfolioValue: String get() = formattedCurrentValue
/**
 * A null costBasis is formatted as 0.0, so the investment text is never blank for lack of a cost
 * basis.
 */
private val PortfolioSummary.investmentValue: String
    get() = NumberFormatUtils.formatRupeeWholePart((costBasis ?: 0.0).toString())
/**
 * Raw cost basis, kept nullable; bindSummary defaults it to 0.0 for the bar arithmetic.
 */
private val PortfolioSummary.investedValue: Double? get() = costBasis
/**
 * Raw total return, nullable; it is used for the return bar and inside changePercent.
 */
private val PortfolioSummary.changeAmount: Double? get() = totalReturn
/**
 * Preformatted total return. Its "-" decides the loss or gain colours and the bar branch in
 * bindSummary.
 */
private val PortfolioSummary.totalPercentage: String get() = formattedTotalReturn

/** The total return as a percentage of the invested amount. */
private val PortfolioSummary.changePercent: Double?
    get() = costBasis?.takeIf { it != 0.0 }?.let { (totalReturn ?: 0.0) / it * 100 }

/**
 * Example: costBasis 20000 and totalReturn 3000 give a changePercent of 15.0, so the formatter
 * receives "15.0". With no usable cost basis it receives "0.0".
 */
private val PortfolioSummary.totalChange: String
    get() = NumberFormatUtils.formatRupeesOrZero((changePercent ?: 0.0).toString())

/**
 * Stock gainers come from topGainers.
 */
private val PortfolioSummary.stockGainers: List<PortfolioSummary.GainerItem>? get() = topGainers
/**
 * Stock losers come from topLosers.
 */
private val PortfolioSummary.stockLoosers: List<PortfolioSummary.HoldingLoser>? get() = topLosers
/**
 * Mutual fund gainers come from recentGainers.
 */
private val PortfolioSummary.mfGainers: List<PortfolioSummary.GainerItem>? get() = recentGainers
/**
 * Mutual fund losers come from recentLosers. Null here routes to the empty loser binder in
 * bindSummary.
 */
private val PortfolioSummary.mfLoosers: List<PortfolioSummary.HoldingLoser>? get() = recentLosers
