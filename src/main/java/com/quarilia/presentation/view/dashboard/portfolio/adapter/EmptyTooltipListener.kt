package com.quarilia.presentation.view.dashboard.portfolio.adapter

/**
 * Stateless singleton, so every tooltip built in ArenaEventAdapter shares one instance.
 */
object EmptyTooltipListener : k.a.a.a.g_2.l_2 {
    override fun a(tooltip: k.a.a.a.g_2?) {
        //In case you want to listen tooltip actions
    }
}
