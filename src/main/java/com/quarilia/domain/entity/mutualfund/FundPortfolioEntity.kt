package com.quarilia.domain.entity.mutualfund

/**
 * A fund portfolio as the mutual fund repository returns it. No caller reads any of its values.
 */
class FundPortfolioEntity
