/*
 * Shows four fixed how-to steps for the arena, each with a number, image, title, description and
 * tinted number badge. The count is constant, so the adapter holds no data list, and bind picks
 * everything from the position alone. The context passed to the constructor, not the parent's, is
 * used to load images with Glide and to resolve colors.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R

class ArenaInfoAdapter(private var context: Context):
    RecyclerView.Adapter<ArenaInfoAdapter.ArenaInfoViewHolder>() {

    override fun onBindViewHolder(holder: ArenaInfoViewHolder, position: Int) {
        holder.bind(position, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArenaInfoViewHolder {
        // Rows are inflated without attaching them to the parent, because RecyclerView adds them
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_revamped_arena_info, parent, false)
        return ArenaInfoViewHolder(view)
    }

    /**
     * Fixed at four, matching the four cases in bind. A fifth row would match no case and keep its
     * layout defaults or recycled content.
     */
    override fun getItemCount(): Int = 4

    inner class ArenaInfoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_card_title)
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.arena_info_image)
        private val descriptionView: TextView = itemView.findViewById(R.id.tv_card_description)
        private val numberView: TextView = itemView.findViewById(R.id.tv_arena_info_item_number)

        fun bind(position: Int, context: Context) {
            // Positions are zero-based, so position 0 shows "1" and selects the first case below.
            numberView.text = (position + 1).toString()
            // Every case sets the image, both texts and the badge tint, so a recycled holder keeps
            // nothing from its previous row.
            when (position + 1) {
                1 -> {
                    Glide.with(context).load(R.drawable.ic_arena_info_1).into(imageView)
                    titleView.text = "Join a challenge"
                    descriptionView.text = "Choose an upcoming challenge you want to play."
                    // Tints the number badge's background with this step's own color, resolved
                    // against the adapter's context.
                    numberView.backgroundTintList = ColorStateList.valueOf(getColor(context, R.color.color_arena_info_1_bg))
                }
                2 -> {
                    Glide.with(context).load(R.drawable.ic_arena_info_2).into(imageView)
                    titleView.text = "Create your portfolio"
                    descriptionView.text = "Use your skills to select stocks that you like."
                    numberView.backgroundTintList = ColorStateList.valueOf(getColor(context, R.color.color_arena_info_2_bg))
                }
                3 -> {
                    Glide.with(context).load(R.drawable.ic_arena_info_3).into(imageView)
                    titleView.text = "Challenge your Friends"
                    descriptionView.text = "Invite your friends to join the fun."
                    numberView.backgroundTintList = ColorStateList.valueOf(getColor(context, R.color.color_arena_info_3_bg))
                }
                4 -> {
                    Glide.with(context).load(R.drawable.ic_arena_info_4).into(imageView)
                    titleView.text = "Dominate the Leaderboards"
                    descriptionView.text = "Reach the top of the leaderboard and collect points and gain knowledge."
                    numberView.backgroundTintList = ColorStateList.valueOf(getColor(context, R.color.color_arena_info_4_bg))
                }
            }
        }
    }
}
