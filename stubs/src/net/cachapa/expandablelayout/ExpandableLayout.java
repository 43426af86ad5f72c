// Stand-in for net.cachapa.expandablelayout (cachapa ExpandableLayout, not served): a container that
// is as tall as its content when expanded and 0 px tall when collapsed, animating between the two
// and reporting each step to the OnExpansionUpdateListener. Starts collapsed unless app:el_expanded is
// true.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    /** The states handed to OnExpansionUpdateListener. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {

        /** expansionFraction runs from 0 (collapsed) to 1 (expanded); state is a State value. */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final int duration;
    private float expansion;
    private int state;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        duration = attrs == null ? 300 : attrs.getAttributeIntValue(APP_NS, "el_duration", 300);
        boolean expanded = attrs != null && attrs.getAttributeBooleanValue(APP_NS, "el_expanded", false);
        expansion = expanded ? 1f : 0f;
        state = expanded ? State.EXPANDED : State.COLLAPSED;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    /** True when expanded or expanding. */
    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!isExpanded());
    }

    private void setExpanded(boolean expand) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (!isLaidOut()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), expand ? State.EXPANDING : State.COLLAPSING));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setExpansion(target);
                }
            }
        });
        state = expand ? State.EXPANDING : State.COLLAPSING;
        animator.start();
    }

    private void setExpansion(float fraction) {
        setExpansion(fraction, fraction == 0f ? State.COLLAPSED : fraction == 1f ? State.EXPANDED
                : isExpanded() ? State.EXPANDING : State.COLLAPSING);
    }

    private void setExpansion(float fraction, int newState) {
        expansion = fraction;
        state = newState;
        if (listener != null) {
            listener.onExpansionUpdate(fraction, newState);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
