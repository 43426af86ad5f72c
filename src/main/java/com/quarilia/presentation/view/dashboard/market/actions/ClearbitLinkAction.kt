/*
 * Opens a fixed external web page in the app's web view on click. invoke passes the View through,
 * and openClearbit sends a Bundle holding the address under the "Clearbit" key to the navigator's
 * openWebView.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View

/**
 * ClearbitLinkAction
 * Opens the clearbit.com link in the webview.
 */
internal class ClearbitLinkAction(private val builder: MarketTabFragment.MarketSectionsBuilder) : (View) -> Unit {
    fun openClearbit(view: View) {
        val bundle = Bundle()
        bundle.putString("Clearbit", "https://clearbit.com")
        builder.fragment.getNavigator().openWebView(builder.fragment.context, bundle)
    }

    override fun invoke(p1: View) {
        this.openClearbit(p1)
    }
}
