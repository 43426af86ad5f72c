/*
 * Renders up to three news items from a notification payload, each with a title, a publisher icon
 * and a relative publish time. Row taps go to the mListener callback. The list is fixed at
 * construction and held as given, and the adapter has no method to replace it. Icons load through
 * Glide using the adapter's own context, not the parent view's.
 */
package com.quarilia.presentation.view.geniemanifesto.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.SourceIconHelper

class NewsAlertAdapter(
    val list: List<PortfolioNotification.NotificationPayload.TickerItem>,
    private val context: Context,
    val mListener: (PortfolioNotification.NotificationPayload.TickerItem) -> Unit
) : RecyclerView.Adapter<NewsAlertAdapter.NewsAlertViewHolder>() {

    /**
     * With 5 items only the first three rows exist.
     */
    override fun getItemCount(): Int =
        if (list.size <= 3) {
            list.size
        } else 3

    override fun onBindViewHolder(holder: NewsAlertViewHolder, position: Int) {
        holder.bind(list[position], context)
        // A new listener is set on every bind, so a recycled row reports the item at the position
        // it was last bound to.
        holder.itemView.setOnClickListener {
            mListener(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsAlertViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_news_alert, parent, false)
        return NewsAlertViewHolder(view)
    }

    class NewsAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.text_imp_portfolio)
        private val timestampView = itemView.findViewById<TextView>(R.id.text_timestamp)
        private val readView = itemView.findViewById<TextView>(R.id.text_read)
        private val sourceIcon = itemView.findViewById<ImageView>(R.id.ic_news_source)

        fun bind(item: PortfolioNotification.NotificationPayload.TickerItem, context: Context) {
            titleView.text = item.title
            // The icon source comes from SourceIconHelper for the publisher name, using an empty
            // name when publisher is null and the light theme variant. DATA disk caching keeps the
            // fetched data rather than the resized bitmap.
            Glide.with(context)
                .asBitmap()
                .load(
                    SourceIconHelper.getSourceIcon(
                        item.publisher ?: "",
                        "LightTheme",
                        context
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(sourceIcon)
            timestampView.text = DateFormatUtils.getRelativeTimeSpanIso(item.publishedDate)
        }
    }
}
