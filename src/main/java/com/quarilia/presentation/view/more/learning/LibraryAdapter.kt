package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiProfile

/**
 * Library articles. A tap on a row reports (article, true, its link); a tap on the favourite icon
 * reports (article, false, "") so the screen can toggle the favourite.
 */
class LibraryAdapter(
    private val context: Context,
    private val listener: (ApiProfile, Boolean, String) -> Unit
) : RecyclerView.Adapter<LibraryAdapter.ArticleViewHolder>() {

    private val articles = ArrayList<ApiProfile>()

    override fun getItemCount() = articles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.library_article_item, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(articles[position])
    }

    /**
     * Appends a page of articles.
     */
    fun addItems(items: ArrayList<ApiProfile>) {
        articles.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        articles.clear()
        notifyDataSetChanged()
    }

    inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: AppCompatImageView = view.findViewById(R.id.iv_article)
        private val titleView: AppCompatTextView = view.findViewById(R.id.tv_article_title)
        private val descriptionView: AppCompatTextView = view.findViewById(R.id.tv_article_description)
        private val favouriteView: AppCompatImageView = view.findViewById(R.id.iv_article_favourite)

        init {
            view.setOnClickListener {
                val article = articles[adapterPosition]
                listener(article, true, article.link ?: "")
            }
            favouriteView.setOnClickListener {
                listener(articles[adapterPosition], false, "")
            }
        }

        fun bind(article: ApiProfile) {
            titleView.text = article.title
            descriptionView.text = article.description
            favouriteView.setImageResource(
                if (article.isFavourite() == true) R.drawable.ic_fav_fill_light else R.drawable.ic_button_fav_off_light
            )
            if (!article.imageUrl.isNullOrEmpty()) {
                Glide.with(context).load(article.imageUrl).into(imageView)
            } else {
                Glide.with(context).clear(imageView)
                imageView.setImageResource(R.drawable.placeholder_icon)
            }
        }
    }
}
