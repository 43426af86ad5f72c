/*
 * Shows a chart chosen by launch extras. initView reads From, mode, stock_duration and to, each
 * with a default when absent. It then logs a screen view under to, builds chartKey and asks
 * charts_view to load the chart. The extras must be read first, since logging and loading use
 * these fields.
 */
package com.quarilia.presentation.view.stocks.graph

import android.content.Context
import android.content.Intent
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.ChartsView
import kotlinx.android.synthetic.main.activity_graph_detail.*

class GraphDetailActivity : BaseActivity<GraphDetailViewModel>() {
    private var from = ""
    private var mode = ""
    // Default screen name, read from utilsViewModel when the activity is constructed; it is kept
    // if no to extra arrives.
    private var to = utilsViewModel.graphs
    var chartKey = ""
        private set
    private var stockDuration: String = "1D"

    companion object {
        fun createIntent(context: Context) = Intent(context, GraphDetailActivity::class.java)
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()

            from = if (intent.hasExtra("From")) {
                intent.getStringExtra("From") as String
            } else ""
        // Falls back to 1D when absent, matching the field initializer.
        stockDuration = if (intent.hasExtra("stock_duration")) {
            intent.getStringExtra("stock_duration") as String
        } else "1D"

            mode = if (intent.hasExtra("mode")) {
                intent.getStringExtra("mode") as String
            } else ""
            to = if (intent.hasExtra("to")) {
                intent.getStringExtra("to") as String
            } else to

        utilsViewModel.logScreenView(
            to, GraphDetailActivity::class.java.simpleName)

        // Example: From A, mode B and no duration extra give A/B/1D.
        chartKey = (from + "/" + mode + "/" + stockDuration)

        AppLogger.logInfo("Data " + from)
            AppLogger.logInfo("Theme  " + mode)
            viewModel.getLabel()


      charts_view.loadChart(from, mode, stockDuration)
            charts_view.clearCache(true)
            charts_view.clearHistory()
            // Only URL states act, logging chartKey; error and data states are ignored.
            charts_view.setOnStateChangedListener { currentState ->
            when (currentState) {
                is ChartsView.ChartState.UrlState -> {
                    AppLogger.logInfo("Url Data "+ this.chartKey)
                }

                is ChartsView.ChartState.ErrorState -> {
                }

                is ChartsView.ChartState.DataState -> {
                }
            }
        }




    }

    override fun getLayoutId(): Int {
        return R.layout.activity_graph_detail
    }

}
