/*
 * Shows a mixed news feed in a RecyclerView and picks one of three row layouts per item from its
 * type string and sponsored flag. getItemViewType maps each NewsCategoryDataModel to a view-type
 * code, and onCreateViewHolder inflates the matching layout into a Small, Big or DeepDive holder.
 * onBindViewHolder binds that holder, sets its click listener and handles what differs for the
 * last row: the divider, or the margins for deep-dive rows. Each holder is an inner class, so it
 * reads the adapter's context, categories list and getSentimentColor directly. All list changes go
 * through methods that call notifyDataSetChanged, so every visible row is rebound against the new
 * list.
 */
package com.quarilia.presentation.view.dashboard.news2.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * mListener is read when a click happens, not when a row is bound, so assigning a new lambda
 * affects rows that are already on screen. The adapter passes the clicked categories entry to it.
 */
class NewsCategoryAdapter(
    val context: Context,
    var mListener: (NewsCategoryDataModel) -> Unit,
    private val aListener: (NewsCategoryDataModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the rows in display order; position indexes into it in every adapter callback. It is
     * publicly readable, and the methods below are the ones that pair each change with a notify.
     */
    val categories: ArrayList<NewsCategoryDataModel> = ArrayList()
    /**
     * These codes are returned by getItemViewType and matched again in onCreateViewHolder, so each
     * must stay distinct. Any code not listed there falls through to a big-news holder.
     */
    private var bigNewsViewType: Int = 0
    private var smallNewsViewType: Int = 1
    private var deepDiveViewType: Int = 3
    private var memesViewType: Int = 4

    /**
     * Appends after the existing rows, keeping duplicates. The full notify also refreshes the
     * last-row divider of the row that used to be last.
     */
    fun addCategories(categoryList: ArrayList<NewsCategoryDataModel>) {
        categories.addAll(categoryList)
        notifyDataSetChanged()
    }

    /**
     * Empties the list. After the notify, getItemCount returns 0 and no holders are bound.
     */
    fun clearCategories() {
        categories.clear()
        notifyDataSetChanged()
    }

    /**
     * The first matching branch wins, so the type checks come before the sponsored flag. For
     * example, a sponsored DEEP_DIVE item gets deepDiveViewType, while a sponsored item of any
     * unlisted type gets bigNewsViewType. Each type is compared with the string form of the
     * NewsCategory constant.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            categories[position].type == NewsCategory.LIVE_NEWS.toString() -> bigNewsViewType
            categories[position].type == NewsCategory.STORY_OF_THE_HOUR.toString() -> bigNewsViewType
            categories[position].type == NewsCategory.DEEP_DIVE.toString() -> deepDiveViewType
            categories[position].type == NewsCategory.INFOGRAPHICS.toString() -> deepDiveViewType
            categories[position].type == NewsCategory.MEMES.toString() -> memesViewType
            // Reached only when the type matched none of the five constants above. Any remaining
            // item that is not sponsored becomes a small row.
            categories[position].isSponsored -> bigNewsViewType
            else -> smallNewsViewType
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Each layout
     * must contain every id its holder looks up in its initializers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            bigNewsViewType -> BigNewsViewHolder(
                android.view.LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.news_nested_big_news_item,
                        parent,
                        false
                    )
            )

            deepDiveViewType -> DeepDiveViewHolder(
                android.view.LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.news_nested_deep_dive_item,
                        parent,
                        false
                    )
            )

            // Memes rows reuse BigNewsViewHolder with a different layout. That layout therefore
            // needs every id BigNewsViewHolder finds, including divider, which onBindViewHolder
            // sets on each bind.
            memesViewType -> BigNewsViewHolder(
                android.view.LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.news_nested_memes_layout,
                        parent,
                        false
                    )
            )

            smallNewsViewType -> SmallNewsViewHolder(
                android.view.LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.news_nested_category_news_small_item,
                        parent,
                        false
                    )
            )

            else -> BigNewsViewHolder(
                android.view.LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.news_nested_big_news_item,
                        parent,
                        false
                    )
            )
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Replaces the whole content, unlike addCategories, which appends. Clearing first means the
     * same rows passed twice are not duplicated.
     */
    fun setCategories(categoryList: ArrayList<NewsCategoryDataModel>) {
        categories.clear()
        categories.addAll(categoryList)
        notifyDataSetChanged()
    }

    /**
     * Buckets a score into three colour resources, with both bounds exclusive. For example, -0.5
     * gives negative, -0.2 and 0.2 give neutral, and 0.21 gives positive. NaN fails both
     * comparisons and stays neutral.
     */
    fun getSentimentColor(sentiment: Double, context: Context): Int {
        var color = ContextCompat.getColor(context, R.color.neutral_news_dot_color)
        if (sentiment < -0.2) {
            color = ContextCompat.getColor(context, R.color.negative_news_dot_color)
        } else if (sentiment > 0.2) {
            color = ContextCompat.getColor(context, R.color.positive_news_dot_color)
        }
        return color
    }

    /**
     * Row holder for items that fall to smallNewsViewType. Clicks are taken on clickLayout rather
     * than on the whole item view.
     */
    inner class SmallNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.text_news_title)
        val timeText: TextView = itemView.findViewById(R.id.text_news_time)
        val playIcon: ImageView = itemView.findViewById(R.id.ic_news_thumbnail_play)
        val smallThumb: ImageView = itemView.findViewById(R.id.ic_small_thumb)
        val authorText: TextView = itemView.findViewById(R.id.text_author_name)
        val sourceIcon: ImageView = itemView.findViewById(R.id.ic_news_source)
        val categoryText: TextView = itemView.findViewById(R.id.text_news_category)
        val sentimentsText: TextView = itemView.findViewById(R.id.image_sentiments)
        val endDivider: View = itemView.findViewById(R.id.end_divider)
        val bookmarkIcon: ImageView = itemView.findViewById(R.id.ic_news_bookmark)
        val clickLayout: ConstraintLayout = itemView.findViewById(R.id.rl_news_click)

        /**
         * Each optional field toggles its own view between VISIBLE and GONE. This way a recycled
         * holder does not carry over another item's state, except for the title, which is only set
         * when non-null.
         */
        fun bind(item: NewsCategoryDataModel) {
            item.title?.let {
                titleText.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

            // Glide loads whatever item.timeAgo holds into smallThumb. It shows the news_small
            // drawable while loading and if the load fails.
            item.timeAgo?.let {
                Glide.with(context)
                    .asDrawable()
                    .error(ContextCompat.getDrawable(context, R.drawable.news_small))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.news_small))
                    .load(item.timeAgo)
                    .into(smallThumb)
            }

            // Visibility is decided by empty as well as null, so an empty timeAgo hides the
            // thumbnail even though Glide was still asked to load it above.
            if (item.timeAgo.isNullOrEmpty()) {
                smallThumb.visibility = View.GONE
            } else {
                smallThumb.visibility = View.VISIBLE
            }

            // The trailing bullet separates the subtitle from the text that follows in the same
            // line. An empty but non-null subtitle still shows, as just the bullet.
            item.subtitle?.let {
                authorText.visibility = View.VISIBLE
                authorText.text = "$it • "
            } ?: run {
                authorText.visibility = View.GONE
            }

            if (item.isPremium) {
                playIcon.visibility = View.VISIBLE
            } else {
                playIcon.visibility = View.GONE
            }


            // item.url is passed to DateFormatUtils.formatIsoToLongDate, and its result is what
            // timeText displays.
            item.url?.let {
                timeText.visibility = View.VISIBLE
                timeText.text = DateFormatUtils.formatIsoToLongDate(item.url)
            } ?: run {
                timeText.visibility = View.GONE
            }

            item.source?.let {
                sourceIcon.visibility = View.VISIBLE
            } ?: run {
                sourceIcon.visibility = View.GONE
            }

            item.category?.let {
                categoryText.visibility = View.VISIBLE
                categoryText.text = it
            } ?: run {
                categoryText.visibility = View.GONE
            }

            // position is the holder's own adapter position here, compared against the last index.
            // For a list of 5, only position 4 hides the divider.
            if (categories.size - 1 == position) {
                endDivider.visibility = View.GONE
            } else {
                endDivider.visibility = View.VISIBLE
            }

            if (item.isRead) {
                bookmarkIcon.visibility = View.VISIBLE
            } else {
                bookmarkIcon.visibility = View.GONE
            }

            // The dot's tint comes from getSentimentColor. For example, a changePercent that
            // converts to -0.3 gives the negative colour.
            item.changePercent?.let {
                sentimentsText.visibility = View.VISIBLE
                sentimentsText.backgroundTintList = ColorStateList.valueOf(
                    getSentimentColor(
                        item.changePercent!!.toDouble(), context
                    )
                )
                // setPadding takes pixels, so this is 10 px of start padding regardless of screen
                // density. It separates the time from the dot, and the other branch removes it.
                timeText.setPadding(10, 0, 0, 0)
            } ?: run {
                sentimentsText.visibility = View.GONE
                timeText.setPadding(0, 0, 0, 0)
            }

        }
    }

    /**
     * Serves big-news, sponsored and memes rows, and also any unknown view type. bind branches on
     * the item's type string to choose between the live and story markers.
     */
    inner class BigNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.ic_news_thumbnail)
        val playIcon: ImageView = itemView.findViewById(R.id.ic_news_thumbnail_play)
        val liveIcon: LinearLayoutCompat = itemView.findViewById(R.id.lyLiveIcon)
        val storyIcon: LinearLayoutCompat = itemView.findViewById(R.id.lyStoryIcon)
        val categoryLayout: LinearLayoutCompat = itemView.findViewById(R.id.lyCategory)
        val categoryNameText: TextView = itemView.findViewById(R.id.text_category_name)
        val titleText: TextView = itemView.findViewById(R.id.text_news_title)
        val timeText: TextView = itemView.findViewById(R.id.text_news_time)
        val authorText: TextView = itemView.findViewById(R.id.text_author_name)
        val sourceIcon: ImageView = itemView.findViewById(R.id.ic_news_source)
        val categoryText: TextView = itemView.findViewById(R.id.text_news_category)
        val sentimentsText: TextView = itemView.findViewById(R.id.image_sentiments)
        val bookmarkIcon: ImageView = itemView.findViewById(R.id.ic_news_bookmark)
        val colorTagText: TextView = itemView.findViewById(R.id.colorTag)
        val liveColorTagText: TextView = itemView.findViewById(R.id.live_color_tag)
        val divider: View = itemView.findViewById(R.id.divider)
        /**
         * Title HTML is rendered through HtmlCompat in compact mode.
         */
        fun bind(item: NewsCategoryDataModel) {
            item.title?.let {
                titleText.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            when {
                // In live rows, item.author is loaded as the thumbnail image. Empty subtitle,
                // category, url and source values hide their views just as null does.
                item.type == NewsCategory.LIVE_NEWS.toString() -> {
                    item.author?.let {
                        Glide.with(context)
                            .asDrawable()
                            .error(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .load(it)
                            .into(thumbnail)
                    }
                    item.subtitle?.let {
                        // it is non-null inside let, so only the empty case reaches the else
                        // branch.
                        if (!it.isNullOrEmpty()) {
                            authorText.visibility = View.VISIBLE
                            authorText.text = "$it • "
                        } else {
                            authorText.visibility = View.GONE
                        }
                    } ?: run {
                        authorText.visibility = View.GONE
                    }
                    if (item.isPremium) {
                        playIcon.visibility = View.VISIBLE
                    } else {
                        playIcon.visibility = View.GONE
                    }

                    // A featured item shows its category in the highlighted categoryLayout, and
                    // the plain categoryText is hidden so the category appears only once.
                    if (item.isFeatured) {
                        categoryLayout.visibility = View.VISIBLE
                        categoryNameText.text = item.category
                        categoryText.visibility = View.GONE
                    } else {
                        categoryLayout.visibility = View.GONE
                        if (!item.category.isNullOrEmpty()) {
                            categoryText.visibility = View.VISIBLE
                            categoryText.text = item.category
                        } else {
                            categoryText.visibility = View.GONE
                        }
                    }
                    if (!item.url.isNullOrEmpty()) {
                        timeText.visibility = View.VISIBLE
                        timeText.text = DateFormatUtils.formatIsoToLongDate(item.url!!)
                    } else {
                        timeText.visibility = View.GONE
                    }

                    item.source?.let {
                        if (!it.isNullOrEmpty()) {
                            sourceIcon.visibility = View.VISIBLE
                        } else {
                            sourceIcon.visibility = View.GONE
                        }
                    } ?: run {
                        sourceIcon.visibility = View.GONE
                    }

                    // Exactly one of the two markers is visible per branch. The story branch swaps
                    // them, and the else branch hides both.
                    liveIcon.visibility = View.VISIBLE
                    storyIcon.visibility = View.GONE

                    if (item.isRead) {
                        bookmarkIcon.visibility = View.VISIBLE
                    } else {
                        bookmarkIcon.visibility = View.GONE
                    }

                    // Tag text is replaced when present; a null tag clears the view.
                    item.tag?.let {
                        liveColorTagText.setText(it)
                    } ?: run {
                        liveColorTagText.text = ""
                    }

                    // The tint is computed the same way as in the small row. The 10 px time
                    // padding applies only while the dot is visible.
                    item.changePercent?.let {
                        ViewUtils.makeViewsVisible(sentimentsText)
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                        timeText.setPadding(10, 0, 0, 0)
                    } ?: run {
                        ViewUtils.makeViewsGone(sentimentsText)
                        timeText.setPadding(0, 0, 0, 0)
                    }
                }
                // Same bindings as the live branch, except that storyIcon is shown instead of
                // liveIcon and the tag goes to colorTagText instead of liveColorTagText.
                item.type == NewsCategory.STORY_OF_THE_HOUR.toString() -> {
                    item.author?.let {
                        Glide.with(context)
                            .asDrawable()
                            .error(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .load(it)
                            .into(thumbnail)
                    }

                    item.subtitle?.let {
                        if (!it.isNullOrEmpty()) {
                            authorText.visibility = View.VISIBLE
                            authorText.text = "$it • "
                        } else {
                            authorText.visibility = View.GONE
                        }
                    } ?: run {
                        authorText.visibility = View.GONE
                    }
                    if (item.isPremium) {
                        playIcon.visibility = View.VISIBLE
                    } else {
                        playIcon.visibility = View.GONE
                    }

                    if (item.isFeatured) {
                        categoryLayout.visibility = View.VISIBLE
                        categoryNameText.text = item.category
                        categoryText.visibility = View.GONE
                    } else {
                        categoryLayout.visibility = View.GONE
                        if (!item.category.isNullOrEmpty()) {
                            categoryText.visibility = View.VISIBLE
                            categoryText.text = item.category
                        } else {
                            categoryText.visibility = View.GONE
                        }
                    }
                    if (!item.url.isNullOrEmpty()) {
                        timeText.visibility = View.VISIBLE
                        timeText.text = DateFormatUtils.formatIsoToLongDate(item.url!!)
                    } else {
                        timeText.visibility = View.GONE
                    }

                    item.source?.let {
                        if (!it.isNullOrEmpty()) {
                            sourceIcon.visibility = View.VISIBLE
                        } else {
                            sourceIcon.visibility = View.GONE
                        }
                    } ?: run {
                        sourceIcon.visibility = View.GONE
                    }

                    liveIcon.visibility = View.GONE
                    storyIcon.visibility = View.VISIBLE

                    if (item.isRead) {
                        bookmarkIcon.visibility = View.VISIBLE
                    } else {
                        bookmarkIcon.visibility = View.GONE
                    }

                    // A null tag sets empty text rather than hiding the view, so the view keeps
                    // its place in the layout.
                    item.tag?.let {
                        colorTagText.setText(it)
                    } ?: run {
                        colorTagText.text = ""
                    }

                    item.changePercent?.let {
                        ViewUtils.makeViewsVisible(sentimentsText)
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                        timeText.setPadding(10, 0, 0, 0)
                    } ?: run {
                        ViewUtils.makeViewsGone(sentimentsText)
                        timeText.setPadding(0, 0, 0, 0)
                    }
                }
                else -> {
                    // Covers sponsored and memes rows. Here null decides visibility and empty
                    // strings still show their views, unlike the two branches above.
                    liveIcon.visibility = View.GONE
                    storyIcon.visibility = View.GONE

                    item.author?.let {
                        Glide.with(context)
                            .asDrawable()
                            .error(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .load(item.author)
                            .into(thumbnail)
                    } ?: run {
                        // Clearing first cancels any Glide request still pending for this reused
                        // view. That keeps an earlier load from landing after the placeholder is
                        // set.
                        Glide.with(context).clear(thumbnail)
                        thumbnail.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_big))
                    }

                    item.subtitle?.let {
                        authorText.visibility = View.VISIBLE
                        authorText.text = "$it • "
                    } ?: run {
                        authorText.visibility = View.GONE
                    }

                    if (item.isPremium) {
                        playIcon.visibility = View.VISIBLE
                    } else {
                        playIcon.visibility = View.GONE
                    }

                    if (item.isFeatured) {
                        categoryLayout.visibility = View.VISIBLE
                        categoryNameText.text = item.category
                        categoryText.visibility = View.GONE
                    } else {
                        categoryLayout.visibility = View.GONE
                        // Unlike the live and story branches, an empty category here leaves
                        // categoryText visible with empty text.
                        item.category?.let {
                            categoryText.visibility = View.VISIBLE
                            categoryText.text = it
                        } ?: run {
                            categoryText.visibility = View.GONE
                        }
                    }

                    // The url field is passed to the date formatter for the time text, the same as
                    // in the other branches.
                    item.url?.let {
                        timeText.visibility = View.VISIBLE
                        timeText.text = DateFormatUtils.formatIsoToLongDate(item.url)
                    } ?: run {
                        timeText.visibility = View.GONE
                    }

                    item.source?.let {
                        sourceIcon.visibility = View.VISIBLE
                    } ?: run {
                        sourceIcon.visibility = View.GONE
                    }

                    if (item.isRead) {
                        bookmarkIcon.visibility = View.VISIBLE
                    } else {
                        bookmarkIcon.visibility = View.GONE
                    }

                    item.changePercent?.let {
                        ViewUtils.makeViewsVisible(sentimentsText)
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                        timeText.setPadding(10, 0, 0, 0)
                    } ?: run {
                        ViewUtils.makeViewsGone(sentimentsText)
                        timeText.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Holds deep-dive and infographic rows. onBindViewHolder changes articleLayout's layout params
     * depending on whether the row is last.
     */
    inner class DeepDiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playIcon: ImageView = itemView.findViewById(R.id.ic_news_thumbnail_play)
        val articleLayout: RelativeLayout = itemView.findViewById(R.id.news_article)
        /**
         * These are the inflated layout params, captured once when the holder is built.
         * onBindViewHolder puts them back whenever this holder is reused for a row that is not
         * last.
         */
        val defaultArticleParams: ViewGroup.LayoutParams = articleLayout.layoutParams
        val thumbnail: ImageView = itemView.findViewById(R.id.ic_news_thumbnail)
        val categoryLayout: LinearLayoutCompat = itemView.findViewById(R.id.lyCategory)
        val categoryNameText: TextView = itemView.findViewById(R.id.text_category_name)
        val titleText: TextView = itemView.findViewById(R.id.text_news_title)
        val authorText: TextView = itemView.findViewById(R.id.text_author_name)
        private val sourceIcon: ImageView = itemView.findViewById(R.id.ic_news_source)
        val sentimentsText: TextView = itemView.findViewById(R.id.image_sentiments)

        /**
         * There is no branch for other type strings, so such an item only gets its title set.
         * getItemViewType only sends DEEP_DIVE and INFOGRAPHICS here.
         */
        fun bind(item: NewsCategoryDataModel) {
            item.title?.let {
                titleText.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

            when {
                // item.author is the thumbnail source. A null author skips the load, and the
                // subtitle is shown without the bullet used in the other holders.
                item.type == NewsCategory.DEEP_DIVE.toString() -> {
                    item.author?.let {
                        Glide.with(context)
                            .asDrawable()
                            .error(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .load(item.author)
                            .into(thumbnail)

                    }

                    item.subtitle?.let {
                        if (!it.isNullOrEmpty()) {
                            authorText.visibility = View.VISIBLE
                            authorText.text = it
                        } else {
                            authorText.visibility = View.GONE
                        }
                    } ?: run {
                        authorText.visibility = View.GONE
                    }

                    if (item.isPremium) {
                        playIcon.visibility = View.VISIBLE
                    } else {
                        playIcon.visibility = View.GONE
                    }

                    if (item.isFeatured) {
                        categoryLayout.visibility = View.VISIBLE
                        categoryNameText.text = item.category
                    } else {
                        categoryLayout.visibility = View.GONE
                    }

                    item.changePercent?.let {
                        sentimentsText.visibility = View.VISIBLE
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                    }

                    // This block sets the final dot state: it is visible and tinted when
                    // changePercent is present, and gone when it is null.
                    item.changePercent?.let {
                        ViewUtils.makeViewsVisible(sentimentsText)
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                    } ?: run {
                        ViewUtils.makeViewsGone(sentimentsText)
                    }
                }
                // Same bindings as the deep-dive branch.
                item.type == NewsCategory.INFOGRAPHICS.toString() -> {
                    item.author?.let {
                        Glide.with(context)
                            .asDrawable()
                            .error(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.news_big))
                            .load(item.author)
                            .into(thumbnail)
                    }
                    item.subtitle?.let {
                        if (!it.isNullOrEmpty()) {
                            authorText.visibility = View.VISIBLE
                            authorText.text = it
                        } else {
                            authorText.visibility = View.GONE
                        }
                    } ?: run {
                        authorText.visibility = View.GONE
                    }

                    if (item.isPremium) {
                        playIcon.visibility = View.VISIBLE
                    } else {
                        playIcon.visibility = View.GONE
                    }

                    if (item.isFeatured) {
                        categoryLayout.visibility = View.VISIBLE
                        categoryNameText.text = item.category
                    } else {
                        categoryLayout.visibility = View.GONE
                    }

                    item.changePercent?.let {
                        ViewUtils.makeViewsVisible(sentimentsText)
                        sentimentsText.backgroundTintList = ColorStateList.valueOf(
                            getSentimentColor(
                                item.changePercent!!.toDouble(), context
                            )
                        )
                    } ?: run {
                        ViewUtils.makeViewsGone(sentimentsText)
                    }
                }
            }
        }
    }

    /**
     * Each branch binds the holder for the item at position and wires its click target to
     * mListener. It also adjusts the last-row divider or margins by comparing position with
     * categories.size - 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BigNewsViewHolder -> {
                holder.bind(categories[position]).also {
                    // The lambda captures this bind's position and reads categories only on click.
                    // It stays correct because every list change triggers a full rebind that
                    // installs new listeners.
                    holder.itemView.setOnClickListener {
                        mListener(categories[position])
                    }
                }
                when {
                    // Hides the divider under the final row only. For a list of 3, position 2
                    // hides it and positions 0 and 1 show it.
                    categories.size - 1 == position -> {
                        holder.divider.visibility = View.GONE
                    }
                    else -> {
                        holder.divider.visibility = View.VISIBLE
                    }
                }
            }
            is SmallNewsViewHolder -> {
                when {
                    categories.size - 1 == position -> {
                        holder.endDivider.visibility = View.GONE
                    }
                    else -> {
                        holder.endDivider.visibility = View.VISIBLE
                    }
                }

                // bind sets endDivider again from the holder's own position, so that result is
                // what the row ends up showing.
                holder.bind(categories[position]).also {
                    holder.clickLayout.setOnClickListener {
                        mListener(categories[position])
                    }
                }

            }
            is DeepDiveViewHolder -> {
                /**
                 * Custom margins for the last item in the list
                 */
                if (position == categories.size - 1) {
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The dp values are converted to pixels for the current density and truncated
                    // by toInt. At density 2.0 this gives top 24, right 48, left 36 and bottom 24
                    // px.
                    val top =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
                            .toInt()
                    val right =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics)
                            .toInt()
                    val left =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, context.resources.displayMetrics)
                            .toInt()
                    val bottom = top
                    layoutParams.setMargins(left, top, right, bottom)
                    // Fresh WRAP_CONTENT params replace the inflated ones, so any size set in the
                    // layout XML is dropped for the last row.
                    holder.articleLayout.layoutParams = layoutParams
                } else {
                    // Restoring the params captured at construction undoes last-row margins left
                    // on a recycled holder.
                    holder.articleLayout.layoutParams = holder.defaultArticleParams
                }

                holder.bind(categories[position]).also {
                    holder.itemView.setOnClickListener {
                        mListener(categories[position])
                    }
                }
            }
        }
    }


}
