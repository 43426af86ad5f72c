/*
 * Compound view that shows an investor's risk and horizon texts plus a more-questions prompt.
 * Hosts fill the two texts through setters, decide when the prompt appears, and attach a click
 * handler to the prompt text. The views are looked up once in init and reused by every later call.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils.setVisibilityAll
import org.koin.core.KoinComponent
import org.koin.core.inject

class InvestorProfileCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    val mSP: PreferenceHelper by inject()
    private val tvInvestorRisk: TextView
    private val tvInvestorHorizon: TextView
    private val llMoreQuestion: TextView
    private val tvMoreQuest: TextView

    init {
        inflate(context, R.layout.home_user_investor_profile_layout, this)
        val llInvestorProfile =
            findViewById<ConstraintLayout>(R.id.ll_investor_profile)
        tvInvestorRisk = findViewById(R.id.tv_risk_type)
        tvMoreQuest = findViewById(R.id.tv_more_quest)
        tvInvestorHorizon = findViewById(R.id.tv_horizon_type)
        llMoreQuestion = findViewById(R.id.ll_more_question)
    }

    fun setInvestorHorizon(title: CharSequence) {
        tvInvestorHorizon.text = title
    }

    fun setInvestorRisk(title: CharSequence) {
        tvInvestorRisk.text = title
    }

    fun showMoreQuestion() {
        setMoreQuestionVisibility()
    }

    /**
     * Both prompt views share one visibility value, so passing View.GONE hides them together; the
     * default value is what lets showMoreQuestion reveal them.
     */
    fun setMoreQuestionVisibility(visibility: Int = View.VISIBLE) {
        setVisibilityAll(tvMoreQuest, visibility)
        setVisibilityAll(llMoreQuestion, visibility)
    }

    /**
     * Only tvMoreQuest receives the listener; taps on llMoreQuestion are not handled here.
     */
    fun setMoreQuestionsOnCLick(listener: OnClickListener?) {
        tvMoreQuest.setOnClickListener(listener)
    }


}
