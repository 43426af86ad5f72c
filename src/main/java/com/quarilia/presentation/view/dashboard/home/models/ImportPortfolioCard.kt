/*
 * Inflates the import-portfolio card layout into this view and lets a host attach a tap handler to
 * the card's inner LinearLayout.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import org.koin.core.KoinComponent

class ImportPortfolioCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    // Find views using findViewById
    private val importPortfolioLayout: LinearLayout

    init {
        // Inflate the card layout
        inflate(context, R.layout.import_mf_card_orowealth, this)
        importPortfolioLayout = findViewById(R.id.layout_import_portfolio)
    }

    /**
     * The listener goes on the inner layout rather than on this card, so only taps inside that
     * layout reach it. Passing null clears any earlier listener.
     */
    fun setImportCardClick(listener: View.OnClickListener?) {
        importPortfolioLayout.setOnClickListener(listener)
    }
}
