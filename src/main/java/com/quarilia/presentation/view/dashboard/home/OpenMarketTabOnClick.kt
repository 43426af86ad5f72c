/*
 * Click listener that selects tab 1 on the host DashBoardActivity through an unchecked cast, which
 * fails for other hosts.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.DashBoardActivity

class OpenMarketTabOnClick(private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(v: View) {
        (builder.fragment.activity as DashBoardActivity).selectTab(1)
    }
}
