// Stand-in for com.jama.carouselview (jama5262 CarouselView, not served): how the page indicator moves.
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    SLIDE
}
