package com.quarilia.presentation.view.base

import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification

/**
 * Class to notify a stock notification
 */
data class NotifyStockNotification(val data: PortfolioNotification? = null)
