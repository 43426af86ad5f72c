/*
 * A ConstraintLayout that inflates the home stock card layout and forwards a click handler to the
 * ll_stock container inside it, so taps anywhere on that container reach the host.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class StockCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    private val llStock: LinearLayout

    val mSP: PreferenceHelper by inject()

    init {
        // Inflation must come first so that ll_stock exists when it is looked up.
        View.inflate(context, R.layout.home_stock_card_layout, this)
        llStock = findViewById(R.id.ll_stock)
    }

    /**
     * A null listener removes any earlier handler.
     */
    fun setStockCardClick(listener: OnClickListener?) {
        llStock.setOnClickListener(listener)
    }

}
