/*
 * Shows a list of quiz answers in a RecyclerView, where each row has text, an optional image
 * loaded from a URL and a divider. setItems replaces the list and clears the tapped position.
 * onBindViewHolder styles each row in layers: first by the tapped position, then by the answer's
 * own isSelected flag, and finally with the skip style for answers without an id. A tap passes the
 * answer id to mListener, stores the position and redraws every row.
 */
package com.quarilia.presentation.view.qa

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
import com.quarilia.presentation.view.qa.QaResponse.QaAnswer
import com.quarilia.presentation.view.utils.text.ViewUtils

class SwipeAnswerAdapter (private val context: Context, val mListener:(answerId:Int)->Unit)
    : RecyclerView.Adapter<SwipeAnswerAdapter.AnswerViewHolder>() {
    /**
     * Backing list for the rows: getItemCount and every bind read it, and setItems refills it in
     * place.
     */
    val list = ArrayList<QaAnswer>()
    /**
     * Holds -1 when no row has been tapped; setItems resets it to that value.
     */
    private var selectedPosition:Int = -1

    inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val selectedBackground: LinearLayoutCompat = itemView.findViewById(R.id.ll_selected_answer_bg)
        val answerText:TextView = itemView.findViewById(R.id.text_answer)
        val answerImage: ImageView = itemView.findViewById(R.id.image_answer)
        private val divider:View = itemView.findViewById(R.id.dividerView)

        fun bind(item: QaAnswer, context: Context) {
            answerText.text = item.text
            // The image shows only when content.value is non-null and non-empty; otherwise it
            // turns INVISIBLE and still keeps its space in the row.
            if(item.content?.value != null) {
                val teamLogoImageUrl: String? = item.content?.value
                if (!TextUtils.isEmpty(teamLogoImageUrl)) {
                    answerImage.visibility = View.VISIBLE
                    try {
                        // The image is decoded at 100x100 px, and with DiskCacheStrategy.NONE,
                        // Glide neither writes it to nor reads it from the disk cache.
                        Glide.with(context)
                            .load(teamLogoImageUrl)
                            .override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(answerImage)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ViewUtils.makeViewsInvisible(answerImage)
                }
            }else
                ViewUtils.makeViewsInvisible(answerImage)

            // Uses the holder's position against the last index, so only the final row hides its
            // divider; INVISIBLE keeps the row height unchanged.
            if (position == list.lastIndex)
                divider.visibility = View.INVISIBLE
            else
                divider.visibility = View.VISIBLE

        }
    }

    fun setItems(list: ArrayList<QaAnswer>){
        this.list.clear()
        this.list.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.swipe_answer_onboarding_item,parent,false)
        return AnswerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {

        holder.bind(list[position], context)

        if(selectedPosition == position) {
            holder.selectedBackground.background = ContextCompat.getDrawable(context, R.drawable.kyc_rounded_corner_white)
        } else
            holder.selectedBackground.background = ContextCompat.getDrawable(context, R.drawable.kyc_rounded_corner_white_light)

        // Both branches set the background again, so the answer's isSelected flag decides the
        // final background over the selectedPosition check above.
        if(list[position].isSelected) {
            holder.selectedBackground.background =
                ContextCompat.getDrawable(context, R.drawable.kyc_rounded_corner_white)
            holder.answerText.setTextColor(ContextCompat.getColor(context,R.color.colorSeekBarGreen))
        }else {
            holder.selectedBackground.background =
                ContextCompat.getDrawable(context, R.drawable.kyc_rounded_corner_white_light)
            holder.answerText.setTextColor(ContextCompat.getColor(context,R.color.montserrat_bold))
        }

        // An answer without an id is the "skip" option
        if(list[position].answerId == null) {
            // Skip rows drop the image with GONE and replace the text color and background set
            // above.
            holder.answerText.setTextColor(ContextCompat.getColor(context, R.color.colorAnswerText))
            ViewUtils.makeViewsGone(holder.answerImage)
            holder.selectedBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_answer_skip)
        }
        holder.itemView.setOnClickListener {
                // A null answer id is reported as 0, and the handler uses the position captured
                // when this row was bound.
                mListener.invoke(list[position].answerId?: 0)
                setSelectedPosition(position)
                notifyDataSetChanged()
            }

    }
    /**
     * Only stores the value, so the caller must notify the adapter before the rows restyle.
     */
    fun setSelectedPosition(position: Int){
        selectedPosition = position
    }
}
