/*
 * Supplies an Epoxy list item that builds a StockCardView in code and sets one click listener on
 * it. The setter stores the listener as given, marks bit 0 and calls onMutation, so it must run
 * before addTo. bind pushes the listener to the view and unbind removes it. Equality, hashing and
 * the diffing bind only check whether a listener is present.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class StockCardModel extends com.airbnb.epoxy.EpoxyModel<StockCardView> implements
        com.airbnb.epoxy.GeneratedModel<StockCardView>, StockCardModelBuilder {
    /**
     * Single bit, set each time setStockCardClick is called, null argument included.
     */
    private final BitSet assignedFields = new BitSet(1);
    /**
     * Kept unwrapped, so the view receives exactly the View.OnClickListener that was passed in.
     */
    private View.OnClickListener stockCardClick = null;
    private com.airbnb.epoxy.OnModelBoundListener<StockCardModel, StockCardView> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<StockCardModel, StockCardView> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<StockCardModel, StockCardView> onVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<StockCardModel, StockCardView> onVisibilityStateChangedListener;

    @Override
    public StockCardView buildView(ViewGroup parent) {
        // The view is created with full parent width and content height, because no layout
        // resource backs it.
        StockCardView view = new StockCardView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        // Every view comes from buildView, so this layout lookup is unsupported.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void handlePostBind(StockCardView object, int position) {
        // A single read ensures the checked listener is the one that gets called.
        com.airbnb.epoxy.OnModelBoundListener<StockCardModel, StockCardView> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Compares the current hash with the one stored at addTo, catching edits made by the bound
        // listener as well.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, StockCardView object, int position) {
        // Fails before binding if the model was changed after it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Click listener for the stock card.
     */
    public StockCardModel setStockCardClick(View.OnClickListener stockCardClick) {
        this.assignedFields.set(0);
        // Throws once the model is in a controller, so the listener cannot be swapped after addTo.
        onMutation();
        this.stockCardClick = stockCardClick;
        return this;
    }

    @Override
    public StockCardModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public StockCardModelBuilder withStockCardClick(View.OnClickListener listener) {
        // Builder-interface name for setStockCardClick; it returns the same instance.
        setStockCardClick(listener);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        // Saves the hash used by the pre-bind and post-bind checks.
        addWithDebugValidation(holder);
    }

    @Override
    protected int getViewType() {
        // Zero means Epoxy picks the view type from the model class.
        return 0;
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // The first argument is Epoxy's total span count, so the card fills the row.
        return width;
    }

    @Override
    public void unbind(StockCardView holder) {
        super.unbind(holder);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
        // Clearing the listener keeps a recycled view from calling this model's callback.
        holder.setStockCardClick(null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StockCardModel)) return false;
        if (!super.equals(o)) return false;
        StockCardModel that = (StockCardModel) o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        // Only presence is compared, so models holding different non-null listeners are equal.
        if ((stockCardClick == null) != (that.stockCardClick == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        // Adds 1 when a listener is set. With a base hash of 0 and only this listener set, the
        // result is 1.
        result = 31 * result + (stockCardClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeStockCardLayoutViewModel_{"
                + "stockCardClick_OnClickListener=" + stockCardClick
                + "}"
                + super.toString();
    }

    @Override
    public void bind(StockCardView object) {
        super.bind(object);
        // Null is applied too, so the old listener on a reused view is replaced.
        object.setStockCardClick(stockCardClick);
    }

    @Override
    public void bind(StockCardView object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // With no same-class previous model there is nothing to diff, so a full bind runs.
        if (!(previousModel instanceof StockCardModel)) {
            bind(object);
            return;
        }
        // Only rebind the click listener when it differs from the previously bound model.
        StockCardModel that = (StockCardModel) previousModel;
        super.bind(object);
        // Re-set only on a change between null and non-null; a different non-null listener leaves
        // the earlier one on the view.
        if ((stockCardClick == null) != (that.stockCardClick == null)) {
            object.setStockCardClick(stockCardClick);
        }
    }

    public StockCardModel setId(long id) {
        // Stores the id on the base model for Epoxy's item matching.
        super.id(id);
        return this;
    }

}
