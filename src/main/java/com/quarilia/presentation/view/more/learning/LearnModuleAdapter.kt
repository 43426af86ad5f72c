/*
 * Shows learning modules as cards with a lesson number, description, chapter progress, points and
 * a remotely loaded image. setModules appends to the list and clear empties it. Each bind picks
 * the card tint from points and chapter counts when the preference string stringO is non-empty.
 * When stringO is empty, the card uses the dark tint and the progress views are hidden.
 * drawProgressBars rebuilds a row of equal-width segments for each bind. A tap passes the module
 * and its position to mListener, followed by a full refresh.
 */
package com.quarilia.presentation.view.more.learning

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils

class LearnModuleAdapter(
    private val mSP: PreferenceHelper,
    private val context: Context,
    val mListener: (LearnModule, Int) -> Unit
) : RecyclerView.Adapter<LearnModuleAdapter.LearnModuleViewHolder>() {
    private val modules = ArrayList<LearnModule>()

    override fun getItemCount() = modules.size

    // Draws one progress segment per chapter, highlighting the completed ones
    fun drawProgressBars(total: Int, completed: Int, ll_dynamic: LinearLayout, context: Context) {
        // Recycled holders still contain the previous module's segments, so they are removed
        // before new ones are drawn.
        if(ll_dynamic.childCount > 0){
            ll_dynamic.removeAllViews()
        }
        // Each child has weight 1 and the sum equals total, so the segments share the width
        // equally: total 4 gives four quarters. A total of 0 skips the loop and leaves the row
        // empty.
        ll_dynamic.weightSum = total.toFloat()
        for (i in 0 until total){
            var childll = LinearLayout(context)
            childll.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            childll.orientation = LinearLayout.VERTICAL
            ll_dynamic.addView(childll)

            var textview: TextView = TextView(context)
            var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            // The segment height of 5 and the margins are raw pixel values, not dp.
            var trackerView = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 1.0f)
            textview.gravity = Gravity.CENTER_HORIZONTAL
            trackerView.setMargins(8,15,8,0)
            layoutParams.setMargins(15,5,15, 5)
            // With completed 2 and total 4, indices 0 and 1 turn green and 2 and 3 get the
            // disabled color.
            if(i < completed){
                textview.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSeekBarGreen))
            } else {
                textview.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_color))
            }
            textview.layoutParams = trackerView
            childll.addView(textview)
        }


    }
    fun clear() {
        modules.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LearnModuleViewHolder, position: Int) {
        holder.bind(modules[position],mSP)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnModuleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.learn_and_earn_item, parent, false)
        return LearnModuleViewHolder(view)
    }

    fun setModules(lists: ArrayList<LearnModule>) {
        // Appends rather than replaces; call clear first for a fresh list.
        modules.addAll(lists)
        notifyDataSetChanged()
    }

    inner class LearnModuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.tv_card_title)
        private val descriptionView: TextView = view.findViewById(R.id.tv_card_description)
        private val iconView: AppCompatImageView = view.findViewById(R.id.iv_card)
        private val completedView: TextView  = view.findViewById(R.id.tv_lesson_completed_so_far)
        private val pointsView: TextView = view.findViewById(R.id.tv_points_number)
        private val progressLayout: LinearLayout = view.findViewById(R.id.ll_dynamic)
        private val cardView: LinearLayoutCompat = view.findViewById(R.id.cardView)


        init {
            itemView.setOnClickListener {
                // adapterPosition can be NO_POSITION while the list is being laid out or changed,
                // and then the tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) notifyItemSelected(adapterPosition)
            }
            // Drawables loaded from the same resource share state, so mutate() keeps the setTint
            // calls in bind from changing the tint on other cards.
            cardView.background.mutate()
            val linearLayout: ConstraintLayout = view.findViewById(R.id.point_layout)
        }

        private fun notifyItemSelected(position: Int) {
            // The listener runs first; the full refresh afterwards rebinds every card.
            mListener.invoke(modules[position], position)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: LearnModule, mSP: PreferenceHelper) {
            // The item is read at adapterPosition rather than taken from the argument.
            val item = modules[adapterPosition]

            // position is zero-based, so the first card reads "Lesson 1".
            titleView.text = "Lesson ${position+1}"
            descriptionView.text = item.description
            completedView.text = "${item.completedChapters}/${item.totalChapters} Chapters Completed so far"
            pointsView.text = item.points.toString()

            // The tint order is: points of 0 gives dark; points equal to maxPoints gives green;
            // otherwise all chapters completed gives colorGenieBackgroundOne; anything else gives
            // dark. For example, points 5 of 10 with 3/3 chapters gives colorGenieBackgroundOne.
            // Points and maxPoints that are both null compare equal and give green.
            if(mSP.stringO.isNotEmpty()){
                if(item.points!=null && item.points ==0){
                    cardView.background.setTint(ContextCompat.getColor(context, R.color.darkCardGradientStart))
                } else {
                    if(item.points == item.maxPoints){
                        cardView.background.setTint(ContextCompat.getColor(context, R.color.colorSeekBarGreen))
                    } else {
                        if(item.completedChapters==item.totalChapters){
                            cardView.background.setTint(ContextCompat.getColor(context, R.color.colorGenieBackgroundOne))
                        } else{
                            cardView.background.setTint(ContextCompat.getColor(context, R.color.darkCardGradientStart))
                        }
                    }
                }

            } else {
                cardView.background.setTint(ContextCompat.getColor(context, R.color.darkCardGradientStart))
            }
            // The image address is a fixed base with the module's imagePath appended.
            var imgUrl: String = "https://content-api.example/api-gateway/cms/api/lms/"+item.imagePath
            Logger.logDebug("imgUrl LMS:  "  + imgUrl)
            // Glide decodes the image as a bitmap and loads it into the card's icon.
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(iconView)
            // Both chapter counts must be non-null; the !! operators throw a NullPointerException
            // otherwise.
            drawProgressBars(item.totalChapters!!,item.completedChapters!!,progressLayout, context)

            // TextUtils.isEmpty is also true for null, and then both progress views are hidden.
            if (TextUtils.isEmpty(mSP.stringO)) {
                ViewUtils.makeViewsGone(progressLayout, completedView)
            }
        }
    }
}
