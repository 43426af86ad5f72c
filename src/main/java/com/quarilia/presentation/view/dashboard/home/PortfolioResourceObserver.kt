/*
 * Singleton lifecycle observer that stores each successful portfolio-tips response in the
 * application singleton's shared dashboardListener field, where any code reading that field finds
 * it.
 */
package com.quarilia.presentation.view.dashboard.home

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.tips.model.TipsJsonModel

object PortfolioResourceObserver : Observer<ResponseWrapper<TipsJsonModel>> {
    override fun onChanged(t: ResponseWrapper<TipsJsonModel>) =
        handlePortfolioResource(t)

    private fun handlePortfolioResource(response: ResponseWrapper<TipsJsonModel>) {
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                // A write happens only for SUCCESS with non-null data. Null data, ERROR, LOADING
                // and any other status keep the previous value.
                response.data?.let {
                    QuariLiaApplication.getInstance().dashboardListener = it
                }
            }
            ResourceStatus.ERROR -> {
            }
            ResourceStatus.LOADING -> {
            }
            else -> {
            }
        }
    }
}
