package com.quarilia.presentation.view.dashboard.portfolio.adapter

/**
 * Stateless singleton, so every tooltip built in ArenaEventAdapter shares one instance.
 */
object EmptyTooltipListener : io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.OnDismissListener {
    override fun onDismiss(tooltip: io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip?) {
        //In case you want to listen tooltip actions
    }
}
