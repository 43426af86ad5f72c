/*
 * Holds the raw portfolio and flow lists and turns them into PortfolioData, converting each
 * element with toPortfolioItem or toMultiFlowItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem as MultiItem2
import com.quarilia.presentation.view.portfolio.multiflow.model.PortfolioData
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel as PortfolioItem

class MultiFlowEntity(
    var portfolioItems: List<StocksItemEntity?>? = null,
    var flowItems : List<MutualFundItemEntity?>? = null
) {


    fun toModel(): PortfolioData{
        return PortfolioData().apply {
            // A null list stays null, but a null element inside a list throws NullPointerException
            // through !!, and the mapped result is cast to ArrayList.
            this.sections= this@MultiFlowEntity.portfolioItems?.map {
                it!!.toPortfolioItem()
            } as java.util.ArrayList<PortfolioItem?>?
            this.funds= this@MultiFlowEntity.flowItems?.map { it!!.toMultiFlowItem() } as java.util.ArrayList<MultiItem2?>?
        }
    }


}
