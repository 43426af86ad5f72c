package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowAllocationActity

/**
 * The hybrid genie portfolio is bought through the multi-flow allocation screen: the hybrid screens
 * send it the same extras the buy-in-live screen does (existing portfolio, amount under "10000000",
 * the stocks and funds under multiflow_get_stocks_data and multiflow_get_mf_data, portfolio type
 * 1), under the same request code 9991.
 */
typealias GenieHybridMultiflowActivity = MultiFlowAllocationActity
