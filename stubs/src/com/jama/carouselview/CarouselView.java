// Stand-in for com.jama.carouselview (jama5262 CarouselView, not served): a horizontal pager of size
// pages, each inflated from one layout and filled by the CarouselViewListener, built by show().
package com.jama.carouselview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int size;
    private int resource;
    private int spacing;
    private boolean scaleOnScroll;
    private boolean hideIndicator;
    private boolean snapping = true;
    private boolean autoPlay;
    private OffsetType carouselOffset = OffsetType.START;
    private IndicatorAnimationType indicatorAnimationType = IndicatorAnimationType.SLIDE;
    private CarouselViewListener carouselViewListener;
    private CarouselScrollListener carouselScrollListener;
    private int currentItem;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && size > 0) {
                recyclerView.smoothScrollToPosition((currentItem + 1) % size);
                postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    private static final long AUTO_PLAY_DELAY_MS = 2500;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (carouselOffset != OffsetType.CENTER || position == RecyclerView.NO_POSITION) {
                    return;
                }
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                if (position == 0) {
                    outRect.left = side;
                }
                if (position == size - 1) {
                    outRect.right = side;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(layoutManager);
                    if (snapped != null) {
                        currentItem = layoutManager.getPosition(snapped);
                    }
                }
                if (carouselScrollListener != null) {
                    carouselScrollListener.onScrollStateChanged(rv, newState, currentItem);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (scaleOnScroll) {
                    scaleChildren();
                }
                if (carouselScrollListener != null) {
                    carouselScrollListener.onScrolled(rv, dx, dy);
                }
            }
        });
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    /** Moves on to the next page every 2.5 s while shown. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(advance);
        if (autoPlay) {
            postDelayed(advance, AUTO_PLAY_DELAY_MS);
        }
    }

    public OffsetType getCarouselOffset() {
        return carouselOffset;
    }

    /** START lines the first page up with the left edge; CENTER centres the first and last page. */
    public void setCarouselOffset(OffsetType offset) {
        carouselOffset = offset;
        recyclerView.invalidateItemDecorations();
    }

    /** The layout inflated for every page. */
    public void setResource(int resource) {
        this.resource = resource;
    }

    /** Shrinks the pages away from the middle while scrolling. */
    public void setScaleOnScroll(boolean scaleOnScroll) {
        this.scaleOnScroll = scaleOnScroll;
    }

    public int getSpacing() {
        return spacing;
    }

    /** Gap between pages in px. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setIndicatorAnimationType(IndicatorAnimationType type) {
        indicatorAnimationType = type;
    }

    /** The stand-in draws no page indicator, so this only records the choice. */
    public void hideIndicator(boolean hide) {
        hideIndicator = hide;
    }

    /** Whether a fling stops with one page centred. */
    public void enableSnapping(boolean enable) {
        snapping = enable;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        carouselViewListener = listener;
    }

    public void setCarouselScrollListener(CarouselScrollListener listener) {
        carouselScrollListener = listener;
    }

    /** The page in the middle, 0 before any scrolling. */
    public int getCurrentItem() {
        return currentItem;
    }

    /** Builds the pages from size, resource and the CarouselViewListener; call after setting them. */
    public void show() {
        snapHelper.attachToRecyclerView(null);
        if (snapping) {
            snapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.setAdapter(new PageAdapter());
        currentItem = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(autoPlay);
    }

    private void scaleChildren() {
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float childMiddle = (child.getLeft() + child.getRight()) / 2f;
            float distance = Math.min(1f, Math.abs(middle - childMiddle) / Math.max(1f, recyclerView.getWidth()));
            float scale = 1f - 0.2f * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            ViewGroup.MarginLayoutParams params = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) view.getLayoutParams()
                    : new RecyclerView.LayoutParams(view.getLayoutParams());
            params.leftMargin = spacing / 2;
            params.rightMargin = spacing / 2;
            view.setLayoutParams(params);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (carouselViewListener != null) {
                carouselViewListener.onBindView(holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}
