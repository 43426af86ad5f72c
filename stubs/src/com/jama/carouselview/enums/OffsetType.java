// Stand-in for com.jama.carouselview (jama5262 CarouselView, not served): where the pages line up, at the
// start of the carousel or centred in it.
package com.jama.carouselview.enums;

public enum OffsetType {
    START,
    CENTER
}
