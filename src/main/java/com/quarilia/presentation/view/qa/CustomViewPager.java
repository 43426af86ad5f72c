package com.quarilia.presentation.view.qa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.quarilia.presentation.view.utils.SwipeDirection;

/**
 *  A view pager whose swiping can be disabled
 */
public class CustomViewPager extends ViewPager {

    // private variable which will decide swipe is enabled or not
    private Boolean swipeDisabled = false;

    /**
     * Creates the pager with swiping allowed
     * @param context is the context
     * @param attrs is the attributes
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        SwipeDirection swipeDirection = SwipeDirection.NONE;
    }

    /**
     * Takes a boxed Boolean, so passing null makes the next touch event throw a
     * NullPointerException when the value is unboxed.
     */
    public void setSwipeDisabled(Boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;

    }



    /**
     * When disabled, the short-circuit skips super, so the pager never intercepts and touches
     * reach the child pages.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // conditional logic on whether or not to swipe
        return !swipeDisabled && super.onInterceptTouchEvent(event);

    }



    /**
     * Returning false while disabled leaves the gesture unconsumed by the pager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // conditional logic on whether or not to swipe
        return !swipeDisabled && super.onTouchEvent(event);

    }

    // the direction is not applied; horizontal scrolling stays off
    public void setAllowedSwipeDirection(SwipeDirection direction) {

    }

    /**
     * This holds even while swiping is enabled.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // horizontal scrolling is never reported as possible
        return false;
    }
}
