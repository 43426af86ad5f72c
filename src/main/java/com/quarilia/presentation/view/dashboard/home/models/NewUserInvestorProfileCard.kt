/*
 * Inflates the new-user investor-profile card and keeps references to a start button and a
 * secondary text link. The host sets a separate tap listener on each, and the two setters are
 * independent, so they can be called in any order after construction.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class NewUserInvestorProfileCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    // Use inject to resolve PreferenceHelper only when mSP is accessed
    val mSP: PreferenceHelper by inject()
    /**
     * Both views are looked up once in init, after inflation, and are reused by the setters.
     */
    private val startButton: AppCompatTextView
    private val understandMoreText: TextView

    init {
        // Inflate the card layout
        inflate(context, R.layout.home_new_user_investor_profile_layout, this)
        startButton = findViewById(R.id.button_start)
        understandMoreText = findViewById(R.id.tv_more_quest)
    }

    /**
     * The listener is attached to the button alone, not to the whole card. Passing null clears it.
     */
    fun setButtonStartOnClick(listener: OnClickListener?) {
        startButton.setOnClickListener(listener)
    }

    /**
     * This is separate from the start button's listener, so a tap on the text fires only what is
     * set here. Null clears it.
     */
    fun setUnderstandMoreClick(listener: OnClickListener?) {
        understandMoreText.setOnClickListener(listener)
    }
}
