/*
 * Shows a read-only list of quiz answers, each labelled with a letter and coloured to reveal the
 * result: the correct answer, the wrong answer the user picked, and the rest. submitAnswers
 * replaces the list and the two ids together, then redraws every row. Each bind compares the row's
 * id with those two ids.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiMeasure

class QuizAnswerAdapter(private val context: Context) :
    RecyclerView.Adapter<QuizAnswerAdapter.AnswerViewHolder>() {
    private val items: ArrayList<ApiMeasure> = arrayListOf()

    /**
     * Both ids start at 0 and then hold whatever the last submitAnswers call passed.
     */
    private var selectedAnswerId = 0
    private var correctAnswerId = 0

    override fun getItemCount(): Int = items.size
    fun submitAnswers(list: ArrayList<ApiMeasure>, selectedId:Int, correctId:Int) {

        items.clear()
        items.addAll(list)

        //For showing Correct Answer, Wrong selected answer, Unselected answers
        this.selectedAnswerId = selectedId
        this.correctAnswerId = correctId
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) =
        holder.bind(items[position],context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.swipe_quiz_answer_item_le, parent, false)
        )


    inner class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val letterView = view.findViewById<View>(R.id.text_TitleAnswer_quiz_le) as TextView
        private val answerView = view.findViewById<View>(R.id.text_Answer_quiz_le) as TextView
        private val container = view.findViewById<View>(R.id.le_answer_quiz_adapter_bg) as ConstraintLayout

        fun bind(item: ApiMeasure,context: Context) {
            // There are ten letters, so position 0 shows A and position 3 shows D.
            val letters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J")
            letterView.text = letters[adapterPosition]
            answerView.text = item.answerText

            // Correct is tested first, so when the selected id equals the correct id the row is
            // only green. With correct 5 and selected 7, row 5 is green, row 7 is red and the rest
            // are plain. A null id always gets the plain background.
            if (item.id != null && correctAnswerId == item.id){
                container.background = ContextCompat.getDrawable(context, R.drawable.bg_quiz_item_green)
            }else if(item.id!= null && selectedAnswerId == item.id){
                container.background = ContextCompat.getDrawable(context, R.drawable.bg_quiz_item_red)
            }else{
                container.background = ContextCompat.getDrawable(context, R.drawable.bg_quiz_item)
            }
        }
    }


}
