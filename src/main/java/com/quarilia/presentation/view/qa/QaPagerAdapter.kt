/*
 * Pages through questions, one per page, each showing the question text over a two-column
 * AnswerGridAdapter. A pick is reported as question id and answer id. Pages are plain Views added
 * to the container when instantiated and removed when destroyed, and each page object is the view
 * itself.
 */
package com.quarilia.presentation.view.qa

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.quarilia.R

class QaPagerAdapter(
    private var skippable: Boolean,
    private val mContext: Context,
    private val qaLists: ArrayList<QaResponse.QaQuestion>,
    val mListener: (qestId: Int, ansId: Int) -> Unit
) : PagerAdapter() {

    init {
        // appends a "skip" answer to every question when skipping is not already provided
        if (skippable.not()) {
            qaLists.forEachIndexed { index, qaQuestion ->
                if (index < qaLists.size) {
                    val ans: QaResponse.QaAnswer = QaResponse.QaAnswer()
                    ans.text = mContext.getString(R.string.skip)
                    // The answer is inserted at index size, which appends it: three answers put
                    // the skip answer at index 3. Questions whose answers list is null are left
                    // unchanged.
                    qaQuestion.answers?.add(qaQuestion.answers!!.size, ans)
                }
            }

        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = qaLists.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent, so the root's layout attributes from XML are not applied. The
        // view is added to the container explicitly further down.
        val view = LayoutInflater.from(mContext).inflate(R.layout.qa_swipe_item, null)
        val question = view.findViewById<TextView>(R.id.text_question)
        val answerList = view.findViewById<RecyclerView>(R.id.rv_answer)

        val adapter = AnswerGridAdapter(
            mContext,
            {
                // The question id is read with !! at tap time, for the position this page was
                // built for.
                mListener.invoke(qaLists[position].id!!, it)
            }
        )
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        answerList.layoutManager = gridLayoutManager
        answerList.adapter = adapter
        question.text = qaLists[position].text

        // setAnswers clears the grid's selection, so a page that is rebuilt shows only the answers
        // whose model flag isSelected is set.
        adapter.setAnswers(qaLists[position].answers!!)
        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
