/*
 * Shows one home-screen card that presents the first three NewsArticle items passed to setNews.
 * getItemCount is fixed at one, so the whole list is bound to that single holder, which fills
 * three title, time and sentiment-dot views. Click handlers are attached only when at least three
 * articles exist, and each forwards its article's date string to the listener set by
 * setOnNewsClickListener. The Context captured in onCreateViewHolder is reused at bind time to
 * resolve the sentiment colours.
 */
package com.quarilia.presentation.view.dashboard.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.utils.DateFormatUtils

class NewsAdapter : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    private val news = mutableListOf<NewsArticle>()
    private var onNewsClickListener: ((String) -> Unit)? = null
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before binding a holder,
     * so it is initialised by the time onBindViewHolder reads it.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        mContext = parent.context
        return NewsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_home_news, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // bindClickListeners reads indices 0 to 2 directly, so it is only called with three or
        // more articles. With fewer articles, bindNews also changes nothing, and the card keeps
        // its earlier content.
        if (news.size > 2) {
            holder.bindClickListeners(onNewsClickListener, news)
        }
        holder.bindNews(news, mContext)
    }

    /**
     * Always one row, the card itself, whether zero or many articles are held.
     */
    override fun getItemCount(): Int = 1

    fun setOnNewsClickListener(lis: (String) -> Unit) {
        onNewsClickListener = lis
    }

    /**
     * Replaces the list and rebinds the card; articles after the third are kept but never shown.
     */
    fun setNews(list: List<NewsArticle>) {
        news.clear()
        news.addAll(list)
        notifyDataSetChanged()
    }

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleOneView: TextView = itemView.findViewById(R.id.tv_news_title_one)
        private val titleTwoView: TextView = itemView.findViewById(R.id.tv_news_title_two)
        private val titleThreeView: TextView = itemView.findViewById(R.id.tv_news_title_three)
        private val timeOneView: TextView = itemView.findViewById(R.id.tv_news_time_one)
        private val timeTwoView: TextView = itemView.findViewById(R.id.tv_news_time_two)
        private val timeThreeView: TextView = itemView.findViewById(R.id.tv_news_time_three)
        private val sentimentOneView: TextView = itemView.findViewById(R.id.image_sentiments_one)
        private val sentimentTwoView: TextView = itemView.findViewById(R.id.image_sentiments_two)
        private val sentimentThreeView: TextView =
            itemView.findViewById(R.id.image_sentiments_three)

        fun bindNews(list: List<NewsArticle>, context: Context) {
            // three articles are shown, so all three must be present
            if (list.size > 2) {
                val newsOne = list[0]
                val newsTwo = list[1]
                val newsThree = list[2]
                titleOneView.text = newsOne.description
                titleTwoView.text = newsTwo.description
                titleThreeView.text = newsThree.description
                timeOneView.text = DateFormatUtils.getRelativeTimeSpanMillis(newsOne.url)
                timeTwoView.text = DateFormatUtils.getRelativeTimeSpanMillis(newsTwo.url)
                timeThreeView.text = DateFormatUtils.getRelativeTimeSpanMillis(newsThree.url)

                //adding sentiments tint
                val sentimentOneColor = getSentimentColor(newsOne.score ?: 0.0, context)
                // As with the first article, a null score is treated as 0.0 and so gets the
                // neutral colour.
                val sentimentTwoColor = getSentimentColor(newsTwo.score ?: 0.0, context)
                val sentimentThreeColor = getSentimentColor(newsThree.score ?: 0.0, context)
                // Tinting the background drawable colours each dot without changing its shape.
                sentimentOneView.background.setTint(sentimentOneColor)
                sentimentTwoView.background.setTint(sentimentTwoColor)
                sentimentThreeView.background.setTint(sentimentThreeColor)
            }
        }

        fun bindClickListeners(
            onNewsClickListener: ((String) -> Unit)?,
            list: List<NewsArticle>
        ) {
            // Precondition: the list holds at least three articles, otherwise these reads throw
            // IndexOutOfBoundsException.
            val newsOne = list[0]
            val newsTwo = list[1]
            val newsThree = list[2]
            titleOneView.setOnClickListener {
                // A tap does nothing when no listener was set or the article has no date;
                // otherwise the date string is passed on.
                if (onNewsClickListener != null && newsOne.date != null) {
                    onNewsClickListener.invoke(newsOne.date!!)
                }
            }
            titleTwoView.setOnClickListener {
                if (onNewsClickListener != null && newsTwo.date != null) {
                    onNewsClickListener.invoke(newsTwo.date!!)
                }
            }
            titleThreeView.setOnClickListener {
                if (onNewsClickListener != null && newsThree.date != null) {
                    onNewsClickListener.invoke(newsThree.date!!)
                }
            }
        }

        /**
         * Maps a score to one of three colours, with a neutral band of 0.20 on either side of
         * zero. For example, -0.35 gives the negative colour and 0.35 the positive one. Values
         * such as 0.10, -0.20 and exactly 0.20 stay neutral because both comparisons are strict.
         */
        fun getSentimentColor(sentiment: Double, context: Context): Int {
            var fillColor: Int = ContextCompat.getColor(context, R.color.neutral_news_dot_color)
            if (sentiment < -.20) {
                fillColor = ContextCompat.getColor(context, R.color.negative_news_dot_color)
            } else if (sentiment > .20) {
                fillColor = ContextCompat.getColor(context, R.color.positive_news_dot_color)
            }
            return fillColor
        }
    }

}
