/*
 * Builds one ViewPager page per ApiSections entry in qaLists, showing its title, HTML description,
 * summary, a remotely loaded image, a chapter counter and a favourite icon. Each page's inflated
 * view is also the key object the pager tracks, so isViewFromObject and destroyItem depend on
 * instantiateItem returning that view. Tapping the icon hands the section to mListener, and the
 * adapter itself never redraws the icon. The private extension properties at the end map
 * ApiSections fields to the names used in this file.
 */
package com.quarilia.presentation.view.dashboard.drawer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiSections
import com.quarilia.presentation.view.utils.Logger

class ChapterPagerAdapter(
    private val mContext: Context,
    private val totalChapters: Int,
    private val qaLists: ArrayList<ApiSections>,
    val mListener: (ApiSections) -> Unit,
) : PagerAdapter() {

    override fun getCount(): Int {
        return qaLists.size
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity with the view is the
     * whole test.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated without a parent, and it joins the container only at the end,
        // through addView.
        val layout = LayoutInflater.from(mContext).inflate(
            R.layout.fav_chapter_item,
            null
        )

        val ivImage = layout.findViewById(R.id.image) as AppCompatImageView
        val tvTitle = layout.findViewById(R.id.text_Title) as TextView
        val tvDescription = layout.findViewById(R.id.text_description) as TextView
        val tvChaptersCompleted = layout.findViewById(R.id.tv_chapter_completed_so_far) as TextView
        val ivFavs = layout.findViewById(R.id.iv_favs) as ImageView
        val tvSummary = layout.findViewById(R.id.text_summary) as TextView
        val webView = layout.findViewById(R.id.webView) as WebView

        // The icon is chosen only while the page is built, so a changed favourite state shows only
        // after the page is instantiated again.
        ivFavs.setOnClickListener {
            if (qaLists.size > 0) {
                mListener(qaLists[position])
            }
        }

        if (qaLists[position].isFavorite) {
            ivFavs.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_fav_fill_light
                )
            )
        } else {
            ivFavs.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_button_fav_off_light
                )
            )
        }

        tvTitle.text = qaLists[position].title
        // A null description shows as empty text, as in the web view below.
        tvDescription.text = HtmlCompat.fromHtml(
            qaLists[position].description ?: "",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The counter uses totalChapters rather than the list size, so position 0 with
        // totalChapters 5 reads "Chapter 1/5".
        tvChaptersCompleted.text = "Chapter ${position + 1}/${totalChapters}"

        tvSummary.text = qaLists[position].summary

        val imgUrl =
            "https://api.learning.example/api-gateway/cms/api/lms/${qaLists[position].image}"
        Logger.logDebug("imgUrl:  $imgUrl")

        // With no image path the image view is hidden, but the Glide request below still runs for
        // it.
        if (qaLists[position].image.isNullOrEmpty()) {
            ivImage.visibility = View.GONE
        } else {
            ivImage.visibility = View.VISIBLE
        }

        val data = qaLists[position].description
        // The same HTML description is rendered here as a web page, while the TextView above shows
        // the fromHtml version.
        webView.loadData(data ?: "", "text/html", "UTF-8")
        // skipMemoryCache(true) keeps the bitmap out of Glide's in-memory cache, so each page
        // instantiation loads the image again.
        Glide.with(ivImage.context).asBitmap().skipMemoryCache(true)
            .load(imgUrl).into(ivImage)

        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only the view is removed, because the adapter keeps no other per-page state.
        container.removeView(obj as View)
    }
}

// A favourite chapter in the section fields ResponseMapper.mapFavouriteChapters fills.
private val ApiSections.isFavorite: Boolean get() = hidden
/**
 * These properties are private to this file, and image supplies the path that is appended to the
 * request URL built in instantiateItem.
 */
private val ApiSections.title: String? get() = heading
private val ApiSections.description: String? get() = caption
private val ApiSections.summary: String? get() = subheading
private val ApiSections.image: String? get() = footer
