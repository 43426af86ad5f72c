/*
 * Sets the passed view's isEnabled to false; invoke makes the object usable as a function value.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import android.view.View

object DisableSecondView : Function1<View, Unit> {
    fun disableView(view: View){
        view.isEnabled = false
    }

    override fun invoke(view: View) {
        disableView(view)
    }
}
