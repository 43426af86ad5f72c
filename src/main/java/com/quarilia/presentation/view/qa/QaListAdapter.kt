/*
 * Lists questions vertically. Each row has a 1-based question label, the question text and its own
 * nested vertical list of answers. A pick in a nested list is passed up as question id, answer id
 * and row position. The question list is kept by reference, so its current size drives
 * getItemCount.
 */
package com.quarilia.presentation.view.qa

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

class QaListAdapter(
    flag: Boolean,
    private val mContext: Context,
    private val qaLists: ArrayList<QaResponse.QaQuestion>,
    private val mListener: (qId: Int, answerId: Int, pos: Int) -> Unit
) : RecyclerView.Adapter<QaListAdapter.QuestionViewHolder>() {


    override fun getItemCount(): Int = qaLists.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // The whole list is passed together with the position so the holder can tell whether it is
        // binding the last row.
        holder.bind(qaLists, mContext, position, mListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.qa_onboarding_swipe_item, parent, false)
        return QuestionViewHolder(view)
    }


    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val questionView: TextView = itemView.findViewById(R.id.text_question)
        private val questionPartView: TextView = itemView.findViewById(R.id.text_question_part)
        private val answerList: RecyclerView = itemView.findViewById(R.id.rv_answer)
        private var divider: View = itemView.findViewById(R.id.viewAfterLastItem)


        @SuppressLint("SetTextI18n")
        fun bind(
            item: ArrayList<QaResponse.QaQuestion>,
            context: Context,
            position: Int,
            mListener: (qId: Int, answerId: Int, pos: Int) -> Unit
        ) {

            // the trailing spacer is shown only below the last question
            if (position == item.size - 1) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
            questionView.text = item[position].text
            // The label is 1-based: position 0 shows "Question 1".
            questionPartView.text = "Question ${position + 1}"

            // A new layout manager and adapter are built on every bind, so a recycled holder drops
            // the previous question's answers.
            answerList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


            // The question id is read with !! only when an answer is picked, so a question whose
            // id is null throws at that moment, not at bind.
            val adapter = SwipeAnswerAdapter(context, {
                mListener.invoke(item[position].id!!, it, position)
            })
            answerList.adapter = adapter
            // This throws during bind if the question's answers list is null.
            adapter.setItems(item[position].answers!!)


        }

    }

}
