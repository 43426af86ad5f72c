// Stand-in for io.github.douglasjunior.androidSimpleTooltip (android-simple-tooltip, not served): a popup
// next to an anchor view, built with SimpleTooltip.Builder, holding a text (in a given layout) and an
// optional arrow towards the anchor.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    public interface OnDismissListener {

        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    /** Shows the tooltip beside the anchor, on the side given by gravity. */
    public void show() {
        Context context = builder.context;
        View content;
        if (builder.contentLayout != 0) {
            content = LayoutInflater.from(context).inflate(builder.contentLayout, null, false);
            TextView text = content.findViewById(builder.textViewId);
            if (text != null) {
                text.setText(builder.text);
            }
        } else {
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setBackgroundColor(Color.BLACK);
            text.setTextColor(Color.WHITE);
            content = text;
        }
        if (builder.maxWidth > 0f && content instanceof TextView) {
            ((TextView) content).setMaxWidth((int) builder.maxWidth);
        }
        int pad = (int) builder.padding;
        content.setPadding(pad, pad, pad, pad);

        int gravity = Gravity.getAbsoluteGravity(builder.gravity, builder.anchorView.getLayoutDirection());
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        ImageView arrow = null;
        if (builder.showArrow && builder.arrowDrawable != 0) {
            arrow = new ImageView(context);
            arrow.setImageResource(builder.arrowDrawable);
            int w = builder.arrowWidth > 0f ? (int) builder.arrowWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            arrow.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        if (arrow != null && arrowFirst) {
            container.addView(arrow);
        }
        container.addView(content);
        if (arrow != null && !arrowFirst) {
            container.addView(arrow);
        }
        if (builder.maxWidth > 0f) {
            container.measure(View.MeasureSpec.makeMeasureSpec((int) builder.maxWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } else {
            container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setFocusable(builder.dismissOnOutsideTouch);
        popup.setAnimationStyle(builder.animated ? android.R.style.Animation_Dialog : 0);
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
        if (builder.dismissOnInsideTouch) {
            container.setOnClickListener(v -> dismiss());
        }

        int[] location = new int[2];
        builder.anchorView.getLocationOnScreen(location);
        int anchorW = builder.anchorView.getWidth();
        int anchorH = builder.anchorView.getHeight();
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int margin = (int) builder.margin;
        int x;
        int y;
        switch (gravity) {
            case Gravity.TOP:
                x = location[0] + (anchorW - w) / 2;
                y = location[1] - h - margin;
                break;
            case Gravity.BOTTOM:
                x = location[0] + (anchorW - w) / 2;
                y = location[1] + anchorH + margin;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchorW + margin;
                y = location[1] + (anchorH - h) / 2;
                break;
            default:
                x = location[0] - w - margin;
                y = location[1] + (anchorH - h) / 2;
                break;
        }
        popup.showAtLocation(builder.anchorView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int contentLayout;
        private int textViewId;
        private int gravity = Gravity.BOTTOM;
        private OnDismissListener onDismissListener;
        private int arrowDrawable;
        private boolean showArrow = true;
        private float arrowWidth;
        private float maxWidth;
        private float margin;
        private float padding;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Layout of the tooltip body and the id of its TextView that gets the text. */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        /** Side of the anchor: Gravity.TOP, BOTTOM, START, END, LEFT or RIGHT. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder arrowDrawable(int drawableRes) {
            this.arrowDrawable = drawableRes;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** Arrow width in px. */
        public Builder arrowWidth(float width) {
            this.arrowWidth = width;
            return this;
        }

        /** Maximum width in px. */
        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** Gap to the anchor in px. */
        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        /** Padding of the body in px. */
        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** The stand-in draws no overlay behind the tooltip, so this only records the choice. */
        public Builder transparentOverlay(boolean transparent) {
            this.transparentOverlay = transparent;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
