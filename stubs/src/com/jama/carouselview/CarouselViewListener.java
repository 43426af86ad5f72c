// Stand-in for com.jama.carouselview (jama5262 CarouselView, not served): fills the page view at a
// position.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {

    void onBindView(View view, int position);
}
