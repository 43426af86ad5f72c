package com.quarilia.presentation.view.base

import com.quarilia.presentation.view.geniemanifesto.models.PushMessage

/**
 * Class to notify portfolio stock concentration
 */
data class NotifyPortfolioStockConcentration(val data: PushMessage? = null)
