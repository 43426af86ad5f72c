/*
 * Binds NewsArticle rows into news_main_items views, showing a headline, a timestamp, an optional
 * thumbnail, a themed source logo, a bookmark state and a colored sentiment dot. The theme name is
 * read once from PreferenceHelper at construction and drives getSourceIcon on every bind. Share,
 * bookmark and item taps become one listener call that carries a string from the article plus a
 * ClickAction name, while the bookmark flag itself is flipped on allItems. Mode 11 shows every row
 * as bookmarked. Rows are appended with addItems or dropped with clearItems, and each of these
 * redraws the whole list.
 */
package com.quarilia.presentation.view.dashboard.news.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlin.properties.Delegates
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale

/**
 * The listener receives a value and an action name: the title for SHARE and FAVOURITE, and the
 * date for ITEM, with the action given as ClickAction.toString().
 */
class NewsAdapter(
    val mode: Int,
    val context: Context,
    val allItems: ArrayList<NewsArticle>,
    val listener: (data: String?, clickAction: String) -> Unit
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>(), KoinComponent {

    /**
     * This holds a reference to the same list object as allItems, not a copy, so addItems and
     * clearItems also grow or empty allItems, which the bookmark toggle indexes by position.
     */
    private var items: ArrayList<NewsArticle>? = allItems

    /**
     * Koin resolves this lazily on first access, which happens in the init block below.
     */
    val preferenceHelper: PreferenceHelper by inject()

    /**
     * Delegates.notNull throws if this is read before it is assigned; the init block sets it
     * during construction, so it is set before any row is bound.
     */
    private var isDarkMode: String by Delegates.notNull()

    init {
        // The theme is captured once, so a theme change after this adapter is created is not
        // reflected in the source logos until a new adapter is built.
        isDarkMode = preferenceHelper.getThemeName()
    }

    override fun getItemCount(): Int {
        // Counts zero when items is null.
        return items?.size ?: 0
    }

    /**
     * Appends to the shared list and then redraws every row, so rows that already exist are
     * rebound too.
     */
    fun addItems(actionLists: ArrayList<NewsArticle>) {
        items?.addAll(actionLists)
        notifyDataSetChanged()
    }

    fun clearItems() {
        // Empties the list that is shared with allItems, then redraws to an empty list.
        items?.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // Binding runs first, and the click handlers below capture this bind's position for later
        // taps.
        holder.bind(items?.get(position))
        holder.shareIcon.setOnClickListener {
            // The title must be non-null when tapped, otherwise the !! throws inside the click
            // handler.
            listener(items?.get(position)?.title!!,
                ClickAction.SHARE.toString())
        }
        holder.bookmarkIcon.setOnClickListener {
            // In mode 11 a tap only swaps the icon to its outline form; the article's bookmarked
            // flag is left as it is.
            if (mode == 11) {
                holder.bookmarkIcon.setImageDrawable(
                    ThemeDateUtils.getDrawableFromAttr(
                        context,
                        R.attr.icFavourite
                    )
                )
            } else {
                // The flag is read and written through allItems at the same position used for
                // items, which works because both names refer to one list, and bookmarked must be
                // non-null. A false flag becomes true and shows the filled icon, and a true flag
                // becomes false and shows the outline icon.
                if (!allItems[position].bookmarked!!) {
                    holder.bookmarkIcon.setImageDrawable(
                        ThemeDateUtils.getDrawableFromAttr(
                            context,
                            R.attr.icFavouriteFilled
                        )
                    )
                    allItems[position].bookmarked = true
                } else {
                    holder.bookmarkIcon.setImageDrawable(
                        ThemeDateUtils.getDrawableFromAttr(
                            context,
                            R.attr.icFavourite
                        )
                    )
                    allItems[position].bookmarked = false
                }
            }
            // The listener is called after the icon and flag are updated, so anything that reads
            // allItems from the listener sees the new bookmarked value.
            listener(items?.get(position)?.title!!,
                ClickAction.FAVOURITE.toString())
        }
        holder.clickLayout.setOnClickListener {
            // The date is passed on as it is and may be null.
            listener(items?.get(position)?.date, ClickAction.ITEM.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // The view is inflated with attachToRoot false because RecyclerView attaches the returned
        // view itself.
        return NewsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.news_main_items,
                parent,
                false
            )
        )
    }

    /**
     * These values are sent as the listener's second argument.
     */
    enum class ClickAction {
        FAVOURITE,
        SHARE,
        ITEM;

        override fun toString(): String {
            // Upper-cases the enum name with Locale.ROOT so the result does not depend on the
            // device locale; because the names are already upper case, FAVOURITE gives
            // "FAVOURITE".
            return super.toString().toUpperCase(Locale.ROOT)
        }
    }

    /**
     * Compares source against localized string resources in order, so the first branch whose text
     * equals source wins. For most sources "LightTheme" picks the light logo, and any other theme
     * name, including "DarkTheme", picks the dark one. A few sources use one logo for every theme.
     * A source that matches nothing returns null, and bind passes that null straight to Glide.
     */
    fun getSourceIcon(source: String, isDarkMode: String): Int? {
        return when (source) {
            context.getString(R.string.text_eco_times) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_eco_times_white
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_eco_times_dark
                    }
                    else -> {
                        R.drawable.ic_eco_times_dark
                    }
                }
            }
            context.getString(R.string.text_iifl) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_iifl_white
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_iifl_dark
                    }
                    else -> {
                        R.drawable.ic_iifl_dark
                    }
                }
            }
            context.getString(R.string.text_business_line) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_business_line_white
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_business_line_dark
                    }
                    else -> {
                        R.drawable.ic_business_line_dark
                    }
                }
            }
            context.getString(R.string.text_live_mint_soure) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_livemint
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_livemint
                    }
                    else -> {
                        R.drawable.ic_livemint
                    }
                }
            }
            context.getString(R.string.text_money_control) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_money_control
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_money_control
                    }
                    else -> {
                        R.drawable.ic_money_control
                    }
                }
            }
            context.getString(R.string.text_first_post) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_first_point_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_first_point_dark
                    }
                    else -> {
                        R.drawable.ic_first_point_dark
                    }
                }
            }
            context.getString(R.string.text_investing) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_inv_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_inv_dark
                    }
                    else -> {
                        R.drawable.ic_inv_dark
                    }
                }
            }
            context.getString(R.string.text_market_watch) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_market_watch_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_market_watch_dark
                    }
                    else -> {
                        R.drawable.ic_market_watch_dark
                    }
                }
            }
            context.getString(R.string.text_bloom_quint) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_bq_lite
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_bq_dark
                    }
                    else -> {
                        R.drawable.ic_bq_dark
                    }
                }
            }
            context.getString(R.string.text_ndtv) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_ndtv_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_ndtv_dark
                    }
                    else -> {
                        R.drawable.ic_ndtv_dark
                    }
                }
            }
            context.getString(R.string.text_the_hindu) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_the_hindu_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_the_hindu_dark
                    }
                    else -> {
                        R.drawable.ic_the_hindu_dark
                    }
                }
            }
            context.getString(R.string.text_yahoo) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_yahoo_dark
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_yahoo_dark
                    }
                    else -> {
                        R.drawable.ic_yahoo_dark
                    }
                }
            }
            context.getString(R.string.text_zee_newsl) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_zee_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_zee_dark
                    }
                    else -> {
                        R.drawable.ic_zee_dark
                    }
                }
            }
            context.getString(R.string.text_toi) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_toi_light
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_toi_dark
                    }
                    else -> {
                        R.drawable.ic_toi_dark
                    }
                }
            }
            context.getString(R.string.text_news_18) -> {
                when (isDarkMode) {
                    "LightTheme" -> {
                        R.drawable.ic_news18
                    }
                    "DarkTheme" -> {
                        R.drawable.ic_news18
                    }
                    else -> {
                        R.drawable.ic_news18
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Holds the row's views, each looked up once per inflated item. bookmarkIcon, shareIcon and
     * clickLayout are public so onBindViewHolder can attach click handlers to them.
     */
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headlineText: TextView
        private val detailText: TextView
        private val timestampText: TextView
        private val sourceIcon: AppCompatImageView
        private val thumbnailIcon: AppCompatImageView
        private val sentimentDot: TextView
        private val divider: View

        val bookmarkIcon: AppCompatImageView
        val shareIcon: AppCompatImageView
        val clickLayout: RelativeLayout
        private val newsLayout: FrameLayout

        init {
            // This listener is set once per holder rather than on each bind, and a tap on the item
            // view redraws the whole list.
            itemView.setOnClickListener {
                refreshAdapter(adapterPosition)

            }
            headlineText = itemView.findViewById(R.id.text_news_headline)
            detailText = itemView.findViewById(R.id.text_news_detail)
            timestampText = itemView.findViewById(R.id.text_timestamp)
            sourceIcon = itemView.findViewById(R.id.ic_news_source)
            thumbnailIcon = itemView.findViewById(R.id.ic_news_thumbnail)
            bookmarkIcon = itemView.findViewById(R.id.ic_bookmark)
            shareIcon = itemView.findViewById(R.id.ic_share)
            clickLayout = itemView.findViewById(R.id.rl_news_click)
            newsLayout = itemView.findViewById(R.id.fl_news_layout)
            sentimentDot = itemView.findViewById(R.id.image_sentiments)
            divider = itemView.findViewById(R.id.divider)
        }

        // Redraws the whole list
        private fun refreshAdapter(selectedPosition: Int) {
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        fun bind(detail: NewsArticle?) {
            // Limits drawing of the thumbnail to the view's outline shape.
            thumbnailIcon.clipToOutline = true
            // The headline shows description, the second line shows id, and the timestamp is
            // derived from url by DateFormatUtils.
            headlineText.text = detail?.description
            detailText.text = detail?.id
            timestampText.text = DateFormatUtils.getRelativeTimeSpanMillis(detail?.url)
            Logger.logInfo("My current time --> " + DateUtils.getRelativeTimeSpanString( 1608111437448))
            // A null imageUrl or an empty string hides the thumbnail
            // frame.
            if (TextUtils.isEmpty(detail?.imageUrl?.toString())) {
                ViewUtils.makeViewsGone(newsLayout)
            } else {
                ViewUtils.makeViewsVisible(newsLayout)
                Glide.with(context).asBitmap().load(detail?.imageUrl).into(thumbnailIcon)
            }
            // Hides the second line when id is empty or only whitespace after trimming.
            if (TextUtils.isEmpty(detail?.id.toString().trim())) {
                ViewUtils.makeViewsGone(detailText)
            } else {
                ViewUtils.makeViewsVisible(detailText)
            }

            // Mode 11 shows every row as bookmarked, whatever the article's flag says; in other
            // modes a null or false flag gives the outline icon.
            if (mode == 11) {
                bookmarkIcon.setImageDrawable(
                    ThemeDateUtils.getDrawableFromAttr(
                        context,
                        R.attr.icFavouriteFilled
                    )
                )
            } else {
                bookmarkIcon.setImageDrawable(
                    ThemeDateUtils.getDrawableFromAttr(
                        context,
                        if (detail?.bookmarked == true) R.attr.icFavouriteFilled else R.attr.icFavourite
                    )
                )
            }

            sourceIcon.layout(0, 0, 0, 0)
            // Loads the resource id from getSourceIcon into sourceIcon, with
            // DiskCacheStrategy.DATA caching the unmodified source data on disk rather than the
            // transformed result.
            Glide.with(context).asBitmap()
                .load(
                    getSourceIcon(
                        detail?.source.toString(),
                        isDarkMode
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(sourceIcon)

            // Tint the sentiment dot by the article's score
            when {
                // Score must be non-null. Below -0.2 is negative, above 0.2 is positive, and
                // anything from -0.2 to 0.2 inclusive is neutral. For example, 0.1 is neutral and
                // -0.5 is negative.
                detail?.score!! >= -0.2 && detail?.score!! <= 0.2 -> {
                    sentimentDot.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.neutral_news_dot_color
                        )
                    )
                }
                detail?.score!! < -0.2 -> {
                    sentimentDot.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.negative_news_dot_color
                        )
                    )
                }
                detail?.score!! > 0.2 -> {
                    sentimentDot.background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.positive_news_dot_color
                        )
                    )
                }
            }
            // Here position is the holder's bound position and items must be non-null. The last
            // row hides its divider, so with 5 items row 4 has no divider and rows 0 to 3 show
            // one.
            if (position == items!!.size - 1) {
                ViewUtils.makeViewsGone(divider)
            } else {
                ViewUtils.makeViewsVisible(divider)
            }

        }

    }
}
