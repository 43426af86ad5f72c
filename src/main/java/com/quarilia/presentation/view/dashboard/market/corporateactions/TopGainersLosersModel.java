/*
 * Describes one full-width market dashboard row that shows a titled list of stock items and its
 * click handlers, as an Epoxy model for a TopGainersView built in code. Callers set values through
 * the builder methods or the with-prefixed setters, each of which calls onMutation and records an
 * index in assignedAttributes. addTo then refuses the model unless the list and the title were
 * set. Binding pushes every stored value onto the view, or with a previous model only the values
 * that differ, and unbind clears the view's listeners. Equality and hashing compare the list and
 * title by value but every listener only by whether it is null.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each builder method forwards to its with-prefixed counterpart and returns this, so both call
 * styles share one set of fields and checks.
 */
public class TopGainersLosersModel extends EpoxyModel<TopGainersView>
        implements GeneratedModel<TopGainersView>, TopGainersLosersModelBuilder {
    private OnModelBoundListener<TopGainersLosersModel, TopGainersView> onModelBoundListener;
    private OnModelUnboundListener<TopGainersLosersModel, TopGainersView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<TopGainersLosersModel, TopGainersView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TopGainersLosersModel, TopGainersView> onModelVisibilityChangedListener;
    /**
     * Held by reference and compared by contents in equals and hashCode, so changing the list
     * after the model is added alters the hash that the pre- and post-bind checks compare against.
     */
    private ArrayList<MarketStockItem> gainerLosers;
    // Tracks which attributes have been assigned; index 0 and 1 are required
    private final BitSet assignedAttributes = new BitSet(8);
    /**
     * Starts as an empty holder rather than null, so the null branches in equals, hashCode and
     * bind do not apply to it unless it is replaced; bind resolves it to text with the view's
     * context.
     */
    private StringAttributeData gainersLoosersTitle = new StringAttributeData();
    private View.OnLongClickListener headerLongClickListener = null;
    private View.OnClickListener tipsClick = null;
    private View.OnClickListener onClickListener = null;
    private View.OnClickListener topGainerLooserClick = null;
    private Function1<? super MarketStockItem, Unit> topGainersBottomClick = null;
    private View.OnClickListener viewAllTopGainerLoserClick = null;

    @Override
    public TopGainersLosersModelBuilder gainerLosers(ArrayList list) {
        withGainerLosers(list);
        return this;
    }

    @Override
    public TopGainersView buildView(ViewGroup parent) {
        // The view is created from the parent's context instead of inflated; the margin params
        // give it full width and content height.
        TopGainersView view = new TopGainersView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public TopGainersLosersModel withGainerLosers(ArrayList<MarketStockItem> gainerLosers) {
        // The null check runs before any state is touched, so a failed call neither marks index 0
        // nor triggers onMutation.
        if (gainerLosers == null) {
            throw new IllegalArgumentException("gainerLosers cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.gainerLosers = gainerLosers;
        return this;
    }

    public TopGainersLosersModel withGainersLoosersTitle(CharSequence title) {
        onMutation();
        assignedAttributes.set(1);
        if (title == null) {
            throw new IllegalArgumentException("gainersLoosersTitle cannot be null");
        }
        // setValue stores the CharSequence in the holder, which equals and the diff bind then
        // compare by value.
        gainersLoosersTitle.setValue(title);
        return this;
    }

    @Override
    public void handlePostBind(TopGainersView topGainersView, int position) {
        // The listener runs before the validation below, so any change it makes to the model is
        // reported as having happened during the bind call.
        OnModelBoundListener<TopGainersLosersModel, TopGainersView> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, topGainersView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TopGainersView topGainersView, int position) {
        // Runs before either bind overload; Epoxy compares the current hashCode with the one
        // recorded when the model was added, so any with-call after addTo surfaces here with this
        // message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public TopGainersLosersModelBuilder topGainersBottomClick(Function1 click) {
        withTopGainersBottomClick(click);
        return this;
    }

    public TopGainersLosersModel withId(long id) {
        // modelId and the id override both end here, so every id path goes through EpoxyModel.id.
        super.id(id);
        return this;
    }

    public TopGainersLosersModel withTipsClick(View.OnClickListener tipsClick) {
        // Optional: addTo checks only indexes 0 and 1, so leaving this unset keeps the null
        // default.
        assignedAttributes.set(3);
        onMutation();
        this.tipsClick = tipsClick;
        return this;
    }

    public TopGainersLosersModel withTopGainersBottomClick(Function1<? super MarketStockItem, Unit> topGainersBottomClick) {
        // The function takes a MarketStockItem and returns Unit, so a Kotlin lambda fits it
        // directly; index 6 marks it assigned.
        assignedAttributes.set(6);
        onMutation();
        this.topGainersBottomClick = topGainersBottomClick;
        return this;
    }

    @Override
    public void unbind(TopGainersView topGainersView){
        // Runs super first, then the unbound listener, then nulls each callback slot so a recycled
        // view keeps no handler from this model; the list and title are left for the next bind to
        // overwrite.
        super.unbind(topGainersView);
        OnModelUnboundListener<TopGainersLosersModel, TopGainersView> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, topGainersView);
        }
        topGainersView.setHeaderLongClickListener((View.OnLongClickListener)null);
        topGainersView.setTipsClick((View.OnClickListener)null);
        topGainersView.setOnClickListener((View.OnClickListener)null);
        topGainersView.setTopGainerLooserClick((View.OnClickListener)null);
        topGainersView.setTopGainersBottomClick((Function1)null);
        topGainersView.setViewAllTopGainerLoserClick((View.OnClickListener)null);
    }

    public TopGainersLosersModel withViewAllTopGainerLoserClick(View.OnClickListener viewAllTopGainerLoserClick) {
        // Index 7, optional like the other listener setters.
        assignedAttributes.set(7);
        onMutation();
        this.viewAllTopGainerLoserClick = viewAllTopGainerLoserClick;
        return this;
    }

    @Override
    public TopGainersLosersModelBuilder gainersLoosersTitle(CharSequence title) {
        withGainersLoosersTitle(title);
        return this;
    }

    @Override
    public TopGainersLosersModelBuilder modelId(long id) {
        withId(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The parent adds the model before the checks run, so a missing value throws after
        // addWithDebugValidation. The title is checked first, so with neither value set the title
        // message is the one seen.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setGainersLoosersTitle");
        }
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setGainerLosers");
        }
    }

    @Override
    public TopGainersLosersModelBuilder tipsClick(View.OnClickListener listener) {
        withTipsClick(listener);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TopGainersLosersModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TopGainersLosersModel that = (TopGainersLosersModel) o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // Null-safe value comparison: equal when both are null, otherwise delegated to
        // ArrayList.equals, which compares elements in order.
        if (gainerLosers != null ? !gainerLosers.equals(that.gainerLosers) : that.gainerLosers != null) {
            return false;
        }
        if (gainersLoosersTitle != null ? !gainersLoosersTitle.equals(that.gainersLoosersTitle) : that.gainersLoosersTitle != null) {
            return false;
        }
        if ((headerLongClickListener == null) != (that.headerLongClickListener == null)) {
            return false;
        }
        if ((tipsClick == null) != (that.tipsClick == null)) {
            return false;
        }
        if ((onClickListener == null) != (that.onClickListener == null)) {
            return false;
        }
        if ((topGainerLooserClick == null) != (that.topGainerLooserClick == null)) {
            return false;
        }
        if ((topGainersBottomClick == null) != (that.topGainersBottomClick == null)) {
            return false;
        }
        return (viewAllTopGainerLoserClick == null) == (that.viewAllTopGainerLoserClick == null);
    }

    @Override
    protected int getDefaultLayout() {
        // Throws on every call because the view comes from buildView, so this model has no layout
        // resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (gainerLosers != null ? gainerLosers.hashCode() : 0);
        result = 31 * result + (gainersLoosersTitle != null ? gainersLoosersTitle.hashCode() : 0);
        result = 31 * result + (headerLongClickListener != null ? 1 : 0);
        result = 31 * result + (tipsClick != null ? 1 : 0);
        result = 31 * result + (onClickListener != null ? 1 : 0);
        result = 31 * result + (topGainerLooserClick != null ? 1 : 0);
        result = 31 * result + (topGainersBottomClick != null ? 1 : 0);
        result = 31 * result + (viewAllTopGainerLoserClick != null ? 1 : 0);
        return result;
    }

    @Override
    public EpoxyModel<TopGainersView> id(long id) {
        withId(id);
        return this;
    }

    @Override
    public TopGainersLosersModelBuilder viewAllTopGainerLoserClick(View.OnClickListener listener) {
        withViewAllTopGainerLoserClick(listener);
        return this;
    }

    @Override
    public String toString() {
        // Includes the list, title and click listeners but not the bottom-click function or the
        // lifecycle listeners, then appends the parent's string.
        return "MarketViewLayoutTopGainersLoosersModel_{gainerLosers_ArrayList=" + gainerLosers
                + ", gainersLoosersTitle_StringAttributeData=" + gainersLoosersTitle + ", headerLongClickListener_OnLongClickListener="
                + headerLongClickListener + ", tipsClick_OnClickListener=" + tipsClick + ", onClickListener_OnClickListener=" + onClickListener
                + ", topGainerLooserClick_OnClickListener=" + topGainerLooserClick + ", viewAllTopGainerLoserClick_OnClickListener=" + viewAllTopGainerLoserClick
                + "}" + super.toString();
    }

    @Override
    public void bind(TopGainersView topGainersView) {
        // Full bind pushes every field, nulls included, so a view reused from another row loses
        // its old values.
        super.bind(topGainersView);
        topGainersView.setTopGainersBottomClick(topGainersBottomClick);
        topGainersView.setOnClickListener(onClickListener);
        topGainersView.setGainersLoosersTitle(gainersLoosersTitle.toString(topGainersView.getContext()));
        topGainersView.setTipsClick(tipsClick);
        topGainersView.setGainerLosers(gainerLosers);
        topGainersView.setTopGainerLooserClick(topGainerLooserClick);
        topGainersView.setHeaderLongClickListener(headerLongClickListener);
        topGainersView.setViewAllTopGainerLoserClick(viewAllTopGainerLoserClick);
    }

    @Override
    public void bind(TopGainersView topGainersView, EpoxyModel<?> previousModel) {
        // Without a same-typed predecessor there is nothing to diff against, so the full bind runs
        // instead.
        if (!(previousModel instanceof TopGainersLosersModel)) {
            bind(topGainersView);
            return;
        }

        TopGainersLosersModel that = (TopGainersLosersModel)previousModel;
        // Each value is pushed only when it differs from the previous model under the same rules
        // as equals. For listeners that means only a null/non-null change, so if both models hold
        // a tips listener, setTipsClick is not called and the view keeps the one it already has.
        super.bind(topGainersView);
        if ((topGainersBottomClick == null) != (that.topGainersBottomClick == null)) {
            topGainersView.setTopGainersBottomClick(topGainersBottomClick);
        }
        if ((onClickListener == null) != (that.onClickListener == null)) {
            topGainersView.setOnClickListener(onClickListener);
        }
        if (gainersLoosersTitle != null ? !gainersLoosersTitle.equals(that.gainersLoosersTitle) : that.gainersLoosersTitle != null) {
            topGainersView.setGainersLoosersTitle(gainersLoosersTitle.toString(topGainersView.getContext()));
        }
        if ((tipsClick == null) != (that.tipsClick == null)) {
            topGainersView.setTipsClick(tipsClick);
        }
        // Re-sent only on a value change; the same stock items in the same order skip
        // setGainerLosers.
        if (gainerLosers != null ? !gainerLosers.equals(that.gainerLosers) : that.gainerLosers != null) {
            topGainersView.setGainerLosers(gainerLosers);
        }
        if ((topGainerLooserClick == null) != (that.topGainerLooserClick == null)) {
            topGainersView.setTopGainerLooserClick(topGainerLooserClick);
        }
        if ((headerLongClickListener == null) != (that.headerLongClickListener == null)) {
            topGainersView.setHeaderLongClickListener(headerLongClickListener);
        }
        if ((viewAllTopGainerLoserClick == null) != (that.viewAllTopGainerLoserClick == null)) {
            topGainersView.setViewAllTopGainerLoserClick(viewAllTopGainerLoserClick);
        }

    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every column: in a grid of 2 spans this returns 2, so the row never sits beside
        // another item.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returning zero leaves the choice to Epoxy, which then assigns a view type for this model
        // class instead of a layout id.
        return 0;
    }

}
