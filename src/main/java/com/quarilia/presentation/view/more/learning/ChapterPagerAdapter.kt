/*
 * Builds one swipeable page per learning listing for a ViewPager. Each page is filled from the
 * listing at its position: title, HTML description, summary, chapter counter, favourite icon, an
 * optional image and a web view. Each page view is tagged with its listing and returned as its own
 * page key, so getItemPosition can find the listing again after the list changes and
 * isViewFromObject can match by identity. Taps on the favourite icon go out through the callback
 * with that page's listing.
 */
package com.quarilia.presentation.view.more.learning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quarilia.R
import com.quarilia.gateway.client.model.api.ApiListing
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.TextViewUtils

class ChapterPagerAdapter(
    private val mContext: Context,
    private val totalChapters: Int,
    private val qaLists: ArrayList<ApiListing>,
    val mListener: (ApiListing) -> Unit
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = qaLists.size

    override fun getItemPosition(obj: Any): Int {
        // Looks up the listing stored in the page's tag. A listing no longer in the list yields
        // POSITION_NONE, which makes ViewPager destroy that page and build it again on the next
        // data change.
        val index = qaLists.indexOf(((obj as View).tag) as ApiListing)
        if (index < 0) {
            return POSITION_NONE
        } else {
            return index
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = LayoutInflater.from(mContext).inflate(R.layout.le_swipe_item, null)

        val ivImage: ImageView = view.findViewById<View>(R.id.image) as AppCompatImageView
        val tvTitle = view.findViewById<TextView>(R.id.text_Title)
        val tvDescription = view.findViewById<TextView>(R.id.text_description)
        val tvChapter = view.findViewById<TextView>(R.id.tv_chapter_completed_so_far)
        val tvSummary = view.findViewById<TextView>(R.id.text_summary)
        val ivFav = view.findViewById<ImageView>(R.id.iv_favs)
        val webView = view.findViewById<WebView>(R.id.webView)

        tvTitle.text = qaLists[position].title
        // A null description shows as empty text.
        val description: String = qaLists[position].description ?: ""
        TextViewUtils.setHtmlString(tvDescription, description)
        tvSummary.text = qaLists[position].summary
        // With chapterNo 3 and totalChapters 10 this reads Chapter 3/10.
        tvChapter.text = "Chapter ${qaLists[position].chapterNo}/${totalChapters}"
        ivFav.setOnClickListener {

            // The listing is read at tap time, using the position captured when the page was
            // built.
            if (qaLists.size > 0) mListener(qaLists[position])
        }

        if (qaLists[position].isFav) {
            ivFav.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_fav_fill_light))
        } else {
            ivFav.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_button_fav_off_light))
        }



        // A null or empty path hides the image. Otherwise the path is appended to a fixed base
        // address and loaded with memory caching off, so each page build reads it again from disk
        // cache or network.
        val imgUrl = qaLists[position].imageUrl

        if (imgUrl.isNullOrEmpty()) {
            ivImage.visibility = View.GONE
        } else {
            val img = "https://api.learning-portal.example/api-gateway/cms/api/lms/" + qaLists[position].imageUrl
            Logger.logDebug("imgUrl:  ${img}")
            ivImage.visibility = View.VISIBLE
            Glide.with(ivImage.context)
                .asBitmap()
                .skipMemoryCache(true)
                .load(img)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ivImage)
        }
        // The same description also feeds the web view as raw HTML, with null again becoming
        // empty.
        val webContent = qaLists[position].description ?: ""
        webView.loadData(webContent, "text/html", "UTF-8")

        view.tag = qaLists[position]
        container.addView(view)
        return view
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
