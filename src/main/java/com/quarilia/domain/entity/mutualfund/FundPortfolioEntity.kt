package com.quarilia.domain.entity.mutualfund

/**
 * The fund's risk and volatility figures, as MutualFundRepository.fetchPortfolioArena returns them.
 */
typealias FundPortfolioEntity = com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
