/*
 * Supplies the welcome pager's pages from a list of items and builds each page when it is asked
 * for. instantiateItem inflates a page, fills its two texts from the item, adds the page to the
 * container and returns the view itself as the page key. isViewFromObject matches by identity, and
 * destroyItem removes that same view. The first page shows an animated figure instead of an image,
 * and later pages load their image from the item's meta value.
 */
package com.quarilia.presentation.view.onboarding.allocation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.quarilia.R
import com.quarilia.presentation.view.onboarding.welcome.ItemListResponse

class WelcomePagerAdapter(
    private val mContext: Context,
    private val mWelcomeList: ArrayList<ItemListResponse.Item>
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = mWelcomeList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent and attached to the container by hand once its content is set.
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_welcome_layout, null)

        val tvWelcome: TextView = view.findViewById(R.id.text_welcome)
        val ivWelcome: AppCompatImageView = view.findViewById(R.id.image_welcome)
        val tvWelcomeInfo: TextView = view.findViewById(R.id.text_welcome_info)
        val llGenieSuperHero: LinearLayout = view.findViewById(R.id.ll_genie_superhero)
        val genieSuperHero: ImageView = view.findViewById(R.id.genie_super_hero)

        tvWelcome.text = mWelcomeList[position].subtitle
        tvWelcomeInfo.text = mWelcomeList[position].title
        // Only position 0 shows the bouncing figure; every other position hides it and shows the
        // loaded image instead.
        if (position == 0) {
            ivWelcome.visibility = View.GONE
            llGenieSuperHero.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce)
            genieSuperHero.startAnimation(animation)
        } else {
            ivWelcome.visibility = View.VISIBLE
            llGenieSuperHero.visibility = View.GONE
            Glide.with(mContext).asBitmap().load(mWelcomeList[position].meta?.value).into(ivWelcome)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
