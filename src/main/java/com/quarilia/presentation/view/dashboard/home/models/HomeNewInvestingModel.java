/*
 * Describes one full-width InvestingCard row in an Epoxy list; the card is built in code with
 * match-parent width and wrap-content height. Apart from the id, its only state is a click
 * listener. The caller supplies it as an OnModelClickListener, and setInvestingOnclick wraps it in
 * a WrappedEpoxyModelClickListener before storing it. bind hands that wrapper to the card and
 * unbind removes it. The setter flags bit 0 and calls onMutation. equals, hashCode and the diffing
 * bind compare listeners only by whether they are null.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class HomeNewInvestingModel extends com.airbnb.epoxy.EpoxyModel<InvestingCard> implements
        com.airbnb.epoxy.GeneratedModel<InvestingCard>, HomeNewInvestingModelBuilder {

    private final BitSet assignedAttributes = new BitSet(1);

    private View.OnClickListener investingOnclick_OnClickListener = null;

    private com.airbnb.epoxy.OnModelBoundListener<HomeNewInvestingModel, InvestingCard> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<HomeNewInvestingModel, InvestingCard> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomeNewInvestingModel, InvestingCard> onModelVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomeNewInvestingModel, InvestingCard> onModelVisibilityStateChangedListener;

    @Override
    public InvestingCard buildView(ViewGroup parent) {
        InvestingCard v = new InvestingCard(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(InvestingCard object, int position) {
        // The bound callback runs first, so any change it makes to the model fails the validation
        // that follows.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, InvestingCard object, int position) {
        // Catches changes made between addTo recording the model's state and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public HomeNewInvestingModel setId(long id) {
        super.id(id);
        return this;
    }

    public HomeNewInvestingModel setInvestingOnclick(com.airbnb.epoxy.OnModelClickListener<HomeNewInvestingModel, InvestingCard> investingOnclick) {
        assignedAttributes.set(0);
        onMutation();

        // A null argument clears the stored listener instead of wrapping null. Otherwise the
        // wrapper forwards each click to the callback together with this model and the bound card.
        if (investingOnclick == null) {
            this.investingOnclick_OnClickListener = null;
        } else {
            // Each call creates a new wrapper, so two calls with the same callback store different
            // objects; because equals checks only presence, this does not count as a change.
            this.investingOnclick_OnClickListener = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(investingOnclick);
        }
        return this;
    }

    @Override
    public void unbind(InvestingCard object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Removing the listener keeps a recycled card from reporting clicks against this model
        // once it shows another item.
        object.setInvestingOnclick(null);
    }

    @Override
    public HomeNewInvestingModelBuilder investingOnclick(com.airbnb.epoxy.OnModelClickListener<HomeNewInvestingModel, InvestingCard> investingOnclick_OnClickModel) {
        // Builder entry point; it routes through setInvestingOnclick so the wrapping, bit and
        // onMutation are applied in the same way.
        setInvestingOnclick(investingOnclick_OnClickModel);
        return this;
    }

    @Override
    public HomeNewInvestingModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Registers the current state so that handlePreBind and handlePostBind can detect later
        // changes.
        addWithDebugValidation(controller);

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeNewInvestingModel)) return false;
        if (!super.equals(o)) return false;

        HomeNewInvestingModel that = (HomeNewInvestingModel) o;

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
        // Only presence counts, so models that differ only in which non-null callback they wrap
        // are equal.
        if ((investingOnclick_OnClickListener == null) != (that.investingOnclick_OnClickListener == null)) {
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
        // Listeners contribute 1 or 0, matching equals. With super hash h and none set, every step
        // multiplies by 31 and adds 0, giving 31^5·h = 28629151·h.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (investingOnclick_OnClickListener != null ? 1 : 0);
        return result;
    }
   @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The card always spans every column of the grid row.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }




    @Override
    public String toString() {
        return "HomeNewInvestingLayoutViewModel_{" +
                "investingOnclick_OnClickListener=" + investingOnclick_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public void bind(InvestingCard object) {
        super.bind(object);
        // The stored wrapper, or null, goes straight to the card, so a rebound card never keeps an
        // older handler.
        object.setInvestingOnclick(investingOnclick_OnClickListener);
    }

    @Override
    public void bind(InvestingCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeNewInvestingModel)) {
            // With no previous model of this class to compare against, the card is bound in full.
            bind(object);
            return;
        }
        HomeNewInvestingModel that = (HomeNewInvestingModel) previousModel;
        super.bind(object);

        // The listener is resent only when it flips between null and non-null; a different
        // non-null wrapper leaves the card's current one in place.
        if ((investingOnclick_OnClickListener == null) != (that.investingOnclick_OnClickListener == null)) {
            object.setInvestingOnclick(investingOnclick_OnClickListener);
        }
    }


}
