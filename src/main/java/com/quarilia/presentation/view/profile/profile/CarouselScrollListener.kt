/*
 * Reacts to the carousel settling on a page by logging that entry's name and asking the fragment
 * to highlight the matching dot.
 */
package com.quarilia.presentation.view.profile.profile

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.utils.Logger

class CarouselScrollListener(
    fragment: ProfileFragment,
    list: ArrayList<ProfileListResponse.ProfileEntry>,
) : com.jama.carouselview.CarouselScrollListener {
    private val fragment: ProfileFragment = fragment
    private val list: ArrayList<ProfileListResponse.ProfileEntry> = list
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        previousPosition: Int,
        position: Int,
    ) {
        // position indexes the list given at construction, which setupCarousel builds from the
        // same data as the fragment's lists.
        val carouselName: String = list[position].name.toString()
        Logger.logInfo("Avatar items :$carouselName")
        fragment.updateDots(position)
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        position1: Int,
        position2: Int,
    ) {
    }
}
