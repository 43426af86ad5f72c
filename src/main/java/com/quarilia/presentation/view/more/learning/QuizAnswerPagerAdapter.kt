/*
 * Gives a ViewPager one page per quiz summary, each showing the question title above a vertical
 * list of its answers coloured by QuizAnswerAdapter. Every page build makes a fresh answer adapter
 * and feeds it the summary's answers together with its selected and correct ids, so each page's
 * list has its own adapter instance.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiSummary

class QuizAnswerPagerAdapter(
    private val mContext: Context,
    private val qaLists: ArrayList<ApiSummary>
) : PagerAdapter(), QuizOptionAdapter.OptionSelectListener {
    private lateinit var answerAdapter: QuizAnswerAdapter
    private val cachedItems: ArrayList<Any> = arrayListOf()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = qaLists.size
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.le_quiz_viewpager_item, null)

        val tvTitle = view.findViewById<TextView>(R.id.text_Title_le_quiz)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_quizLE)
        cachedItems.clear()

        // A new adapter is made for each page; the field keeps only the one built last.
        answerAdapter = QuizAnswerAdapter(mContext)
        answerAdapter.let {
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = it
            recyclerView.setHasFixedSize(true)
            tvTitle.text = qaLists[position].title
            // Requires the summary's answers to be non-null.
            it.submitAnswers(qaLists[position].answers!!,qaLists[position].selectedAnswerId,qaLists[position].correctAnswerId)
        }

        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page view itself, so identity decides the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun onOptionSelected(position: Int) {

    }

}
