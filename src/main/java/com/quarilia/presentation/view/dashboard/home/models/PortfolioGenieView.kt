/*
 * A ConstraintLayout card that inflates the portfolio genie layout and keeps references to its two
 * header texts, its create and import rows and their description texts. The host controls the
 * header's visibility and attaches separate click handlers to the create and import rows. All
 * references are looked up in init right after inflation, so they are ready when the constructor
 * returns.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ViewUtils2
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioGenieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    val tvHeaderLabel: TextView
    val tvHeaderType: TextView
    val create_portfolio: RelativeLayout
    val import_portfolio: RelativeLayout
    val tv_card_description_import_portfolio: TextView
    val tv_card_description_create_portfolio: TextView

    val mSP: PreferenceHelper by inject()

    init {
        // Must run before the findViewById calls below, because the views they look up exist only
        // once this layout is inflated into this view.
        View.inflate(context, R.layout.home_nested_pfolio_genie_item, this)
        tvHeaderLabel = findViewById(R.id.tv_header_label)
        tvHeaderType = findViewById(R.id.tv_header_type)
        create_portfolio = findViewById(R.id.create_portfolio)
        import_portfolio = findViewById(R.id.import_portfolio)
        tv_card_description_import_portfolio = findViewById(R.id.tv_card_description_import_portfolio)
        tv_card_description_create_portfolio = findViewById(R.id.tv_card_description_create_portfolio)
    }

    /**
     * Shorthand for setHeaderVisibility with its default of View.VISIBLE.
     */
    fun showHeader() {
        setHeaderVisibility(View.VISIBLE)
    }

    /**
     * Hands the label and type texts, with one visibility value such as VISIBLE or GONE, to
     * ViewUtils2.setVisibilityAll, so both header parts get the same setting.
     */
    fun setHeaderVisibility(visibility: Int = View.VISIBLE){
        ViewUtils2.setVisibilityAll(tvHeaderLabel, visibility,  tvHeaderType)
    }

    /**
     * The listener covers the whole import row; null clears an earlier one.
     */
    fun setImportPortfolioClick(listener: OnClickListener?) {
        import_portfolio.setOnClickListener(listener)
    }


    /**
     * The listener covers the whole create row; null clears an earlier one.
     */
    fun setNewPortfolioClick(listener: OnClickListener?) {
        create_portfolio.setOnClickListener(listener)
    }
}
