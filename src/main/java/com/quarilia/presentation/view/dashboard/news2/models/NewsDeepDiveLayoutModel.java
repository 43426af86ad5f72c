/*
 * Describes one full-width list row for an Epoxy controller that shows news data, a title and a
 * view-all click listener. Callers chain the apply/set methods, which flag bits in setRequired and
 * call onMutation, then register the model with addTo, which throws unless news data and title
 * were given. The pre-bind and post-bind hooks check that the model's state still matches what
 * addTo recorded. bind pushes the stored values into a NestedDeepInfoView that buildView creates
 * in code. The two-argument bind pushes only values that differ from the previous model, by the
 * same rules as equals and hashCode, and unbind clears the click listener.
 */
package com.quarilia.presentation.view.dashboard.news2.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel;

import java.util.ArrayList;
import java.util.BitSet;

public class NewsDeepDiveLayoutModel extends EpoxyModel<NestedDeepInfoView>
        implements GeneratedModel<NestedDeepInfoView>, NewsDeepDiveModelBuilder {
    /**
     * Bit 0 marks news data, bit 1 the title and bit 2 the view-all listener; addTo checks only
     * bits 0 and 1.
     */
    private final BitSet setRequired = new BitSet(3);
    private ArrayList<NewsCategoryDataModel> newsData;
    /**
     * Starts as an empty holder, so equals, hashCode and bind can use it before a title is set;
     * applyTitle writes into this same object.
     */
    private StringAttributeData title = new StringAttributeData();
    private View.OnClickListener viewAllListener = null;
    /**
     * The bound, unbound and visibility listeners take part in equals and hashCode only as set or
     * not set.
     */
    private OnModelBoundListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> boundListener;
    private OnModelUnboundListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> unboundListener;
    private OnModelVisibilityChangedListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> visibilityListener;
    private OnModelVisibilityStateChangedListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> visibilityStateListener;

    public NewsDeepDiveLayoutModel() {
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole span count makes the row full width; in a grid of 3 spans it takes
        // all 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(NestedDeepInfoView object, int position) {
        OnModelBoundListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // The bound listener runs first, so if it or the bind changed the model, this check
        // against the state recorded at addTo reports it.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder podModel, NestedDeepInfoView object, int position) {
        // The same check runs before binding and catches changes made between addTo and the first
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public NewsDeepDiveLayoutModel applyId(long id) {
        // id(long) and setId both route here, so the id lands on the base model and this concrete
        // type comes back for chaining.
        super.id(id);
        return this;
    }

    public NewsDeepDiveLayoutModel applyNewsData(ArrayList<NewsCategoryDataModel> newsData) {
        // Null is rejected before the required bit is set, so a failed call leaves the news data
        // still counted as missing.
        if (newsData == null) {
            throw new IllegalArgumentException("newsData cannot be null");
        }
        this.setRequired.set(0);
        // onMutation runs before the field is written, so the base class can refuse the change if
        // the model was already added.
        onMutation();
        this.newsData = newsData;
        return this;
    }

    public NewsDeepDiveLayoutModel applyTitle(CharSequence title) {
        onMutation();
        this.setRequired.set(1);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        // The text is stored in the existing StringAttributeData instead of a new holder, and bind
        // later resolves it with the view's context.
        this.title.setValue(title);
        return this;
    }

    @Override
    public void unbind(NestedDeepInfoView object) {
        super.unbind(object);
        OnModelUnboundListener<NewsDeepDiveLayoutModel, NestedDeepInfoView> listener = this.unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
        // Clearing the listener stops a recycled view from keeping this model's click handler
        // after unbinding.
        object.setViewAllListener((View.OnClickListener) null);
    }

    public NewsDeepDiveLayoutModel applyViewAllListener(View.OnClickListener viewAllListener) {
        // Bit 2 is recorded, but addTo does not require it, so a model with no listener can still
        // be added.
        this.setRequired.set(2);
        onMutation();
        this.viewAllListener = viewAllListener;
        return this;
    }

    @Override
    public NewsDeepDiveModelBuilder setId(long id) {
        return applyId(id);
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        // The model joins the controller and its state is recorded for later validation before the
        // required checks run. A missing value therefore throws after the model is already added,
        // and news data is checked first.
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!this.setRequired.get(0)) {
            throw new IllegalStateException("A value is required for setNewsData");
        } else if (!this.setRequired.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NewsDeepDiveLayoutModel)) {
            return false;
        } else {
            if (!super.equals(o)) {
                return false;
            } else {
                NewsDeepDiveLayoutModel that = (NewsDeepDiveLayoutModel) o;
                // Listeners are compared only by presence, so two models holding different
                // non-null handlers pass these checks.
                if (((this.boundListener == null) != (that.boundListener == null))) {
                    return false;
                } else if (((this.unboundListener == null) != (that.unboundListener == null))) {
                    return false;
                } else if (((this.visibilityListener == null) != (that.visibilityListener == null))) {
                    return false;
                } else if (((this.visibilityStateListener == null) != (that.visibilityStateListener == null))) {
                    return false;
                } else {
                    ArrayList<NewsCategoryDataModel> newsData = this.newsData;
                    // ArrayList.equals compares the elements in order, so a new list with equal
                    // items counts as the same data.
                    if (newsData != null ? !newsData.equals(that.newsData) : that.newsData != null) {
                        return false;
                    }

                    StringAttributeData title = this.title;
                    if (title != null ? !title.equals(that.title) : that.title != null) {
                        return false;
                    }

                    return (this.viewAllListener == null) == (that.viewAllListener == null);
                }
            }
        }
    }

    public NewsDeepDiveModelBuilder setNewsData(ArrayList newsData) {
        return applyNewsData(newsData);
    }

    /**
     * Views come from buildView rather than a layout resource, so asking for a layout id throws.
     */
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field's part is added after multiplying by 31. Listeners add 1 or 0, so two models
        // that equals accepts produce the same hash.
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.newsData != null ? this.newsData.hashCode() : 0);
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.viewAllListener == null ? 0 : 1);
        return result;
    }

    public NewsDeepDiveModelBuilder setTitle(CharSequence title) {
        return applyTitle(title);
    }

    public NewsDeepDiveModelBuilder setViewAllListener(View.OnClickListener viewAllListener) {
        return applyViewAllListener(viewAllListener);
    }

    @Override
    public EpoxyModel id(long id) {
        return applyId(id);
    }

    @Override
    public String toString() {
        // Prints the three attributes, then appends the base model's own text.
        return "NewsDeepDiveLayoutViewModel_{newsData_ArrayList=" + this.newsData + ", title_StringAttributeData=" + this.title + ", viewAllListener_OnClickListener=" + this.viewAllListener + "}" + super.toString();
    }

    @Override
    public void bind(NestedDeepInfoView object) {
        super.bind(object);
        // Every value is pushed, whatever the view held before; the title becomes text through the
        // view's context.
        object.setNewsData(this.newsData);
        object.setViewAllListener(this.viewAllListener);
        object.setTitle(this.title.toString(object.getContext()));
    }

    // Rebinds only the attributes that differ from the previously bound model.
    @Override
    public void bind(NestedDeepInfoView object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare, so the else branch does a
        // full bind.
        if (previousModel instanceof NewsDeepDiveLayoutModel) {
            NewsDeepDiveLayoutModel that = (NewsDeepDiveLayoutModel) previousModel;
            super.bind(object);
            ArrayList<NewsCategoryDataModel> newsData = this.newsData;
            // Example: if only the title changed, both the news data and the listener are left
            // alone and only setTitle runs.
            if (newsData != null ? !newsData.equals(that.newsData) : that.newsData != null) {
                object.setNewsData(this.newsData);
            }

            View.OnClickListener viewAllListener = this.viewAllListener;
            // The listener is pushed only when one model has one and the other does not, the same
            // rule equals applies.
            if ((viewAllListener == null) != (that.viewAllListener == null)) {
                object.setViewAllListener(viewAllListener);
            }

            StringAttributeData title = this.title;
            StringAttributeData previousTitle = that.title;
            if (title != null ? !title.equals(previousTitle) : previousTitle != null) {
                object.setTitle(this.title.toString(object.getContext()));
            }
        } else {
            this.bind(object);
        }
    }

    /**
     * Builds the view in code, matching the parent's width and wrapping its content's height;
     * MarginLayoutParams lets the parent apply margins.
     */
    public NestedDeepInfoView buildView(ViewGroup parent) {
        final NestedDeepInfoView view = new NestedDeepInfoView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
