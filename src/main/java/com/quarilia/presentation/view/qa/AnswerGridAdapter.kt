/*
 * Shows one question's answers as tappable rows. Each row gets its text and an optional image,
 * then a background picked from the tapped position or the model's own selected flag. A tap
 * reports the answer id to mListener, records the position and rebinds every row, so only one
 * tapped row is highlighted at a time. Answers with no id get the skip styling, which is applied
 * last and wins over the selection styling.
 */
package com.quarilia.presentation.view.qa

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quarilia.R
import com.quarilia.presentation.view.utils.text.ViewUtils

class AnswerGridAdapter(
    private val context: Context,
    val mListener: (ansId: Int) -> Unit
) : RecyclerView.Adapter<AnswerGridAdapter.AnswerViewHolder>() {

    /**
     * Filled only by setAnswers, which copies the given elements into this list, so the adapter
     * never holds the caller's list object.
     */
    val answers = ArrayList<QaResponse.QaAnswer>()

    /**
     * Adapter position of the last tapped row, or NO_POSITION when no row has been tapped since
     * the last setAnswers.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount() = answers.size

    fun setAnswers(list: ArrayList<QaResponse.QaAnswer>) {
        this.answers.clear()
        this.answers.addAll(list)
        // Cleared because an old index would point at an unrelated answer in the new list.
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(answers[position], context)
        if (selectedPosition == position) {
            holder.answerLayout?.background =
                ContextCompat.getDrawable(context, R.drawable.bg_answer_selected)
        } else {
            holder.answerLayout?.background =
                ContextCompat.getDrawable(context, R.drawable.bg_tv_round)
        }
        // Applied after the selectedPosition check, so either the model's isSelected or the
        // tapped position marks the row as selected.
        if (answers[position].isSelected || selectedPosition == position) {
            holder.answerLayout?.background =
                ContextCompat.getDrawable(context, R.drawable.bg_answer_selected)
        } else {
            holder.answerLayout?.background =
                ContextCompat.getDrawable(context, R.drawable.bg_tv_round)
        }

        // Each tap rebinds every row, so the previously tapped row goes back to bg_tv_round. For
        // example, tapping row 2 after row 0 sets selectedPosition to 2 and redraws row 0 plain.
        // The skip entry reports id 0.
        holder.itemView.setOnClickListener {
            mListener.invoke(answers[position].answerId ?: 0)
            selectedPosition = position
            notifyDataSetChanged()
        }
        // an answer without id is the "skip" entry
        if (answers[position].answerId == null) {
            holder.answerText.setTextColor(ContextCompat.getColor(context, R.color.colorAnswerText))
            ViewUtils.makeViewsGone(holder.answerImage)
            // This is set after both selection checks, so a skip row keeps this background even
            // when tapped.
            holder.answerLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_answer_skip)
        } else {
            // Restores the colour captured when the holder was created. Without it, a recycled
            // holder that last showed a skip row would keep that row's colour.
            holder.answerText.setTextColor(holder.defaultTextColors)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.swipe_answer_item, parent, false)
        return AnswerViewHolder(view)
    }

    class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var answerText: TextView = itemView.findViewById(R.id.text_answer)
        /**
         * Read at construction, before any bind changes the colour, so it holds the layout's own
         * colour.
         */
        val defaultTextColors = answerText.textColors
        var answerImage: ImageView = itemView.findViewById(R.id.image_answer)

        var answerLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_answer)

        @SuppressLint("CheckResult")

        fun bind(item: QaResponse.QaAnswer, context: Context) {
            answerText.text = item.text
            // When there is no content value, the image is hidden. A recycled holder therefore
            // never shows the previous row's picture.
            if (item.content?.value != null && TextUtils.isEmpty(item.content?.value).not()) {
                try {
                    // Glide loads the image asynchronously, scaled to 100x100 and skipping the
                    // disk cache.
                    Glide.with(context)
                        .load(item.content?.value)
                        .override(100, 100)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(answerImage)
                    // Made visible as soon as the request is issued, not when the image arrives.
                    ViewUtils.makeViewsVisible(answerImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ViewUtils.makeViewsGone(answerImage)
            }
        }
    }
}
