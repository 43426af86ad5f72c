package com.quarilia.domain.entity.portfolio

// What adding a portfolio alert returns, as the portfolio alert use case has it.
typealias AddPortfolioAlertEntity = com.quarilia.data.portfolio.PortfolioNameRequest
