/*
 * Holds one non-null portfolioId integer, which is zero unless set.
 */
package com.quarilia.data.cloud.request.mutualFund

class MFPortfolioRequest(

    var portfolioId: Int = 0

)
