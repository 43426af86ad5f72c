/*
 * Describes one full-width NewsCard row in an Epoxy list. The row shows a list of NewsArticle
 * items and carries up to three click handlers. Callers must supply the list through setNews
 * before adding the model. The view-all listener can be set directly or through clickListener from
 * HomeOnClickCardModelBuilder; either way the setter flags its bit and calls onMutation. bind
 * copies the list and all three handlers to the card, the diffing bind sends only what changed,
 * and unbind clears the handlers. The article list is compared by content, while each handler
 * counts only as present or absent.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.quarilia.presentation.view.dashboard.news.NewsArticle;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;

public class HomePfolioNewsModel extends com.airbnb.epoxy.EpoxyModel<NewsCard>
        implements com.airbnb.epoxy.GeneratedModel<NewsCard>, HomeOnClickCardModelBuilder  {
    /**
     * Compared element by element through ArrayList.equals, so a new list holding equal articles
     * in the same order neither breaks equality nor makes the diffing bind call setSetNews.
     */
    private ArrayList<NewsArticle> news;
    /**
     * Bit 0 is set by setNews and bit 2 by setNewsAllViewListener; addTo requires bit 0.
     */
    private final BitSet assignedAttributes = new BitSet(4);
    private View.OnClickListener onClickListener_OnClickListener = null;
    private android.view.View.OnClickListener newsAllViewListener_OnClickListener = null;
    private kotlin.jvm.functions.Function1<? super String, Unit> newsItemClickListener_Function1 = null;
    private com.airbnb.epoxy.OnModelBoundListener<HomePfolioNewsModel, NewsCard> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<HomePfolioNewsModel, NewsCard> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomePfolioNewsModel, NewsCard> onModelVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomePfolioNewsModel, NewsCard> onModelVisibilityStateChangedListener;


    @Override
    public NewsCard buildView(ViewGroup parent) {
        NewsCard v = new NewsCard(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(NewsCard object, int position) {
        // The bound callback runs before the validation, so a change it makes to the model is
        // caught straight away.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, NewsCard object, int position) {
        // Detects any change made between addTo recording the model's state and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public HomePfolioNewsModel setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and sets bit 0, which addTo
     * requires.
     */
    public HomePfolioNewsModel setNews(ArrayList<NewsArticle> news) {
        assignedAttributes.set(0);
        onMutation();
        this.news = news;
        return this;
    }

    /**
     * Bit 2 is also what clickListener ends up setting, because it delegates here.
     */
    public HomePfolioNewsModel setNewsAllViewListener(View.OnClickListener newsAllViewListener) {
        assignedAttributes.set(2);
        onMutation();
        this.newsAllViewListener_OnClickListener = newsAllViewListener;
        return this;
    }

    @Override
    public void unbind(NewsCard object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // All three handlers are cleared so a recycled card fires none of this model's callbacks.
        // The article list stays on the view until the next bind replaces it.
        object.setOnClickListener(null);
        object.setNewsAllViewListener(null);
        object.setNewsItemClickListener(null);
    }

    @Override
    public HomePfolioNewsModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * Adding fails with IllegalStateException unless bit 0 of assignedAttributes is set (setNews).
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The requirement is checked only after super.addTo and the debug registration have run.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setNews");
        }
    }

    @Override
    public HomeOnClickCardModelBuilder clickListener(View.OnClickListener clickListener) {
        // Routes the shared card-builder click into the view-all listener, so this method and
        // setNewsAllViewListener both write the same field and bit 2.
        setNewsAllViewListener(clickListener);
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePfolioNewsModel)) return false;
        if (!super.equals(o)) return false;

        HomePfolioNewsModel that = (HomePfolioNewsModel) o;

        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        // Lists must match by content, and a null list equals only another null list.
        if (news != null ? !news.equals(that.news) : that.news != null) {
            return false;
        }
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            return false;
        }
        if ((newsAllViewListener_OnClickListener == null) != (that.newsAllViewListener_OnClickListener == null)) {
            return false;
        }
        if ((newsItemClickListener_Function1 == null) != (that.newsItemClickListener_Function1 == null)) {
            return false;
        }

        return true;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        // The list adds its content hash, so equal lists hash alike; an empty ArrayList
        // contributes 1, and a null list contributes 0.
        result = 31 * result + (news != null ? news.hashCode() : 0);
        result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
        result = 31 * result + (newsAllViewListener_OnClickListener != null ? 1 : 0);
        result = 31 * result + (newsItemClickListener_Function1 != null ? 1 : 0);
        return result;
    }
   @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the news card take a whole grid row.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }



    @Override
    public String toString() {
        return "HomePfolioNewsLayoutViewModel_{" +
                "setNews_ArrayList=" + news +
                ", onClickListener_OnClickListener=" + onClickListener_OnClickListener +
                ", newsAllViewListener_OnClickListener=" + newsAllViewListener_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public void bind(NewsCard object) {
        super.bind(object);
        // Every handler and the list are pushed even when null, so a fresh or recycled card ends
        // up mirroring this model exactly.
        object.setOnClickListener(onClickListener_OnClickListener);
        object.setNewsAllViewListener(newsAllViewListener_OnClickListener);
        object.setNewsItemClickListener(newsItemClickListener_Function1);
        object.setSetNews(news);
    }

    @Override
    public void bind(NewsCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // A previous model of another class cannot be diffed, so everything is bound.
        if (!(previousModel instanceof HomePfolioNewsModel)) {
            bind(object);
            return;
        }
        HomePfolioNewsModel that = (HomePfolioNewsModel) previousModel;
        super.bind(object);
        // Each handler is resent only when it changes between null and non-null; a different
        // non-null handler of the same kind keeps the card's current one.
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.setOnClickListener(this.onClickListener_OnClickListener);
        }
        if ((newsAllViewListener_OnClickListener == null) != (that.newsAllViewListener_OnClickListener == null)) {
            object.setNewsAllViewListener(newsAllViewListener_OnClickListener);
        }
        if ((newsItemClickListener_Function1 == null) != (that.newsItemClickListener_Function1 == null)) {
            object.setNewsItemClickListener(newsItemClickListener_Function1);
        }
        // Example: a previous list [a, b] and a new list [a, b] holding equal articles skip
        // setSetNews, while [a] against [a, b] resends the list.
        if (news != null ? !news.equals(that.news) : that.news != null) {
            object.setSetNews(news);
        }
    }

}
