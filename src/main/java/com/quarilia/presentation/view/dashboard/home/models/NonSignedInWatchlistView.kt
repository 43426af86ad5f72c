/*
 * A ConstraintLayout that inflates the non-signed-in watchlist layout into itself and lets the
 * host attach a click handler to the genie_portfolio row inside it.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class NonSignedInWatchlistView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    val genie_portfolio: RelativeLayout

    val mSP: PreferenceHelper by inject()

    init {
        // Inflating with this view as root adds the layout's views as children, so the lookup
        // below can find genie_portfolio only after this call.
        View.inflate(context, R.layout.home_nested_non_signed_in_watchlist_item, this)
        genie_portfolio = findViewById(R.id.genie_portfolio)
    }

    /**
     * A null listener clears any earlier handler on the row.
     */
    fun setNonSignedInWatchlistOnClick(listener: OnClickListener?) {
        genie_portfolio.setOnClickListener(listener)
    }

}
