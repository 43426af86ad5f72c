/*
 * Describes one full-width MfCard row in an Epoxy list. buildView creates the card in code with
 * match-parent width and wrap-content height, bind hands it the stored click listener, and unbind
 * clears that listener again. Apart from the id, the only state is that listener: its setter flags
 * bit 0 of assignedAttributes and calls onMutation before storing it. equals and hashCode look
 * only at whether each listener is present, so two models that hold different non-null listeners
 * compare equal, and the diffing bind keeps the listener already on the view.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

/**
 * Model for the {@link MfCard}
 */
public class HomeMFCardModel extends com.airbnb.epoxy.EpoxyModel<MfCard> implements
        com.airbnb.epoxy.GeneratedModel<MfCard>, HomeMFCardModelBuilder {

    private final BitSet assignedAttributes = new BitSet(1);

    private View.OnClickListener mfCardClick_OnClickListener = null;

    /**
     * handlePostBind and unbind call the bound and unbound callbacks only when they are non-null;
     * the two visibility callbacks take part only in equals and hashCode here.
     */
    private com.airbnb.epoxy.OnModelBoundListener<HomeMFCardModel, MfCard> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<HomeMFCardModel, MfCard> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomeMFCardModel, MfCard> onModelVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomeMFCardModel, MfCard> onModelVisibilityStateChangedListener;

    @Override
    public MfCard buildView(ViewGroup parent) {
        MfCard v = new MfCard(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(MfCard object, int position) {
        // The bound callback runs before the validation, so a callback that changes this model
        // during binding is caught by the check right after it.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, MfCard object, int position) {
        // Runs before the view is bound, so any change made after addTo recorded the model's state
        // is reported before it can reach the screen.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public HomeMFCardModel setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation runs before the field is written, so Epoxy can report a change to a model that
     * has already been added to a controller instead of letting it show up silently.
     */
    public HomeMFCardModel setMfCardClick(View.OnClickListener mfCardClick) {
        assignedAttributes.set(0);
        onMutation();
        this.mfCardClick_OnClickListener = mfCardClick;
        return this;
    }

    @Override
    public void unbind(MfCard object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Clearing the listener stops a recycled card from firing this model's handler while it
        // shows another item.
        object.setMfCardClick(null);
    }

    @Override
    public HomeMFCardModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Registers the model's current state so that the validate calls in handlePreBind and
        // handlePostBind can detect later changes.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeMFCardModel)) return false;
        if (!super.equals(o)) return false;

        HomeMFCardModel that = (HomeMFCardModel) o;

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
        if ((mfCardClick_OnClickListener == null) != (that.mfCardClick_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    protected int getDefaultLayout() {
        // Views come only from buildView, so there is no layout resource to return and any request
        // for one fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        // Each listener adds only 1 or 0, which keeps the hash consistent with equals. With super
        // hash h and only the click listener set: 31h, 961h, 29791h, 923521h, then 28629151h + 1,
        // wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (mfCardClick_OnClickListener != null ? 1 : 0);
        return result;
    }


    @Override
    public HomeMFCardModelBuilder mfCardClick(View.OnClickListener mfCardClick_OnClickListener) {
        // Builder-interface entry point; it delegates so that the bit and onMutation handling live
        // in one place.
        setMfCardClick(mfCardClick_OnClickListener);
        return this;
    }

    @Override
    public String toString() {
        return "HomeMFCardLayoutViewModel_{" +
                "mfCardClick_OnClickListener=" + mfCardClick_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public void bind(MfCard object) {
        super.bind(object);
        object.setMfCardClick(mfCardClick_OnClickListener);
    }

    @Override
    public void bind(MfCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // A previous model of another class gives nothing to diff against, so the card is bound in
        // full.
        if (!(previousModel instanceof HomeMFCardModel)) {
            bind(object);
            return;
        }
        HomeMFCardModel that = (HomeMFCardModel) previousModel;
        super.bind(object);

        // The listener is reapplied only when it changes between null and non-null, which mirrors
        // equals. Replacing one non-null listener with another leaves the view's existing listener
        // in place.
        if ((mfCardClick_OnClickListener == null) != (that.mfCardClick_OnClickListener == null)) {
            object.setMfCardClick(mfCardClick_OnClickListener);
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full count makes the card fill a whole grid row; with 2 spans it takes
        // both.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }
}
