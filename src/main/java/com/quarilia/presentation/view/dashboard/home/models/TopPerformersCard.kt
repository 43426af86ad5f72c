/*
 * Card that combines a horizontally scrolling leaderboard of portfolios with two optional labels
 * and a non-logged-in prompt. Init inflates the layout, binds the views, wires the adapter and
 * colours parts of two label texts once. Later calls only toggle the visibility of the three label
 * containers, push leaderboard data and attach click handlers. Each show helper just calls its
 * visibility setter with the default View.VISIBLE, so hiding a container needs the setter called
 * with another value.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.adapter.PortfolioLeaderboardAdapter
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils.setVisibilityAll
import org.koin.core.KoinComponent
import org.koin.core.inject

class TopPerformersCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    val mSP: PreferenceHelper by inject()

    val rl_non_logged_in_label: ConstraintLayout
    val rl_label_1: ConstraintLayout
    val rv_top_performers: RecyclerView
    val rl_label_2: ConstraintLayout
    val tv_card_description2: AppCompatTextView
    val tv_non_logged_in_label: AppCompatTextView

    var hometopPerformersAdapter: PortfolioLeaderboardAdapter

    init {
        inflate(context, R.layout.activity_emotional_trigger_layout, this)
        rv_top_performers = findViewById(R.id.rv_top_performers)
        tv_card_description2 = findViewById(R.id.tv_card_description2)
        rl_label_2 = findViewById(R.id.rl_label_2)
        tv_non_logged_in_label = findViewById(R.id.tv_non_logged_in_label)
        rl_label_1 = findViewById(R.id.rl_label_1)
        rl_non_logged_in_label = findViewById(R.id.rl_non_logged_in_label)

        // The lambda passed here ignores the position, so taps on items do nothing until
        // setPortfolioListener supplies a handler.
        hometopPerformersAdapter = PortfolioLeaderboardAdapter(context) { pos ->

        }
        rv_top_performers.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        rv_top_performers.adapter = hometopPerformersAdapter

        // Colour fixed character ranges of both labels in the view-all colour
        val spannableTitle1 = SpannableString(tv_card_description2.text)
        // The span covers characters 40 through 59 because the end index is exclusive. The
        // layout's text must therefore be at least 60 characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        spannableTitle1.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorViewAll)),
            40,
            60,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The span lives on a separate copy, so the colour only shows once that copy replaces the
        // view's text.
        tv_card_description2.setText(spannableTitle1)

        val spannableTitle2 = SpannableString(tv_non_logged_in_label.text)
        // This span covers characters 0 through 20, so the non-logged-in text needs at least 21
        // characters.
        spannableTitle2.setSpan(
            (ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorViewAll))),
            0,
            21,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_non_logged_in_label.setText(spannableTitle2)
    }

    fun setLabel1Visibility(visibility: Int = View.VISIBLE) {
        setVisibilityAll(rl_label_1, visibility)
    }

    fun showLabel1() {
        setLabel1Visibility()
    }

    fun setPortfolioListener(l: ((PortfolioLeaderBoardModel) -> Unit)?) {
        // A null handler is ignored, and any earlier one stays registered.
        if (l != null)
            hometopPerformersAdapter.setClickListener(l)

    }

    /**
     * The list is handed straight to the adapter; unlike MutualFundCard, empty lists are not
     * filtered out here.
     */
    fun setTopPerformersData(data: ArrayList<PortfolioLeaderBoardModel>) {
        hometopPerformersAdapter.setItems(data)
    }


    fun setGenieRecommVisibility(visibility: Int = View.VISIBLE) {
        setVisibilityAll(rl_label_2, visibility)
    }

    fun showGenieRecomm() {
        setGenieRecommVisibility()
    }

    fun setGenieRecommClick(listener: OnClickListener?) {
        tv_card_description2.setOnClickListener(listener)
    }

    fun setNonLoggedInLabelVisibility(visibility: Int = View.VISIBLE) {
        setVisibilityAll(rl_non_logged_in_label, visibility)
    }

    fun showNonLoggedInLabel() {
        setNonLoggedInLabelVisibility()
    }


    /**
     * The listener goes on the whole non-logged-in container, so a tap anywhere inside it fires,
     * not just a tap on the coloured label text.
     */
    fun setNewLoginClick(listener: OnClickListener?) {
        rl_non_logged_in_label.setOnClickListener(listener)
    }

}
