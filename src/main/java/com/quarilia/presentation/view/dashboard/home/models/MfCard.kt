/*
 * Inflates the mutual-fund card layout into this view and forwards taps on its inner LinearLayout
 * to whatever listener the host sets.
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

class MfCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    // Use inject to resolve PreferenceHelper only when mSP is accessed
    val mSP: PreferenceHelper by inject()
    /**
     * This is assigned in init right after inflation; every later call to setMfCardClick uses this
     * same instance.
     */
    private val mfCardLayout: LinearLayout

    init {
        // Inflate the card layout
        inflate(context, R.layout.home_mf_card_layout, this)
        // This depends on the inflate call above having added the child with this id.
        mfCardLayout = findViewById(R.id.ll_mf_card)
    }

    /**
     * The listener is placed on the inner layout, not on the card itself. Null removes any
     * listener set before.
     */
    fun setMfCardClick(listener: View.OnClickListener?) {
        mfCardLayout.setOnClickListener(listener)
    }
}
