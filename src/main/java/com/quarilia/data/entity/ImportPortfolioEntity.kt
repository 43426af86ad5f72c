/*
 * Holds an imported portfolio's nullable id, name and file name and passes them to a new
 * BrokerInfo.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.importportfolio.BrokerInfo

class ImportPortfolioEntity {
    var portfolioId: Long? = null
    var portfolioName: String? = null
    var fileName: String? = null

    fun toImportPortfolioModel(): BrokerInfo {
        // Arguments are positional, so name and file name, both String?, would swap silently if
        // BrokerInfo's parameters were reordered.
        return BrokerInfo(
            portfolioId,
            portfolioName,
            fileName
        )
    }
}
