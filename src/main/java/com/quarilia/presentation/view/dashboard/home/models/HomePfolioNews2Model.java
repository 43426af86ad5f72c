/*
 * Epoxy model that builds a HomeNewsView in code and binds a header title, a list of
 * NewsCategoryDataModel items and click callbacks to it. Setters mark their attribute in a BitSet
 * and call onMutation. addTo requires the title and the list. bind pushes every attribute, and the
 * two-argument bind pushes only what differs from the previously bound model. The
 * NewsListModelBuilder methods forward to these setters, and unbind detaches the callbacks from
 * the view.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomePfolioNews2Model extends com.airbnb.epoxy.EpoxyModel<HomeNewsView>
        implements com.airbnb.epoxy.GeneratedModel<HomeNewsView>, NewsListModelBuilder {
    private com.airbnb.epoxy.OnModelBoundListener<HomePfolioNews2Model, HomeNewsView> boundListener;

    private com.airbnb.epoxy.OnModelUnboundListener<HomePfolioNews2Model, HomeNewsView> unboundListener;

    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomePfolioNews2Model, HomeNewsView> visibilityChangedListener;

    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomePfolioNews2Model, HomeNewsView> visibilityStateChangedListener;

    // Tracks which attributes have been assigned through the setters.
    private final BitSet setFlags = new BitSet(5);

    /**
     * Bit layout of setFlags: 0 news, 1 headerTitle, 3 newsAllViewListener, 4
     * newsItemClickListener; addTo checks bits 0 and 1.
     */
    private ArrayList<NewsCategoryDataModel> news;

    /**
     * Kept as StringAttributeData and turned into text against the view's Context at bind time; it
     * starts as a non-null instance and is only changed through setValue.
     */
    private com.airbnb.epoxy.StringAttributeData headerTitle = new com.airbnb.epoxy.StringAttributeData();

    /**
     * Applied to the whole view through setOnClickListener, separately from the all-news listener.
     */
    private View.OnClickListener onClickListener = null;

    private View.OnClickListener newsAllViewListener = null;

    private Function1<? super NewsCategoryDataModel, Unit> newsItemClickListener = null;

    @Override
    public HomeNewsView buildView(ViewGroup viewGroup) {
        // Built in code, hence the throwing getDefaultLayout; the view fills the parent's width
        // and wraps its height.
        HomeNewsView homeNewsView = new HomeNewsView(viewGroup.getContext());
        homeNewsView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return homeNewsView;
    }

    @Override
    public void handlePostBind(HomeNewsView homeNewsView, int i) {
        com.airbnb.epoxy.OnModelBoundListener<HomePfolioNews2Model, HomeNewsView> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, homeNewsView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, HomeNewsView homeNewsView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public HomePfolioNews2Model setHeaderTitle(CharSequence charSequence) {
        // Here onMutation and bit 1 come before the null check, so a null title still sets the bit
        // and then throws, leaving the earlier text in place.
        onMutation();
        setFlags.set(1);
        if (charSequence != null) {
            headerTitle.setValue(charSequence);
            return this;
        }
        throw new IllegalArgumentException("headerTitle cannot be null");
    }

    public HomePfolioNews2Model setItemId(long id) {
        super.id(id);
        return this;
    }

    public HomePfolioNews2Model setNewsAllViewListener(View.OnClickListener listener) {
        setFlags.set(3);
        onMutation();
        newsAllViewListener = listener;
        return this;
    }

    public HomePfolioNews2Model setNewsItemClickListener(
            Function1<? super NewsCategoryDataModel, Unit> function1) {
        setFlags.set(4);
        onMutation();
        newsItemClickListener = function1;
        return this;
    }

    public HomePfolioNews2Model setNews(ArrayList<NewsCategoryDataModel> arrayList) {
        // Null is rejected before bit 0 or the field changes, so a failed call leaves the model as
        // it was.
        if (arrayList != null) {
            setFlags.set(0);
            onMutation();
            news = arrayList;
            return this;
        }
        throw new IllegalArgumentException("setNews cannot be null");
    }

    @Override
    public NewsListModelBuilder onNewsClick(Function1 function1) {
        setNewsItemClickListener(function1);
        return this;
    }

    @Override
    public void unbind(HomeNewsView homeNewsView) {
        super.unbind(homeNewsView);
        com.airbnb.epoxy.OnModelUnboundListener<HomePfolioNews2Model, HomeNewsView> listener = unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, homeNewsView);
        }
        homeNewsView.setOnClickListener(null);
        homeNewsView.setNewsAllViewListener(null);
        homeNewsView.setNewsItemClickListener(item -> Unit.INSTANCE);
    }

    @Override
    public NewsListModelBuilder title(CharSequence charSequence) {
        setHeaderTitle(charSequence);
        return this;
    }

    public NewsListModelBuilder itemId(long id) {
        setItemId(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for setHeaderTitle");
        } else if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setSetNews");
        }
    }

    @Override
    public NewsListModelBuilder clickListener(View.OnClickListener listener) {
        setNewsAllViewListener(listener);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomePfolioNews2Model)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomePfolioNews2Model homePfolioNews2Model = (HomePfolioNews2Model) obj;
        if ((boundListener == null) != (homePfolioNews2Model.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (homePfolioNews2Model.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (homePfolioNews2Model.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (homePfolioNews2Model.visibilityStateChangedListener == null)) {
            return false;
        }
        ArrayList<NewsCategoryDataModel> arrayList = news;
        ArrayList<NewsCategoryDataModel> arrayList2 = homePfolioNews2Model.news;
        if (arrayList != null ? !arrayList.equals(arrayList2) : arrayList2 != null) {
            return false;
        }
        com.airbnb.epoxy.StringAttributeData title = headerTitle;
        com.airbnb.epoxy.StringAttributeData otherTitle = homePfolioNews2Model.headerTitle;
        if (title != null ? !title.equals(otherTitle) : otherTitle != null) {
            return false;
        }
        if ((onClickListener == null) != (homePfolioNews2Model.onClickListener == null)) {
            return false;
        }
        if ((newsAllViewListener == null) != (homePfolioNews2Model.newsAllViewListener == null)) {
            return false;
        }
        if ((newsItemClickListener == null) != (homePfolioNews2Model.newsItemClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public NewsListModelBuilder newsItems(ArrayList arrayList) {
        setNews(arrayList);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int hashCode = ((((((super.hashCode() * 31) + (boundListener != null ? 1 : 0)) * 31) + (unboundListener != null ? 1 : 0)) * 31) + (visibilityChangedListener != null ? 1 : 0)) * 31;
        int i2 = (hashCode + (visibilityStateChangedListener != null ? 1 : 0)) * 31;
        ArrayList<NewsCategoryDataModel> arrayList = news;
        int hashCode2 = (i2 + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        com.airbnb.epoxy.StringAttributeData title = headerTitle;
        return ((((((hashCode2 + (title != null ? title.hashCode() : 0)) * 31) + (onClickListener != null ? 1 : 0)) * 31) + (newsAllViewListener != null ? 1 : 0)) * 31) + (newsItemClickListener != null ? 1 : 0);
    }

    @Override
    public HomePfolioNews2Model id(long id) {
        setItemId(id);
        return this;
    }

    @Override
    public String toString() {
        return "HomePfolioNews2LayoutViewModel_{setNews_ArrayList=" + news + ", headerTitle_StringAttributeData=" + headerTitle + ", onClickListener_OnClickListener=" + onClickListener + ", newsAllViewListener_OnClickListener=" + newsAllViewListener + "}" + super.toString();
    }

    @Override
    public void bind(HomeNewsView homeNewsView) {
        // Every attribute is pushed even when unset, null listeners included; the title is
        // resolved with the view's Context and the news list is set last.
        super.bind(homeNewsView);
        homeNewsView.setOnClickListener(onClickListener);
        homeNewsView.setHeaderTitle(headerTitle.toString(homeNewsView.getContext()));
        homeNewsView.setNewsAllViewListener(newsAllViewListener);
        homeNewsView.setNewsItemClickListener(newsItemClickListener);
        homeNewsView.setSetNews(news);
    }

    @Override
    public void bind(HomeNewsView homeNewsView, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof HomePfolioNews2Model)) {
            bind(homeNewsView);
            return;
        }
        HomePfolioNews2Model homePfolioNews2Model = (HomePfolioNews2Model) previousModel;
        super.bind(homeNewsView);
        // Listeners are replaced only when null-ness differs, so swapping one non-null listener
        // for another does not reach the view here.
        if ((onClickListener == null) != (homePfolioNews2Model.onClickListener == null)) {
            homeNewsView.setOnClickListener(onClickListener);
        }
        com.airbnb.epoxy.StringAttributeData title = headerTitle;
        // The title is re-resolved only when the two StringAttributeData values differ.
        if (title != null ? !title.equals(homePfolioNews2Model.headerTitle) : homePfolioNews2Model.headerTitle != null) {
            homeNewsView.setHeaderTitle(headerTitle.toString(homeNewsView.getContext()));
        }
        if ((newsAllViewListener == null) != (homePfolioNews2Model.newsAllViewListener == null)) {
            homeNewsView.setNewsAllViewListener(newsAllViewListener);
        }
        if ((newsItemClickListener == null) != (homePfolioNews2Model.newsItemClickListener == null)) {
            homeNewsView.setNewsItemClickListener(newsItemClickListener);
        }
        ArrayList<NewsCategoryDataModel> arrayList = news;
        ArrayList<NewsCategoryDataModel> arrayList2 = homePfolioNews2Model.news;
        // An equal but distinct list skips setSetNews, because ArrayList.equals compares elements.
        if (arrayList != null ? !arrayList.equals(arrayList2) : arrayList2 != null) {
            homeNewsView.setSetNews(news);
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }
}
