/*
 * Shows LearnModule items as lesson cards in a RecyclerView. Each card has a numbered title, a
 * description, a completed count, a points badge coloured by progress, a remote icon and a
 * segmented progress bar that is rebuilt on every bind. setModules replaces the whole list and
 * refreshes every row. A tap on a card passes the module and its position to mListener and then
 * refreshes all rows. moduleLists is the one list read by both binding and clicks, and it changes
 * only through setModules.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.gateway.client.model.api.LearnModule
import com.quarilia.presentation.view.utils.Logger

class LessonAdapter(
    private val context: Context,
    val mListener: (LearnModule, Int) -> Unit
) : RecyclerView.Adapter<LessonAdapter.LessonViewHolder>() {

    /**
     * setModules copies the caller's items into this list, so later changes to the caller's list
     * stay hidden until setModules runs again.
     */
    private val moduleLists = arrayListOf<LearnModule>()

    override fun getItemCount() = moduleLists.size

    inner class LessonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = view.findViewById(R.id.tv_card_title) as TextView
        private val descriptionView = view.findViewById(R.id.tv_card_description) as TextView
        private val iconView = view.findViewById(R.id.iv_card) as AppCompatImageView
        private val completedView =
            view.findViewById(R.id.tv_lesson_completed_so_far) as TextView
        private val pointsView = view.findViewById(R.id.tv_points_number) as TextView
        private val dynamicLayout = view.findViewById(R.id.ll_dynamic) as LinearLayout
        private val pointLayout = view.findViewById(R.id.point_layout) as ConstraintLayout

        init {
            itemView.setOnClickListener {
                // Clicks that arrive while the row's position is unknown (NO_POSITION) are
                // dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) invokeClickListener(position)
            }
        }

        private fun invokeClickListener(position: Int) {
            mListener(moduleLists[position], position)
            // Every row is rebound after the listener runs, so any change the listener made to the
            // shared module objects appears on screen.
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(suggestions: LearnModule) {
            // LearnModule carries the lesson counts under catalogue names: weight is the chapters
            // read, discount the chapter total, stock the points earned, price the module's points
            // and category the image path.
            val module = moduleLists[adapterPosition]

            // Numbering starts at 1, so the row at position 0 reads "Lesson 1".
            titleView.text = "Lesson ${position + 1}"

            descriptionView.text = module.description
            completedView.text =
                "${module.weight}/${module.discount} Lessons Completed so far"
            pointsView.text = module.stock.toString()

            // Green means all points are earned, for example stock 10 with price 10. The second
            // colour means all lessons are read but points are missing, for example stock 5, price
            // 10, weight 3, discount 3. Zero points, or partial progress, keeps the default
            // colour.
            if (module.stock != 0) {
                if (module.stock == module.price) {
                    pointLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSeekBarGreen))
                }
                else if (module.weight == module.discount) {
                    pointLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGenieBackgroundOne))
                }
                else {
                    pointLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.darkCardGradientStart))
                }
            }
            else {
                pointLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.darkCardGradientStart))
            }

            val imgUrl =
                "https://api.learning.example/api-gateway/cms/api/lms/${module.category}"
            Logger.logDebug("imgUrl:  $imgUrl")

            Glide.with(context).asBitmap().load(imgUrl).into(iconView)
            // The !! operator throws if discount or weight is null, so every module bound here
            // must carry both counts.
            buildProgressBar(module.discount!!, module.weight!!, dynamicLayout, context)
        }
    }

    /**
     * Draws sum equal segments and colours the first progress of them green. For example, sum 4
     * with progress 1 gives one green segment and three grey ones. A sum of 0 leaves the bar
     * empty, and a progress above sum colours every segment.
     */
    fun buildProgressBar(sum: Int, progress: Int, ll_dynamic: LinearLayout, context: Context) {
        // Clearing is needed because a recycled row still holds the segments of the module it
        // showed before.
        if (ll_dynamic.childCount > 0)
            ll_dynamic.removeAllViews()

        // The weight sum equals the segment count and each segment weighs 1, so every segment
        // takes an equal share of the layout.
        ll_dynamic.weightSum = sum.toFloat()

        for (i in 0 until sum) {
            val childLayout = LinearLayout(context)
            childLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            childLayout.orientation = LinearLayout.VERTICAL
            ll_dynamic.addView(childLayout)

            val textView = TextView(context)
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            // Each coloured bar is 5 pixels high, and these sizes and margins are raw pixels, not
            // dp.
            val paramsTextView: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                5,
                1.0f
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            paramsTextView.setMargins(8, 15, 8, 0)
            params.setMargins(15, 5, 15, 5)

            if (i < progress)
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorSeekBarGreen
                    )
                )
            else
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.disabled_color
                    )
                )

            textView.layoutParams = paramsTextView
            childLayout.addView(textView)
        }
    }

    /**
     * The list is replaced wholesale and every row is redrawn, so an empty list leaves no cards.
     */
    fun setModules(lists: ArrayList<LearnModule>) {
        this.moduleLists.clear()
        this.moduleLists.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.learn_and_earn_item, parent, false)
        return LessonViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        holder.bind(moduleLists[position])
    }
}
