/*
 * Click listener that triggers portfolio loading on the fragment only while it is attached to an
 * activity.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View

    class RequireFragmentOnClick(private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(v: View) {
        if (builder.fragment.activity?.supportFragmentManager != null) {
            builder.fragment.triggerLoadPortfolios()
        }
    }

}
