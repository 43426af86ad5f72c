/*
 * Custom ConstraintLayout card that inflates the arena layout into itself. A host can only attach
 * a click handler to the card's inner linear layout, and must do so after construction.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class ArenaCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    private val arenaLayout: LinearLayout

    val mSP: PreferenceHelper by inject()

    init {
        // Inflating with this as root must come before findViewById, because the lookup searches
        // the freshly added children.
        inflate(context, R.layout.home_arena_card_layout, this)
        arenaLayout = findViewById(R.id.ll_arena)

    }

    fun setHomeArenaCard(listener: OnClickListener?) {
        arenaLayout.setOnClickListener(listener)
    }


}
