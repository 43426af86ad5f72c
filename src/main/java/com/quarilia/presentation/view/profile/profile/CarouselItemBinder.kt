/*
 * Binds each carousel page by loading the avatar of the matching entry in the fragment's lists
 * into the page's image view. This means lists must hold at least as many entries as the carousel
 * size.
 */
package com.quarilia.presentation.view.profile.profile

import android.view.View
import android.widget.ImageView
import com.jama.carouselview.CarouselView
import com.jama.carouselview.CarouselViewListener
import com.quarilia.R

internal class CarouselItemBinder(
    carouselView: CarouselView, profileFragment: ProfileFragment,
    listener: CarouselScrollListener
) : CarouselViewListener {
    private val carouselView: CarouselView = carouselView
    private val fragment: ProfileFragment = profileFragment
    private val scrollListener: CarouselScrollListener = listener
    override fun onBindView(view: View, position: Int) {
        // The scroll listener is set again on every bind, not once at construction.
        carouselView.setCarouselScrollListener(scrollListener)
        val imageView = view.findViewById<ImageView>(R.id.carouselImage)
        com.bumptech.glide.Glide.with(carouselView)
            .asBitmap()
            .placeholder(R.drawable.ic_avatar_1)
            .load(fragment.lists[position].avatar!!.url)
            .into(imageView)
    }
}
