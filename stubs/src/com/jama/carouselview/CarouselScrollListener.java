// Stand-in for com.jama.carouselview (jama5262 CarouselView, not served): hears the carousel's scrolling.
package com.jama.carouselview;

import androidx.recyclerview.widget.RecyclerView;

public interface CarouselScrollListener {

    /** newState is a RecyclerView.SCROLL_STATE_*; position is the page now in the middle. */
    void onScrollStateChanged(RecyclerView recyclerView, int newState, int position);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
