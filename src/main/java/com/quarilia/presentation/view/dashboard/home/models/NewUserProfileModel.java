/*
 * Provides one full-width Epoxy list item that builds a NewUserInvestorProfileCard in code and
 * pushes two click listeners onto it when bound. Each setter records its call in assignedFields
 * and calls onMutation, so all setup has to happen before the model is added to a controller.
 * addTo records the model's state, and handlePreBind and handlePostBind throw if that state has
 * changed by bind time. equals, hashCode and the two-argument bind look only at whether each
 * listener is null, not at which listener it is.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

/**
 * Epoxy model for NewUserInvestorProfileCard built in code. Bit 0 marks the start-button click and bit 1
 * the understand-more click. Neither is required.
 */
public class NewUserProfileModel extends com.airbnb.epoxy.EpoxyModel<NewUserInvestorProfileCard>
    implements com.airbnb.epoxy.GeneratedModel<NewUserInvestorProfileCard>, NewUserProfileModelBuilder {
  private final BitSet assignedFields = new BitSet(2);
  /**
   * Holds the wrapped listener, or null; bind copies this value to the card as it is.
   */
  private View.OnClickListener buttonStartOnClick = null;
  private View.OnClickListener understandMoreClick = null;
  /**
   * Of these four, only the bound and unbound listeners are invoked here, from handlePostBind and
   * unbind; all four count in equals and hashCode by null-ness alone.
   */
  private com.airbnb.epoxy.OnModelBoundListener<NewUserProfileModel, NewUserInvestorProfileCard> onModelBoundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<NewUserProfileModel, NewUserInvestorProfileCard> onModelUnboundListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<NewUserProfileModel, NewUserInvestorProfileCard> onVisibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<NewUserProfileModel, NewUserInvestorProfileCard> onVisibilityStateChangedListener;

  @Override
  public NewUserInvestorProfileCard buildView(ViewGroup parent) {
    // The card has no layout resource. MATCH_PARENT width and WRAP_CONTENT height make it fill the
    // row across and size to its content vertically.
    NewUserInvestorProfileCard view = new NewUserInvestorProfileCard(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getDefaultLayout() {
    // buildView supplies every view, so Epoxy never needs a layout id from this model and reaching
    // this line is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(NewUserInvestorProfileCard object, int position) {
    // Read once into a local so that the null check and the call use the same listener.
    com.airbnb.epoxy.OnModelBoundListener<NewUserProfileModel, NewUserInvestorProfileCard> listener = onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates the model is caught. It throws
    // when hashCode no longer matches the value recorded at addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, NewUserInvestorProfileCard object, int position) {
    // Uses the same hash comparison to catch a change made between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Click listener for the start button
   */
  public NewUserProfileModel setButtonStartOnClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> buttonStartOnClick) {
    // The bit is set before onMutation, so it stays set even if onMutation throws because the
    // model was already added.
    this.assignedFields.set(0);
    onMutation();
    // Null clears the listener. Any other callback is wrapped in WrappedEpoxyModelClickListener,
    // which adapts the model-aware callback to a plain View.OnClickListener.
    if (buttonStartOnClick == null) {
      this.buttonStartOnClick = null;
    } else {
      this.buttonStartOnClick = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(buttonStartOnClick);
    }
    return this;
  }

  /**
   * Set click Listener on text Understand More
   */
  public NewUserProfileModel setUnderstandMoreClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> understandMoreClick) {
    this.assignedFields.set(1);
    onMutation();
    if (understandMoreClick == null) {
      this.understandMoreClick = null;
    } else {
      this.understandMoreClick = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(understandMoreClick);
    }
    return this;
  }

  @Override
  public NewUserProfileModel id(long id) {
    // Routes through setId so the return type stays NewUserProfileModel for chained setup calls.
    setId(id);
    return this;
  }

  @Override
  public NewUserProfileModelBuilder withButtonStartOnClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> p0) {
    // The with methods are the builder-interface names for the two setters. They return this same
    // instance, typed as the builder.
    setButtonStartOnClick(p0);
    return this;
  }

  @Override
  public NewUserProfileModelBuilder withUnderstandMoreClick(
      com.airbnb.epoxy.OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> p0) {
    setUnderstandMoreClick(p0);
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController holder) {
    super.addTo(holder);
    // Records the model's hash at add time; handlePreBind and handlePostBind later compare against
    // that value.
    addWithDebugValidation(holder);
  }

  @Override
  protected int getViewType() {
    // Zero lets Epoxy derive the view type from the model class instead of from a layout id.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns its first argument unchanged. Under Epoxy's getSpanSize contract that argument is
    // the total span count, so the card takes a whole grid row.
    return width;
  }

  @Override
  public void unbind(NewUserInvestorProfileCard holder) {
    // The unbound listener runs before the card's listeners are cleared, so it still sees the card
    // wired. Clearing them stops a recycled card from calling back into this model.
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
    holder.setButtonStartOnClick(null);
    holder.setUnderstandMoreClick(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NewUserProfileModel)) return false;
    if (!super.equals(o)) return false;
    NewUserProfileModel that = (NewUserProfileModel) o;
    // Listeners compare by null-ness only. Two models holding different non-null listeners are
    // equal, so replacing one listener with another does not by itself count as a change.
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
    if ((buttonStartOnClick == null) != (that.buttonStartOnClick == null)) {
      return false;
    }
    if ((understandMoreClick == null) != (that.understandMoreClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0. Example: if super.hashCode() is 0 and only buttonStartOnClick is
    // set, the value stays 0 until that line gives 1, and the last line makes it 31.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (buttonStartOnClick != null ? 1 : 0);
    result = 31 * result + (understandMoreClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeNewUserInvestorProfileLayoutViewModel_{"
        + "buttonStartOnClick_OnClickListener=" + buttonStartOnClick
        + ", understandMoreClick_OnClickListener=" + understandMoreClick
        + "}"
        + super.toString();
  }

  @Override
  public void bind(NewUserInvestorProfileCard object) {
    super.bind(object);
    // Null values are passed through as well, so a full bind always overwrites whatever a recycled
    // card held.
    object.setButtonStartOnClick(buttonStartOnClick);
    object.setUnderstandMoreClick(understandMoreClick);
  }

  @Override
  public void bind(NewUserInvestorProfileCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
    // A previous model of another class offers nothing to compare field by field, so a full bind
    // runs.
    if (!(previousModel instanceof NewUserProfileModel)) {
      bind(object);
      return;
    }
    // Only rebind the properties that differ from the previously bound model.
    NewUserProfileModel that = (NewUserProfileModel) previousModel;
    super.bind(object);
    // A listener is pushed only when it changes between null and non-null. When both models hold a
    // non-null listener, the card keeps the one from the earlier bind.
    if ((buttonStartOnClick == null) != (that.buttonStartOnClick == null)) {
      object.setButtonStartOnClick(buttonStartOnClick);
    }
    if ((understandMoreClick == null) != (that.understandMoreClick == null)) {
      object.setUnderstandMoreClick(understandMoreClick);
    }
  }

  public NewUserProfileModel setId(long id) {
    // Sets the id on the base model, which Epoxy uses to match this item across list updates.
    super.id(id);
    return this;
  }

}
