/*
 * Click handler that ignores the clicked view and asks the fragment's navigator to open a screen,
 * passing a bundle that holds one fixed web address.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.view.View

class ClearbitLinkHandler(private val builder: HomeSectionsBuilder):(View)->Unit {
    override fun invoke(v: View) {
        val bundle1 = Bundle()
        bundle1.putString(
            "Clearbit",
            "https://clearbit.com"
        )

        getNavigator(builder.fragment).openClearbit(
            builder.fragment.context, bundle1
        )
    }
}
