/*
 * Supplies an Epoxy list item that builds a NonSignedInWatchlistView in code and gives it one
 * click listener. The setter wraps the model-aware callback, marks bit 0 and calls onMutation, so
 * it must run before addTo. bind copies the listener to the view and unbind clears it. equals,
 * hashCode and the diffing bind treat the listener only as present or absent.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class NonSignedWatchlistModel extends com.airbnb.epoxy.EpoxyModel<NonSignedInWatchlistView>
    implements com.airbnb.epoxy.GeneratedModel<NonSignedInWatchlistView>, NonSignedWatchlistModelBuilder {
  /**
   * One bit, set by setNonSignedInWatchlistOnClick even when null is passed.
   */
  private final BitSet assignedFields = new BitSet(1);
  /**
   * The wrapped click listener, or null when no callback was given.
   */
  private View.OnClickListener nonSignedInWatchlistOnClick = null;
  private com.airbnb.epoxy.OnModelBoundListener<NonSignedWatchlistModel, NonSignedInWatchlistView> onModelBoundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<NonSignedWatchlistModel, NonSignedInWatchlistView> onModelUnboundListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<NonSignedWatchlistModel, NonSignedInWatchlistView> onVisibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<NonSignedWatchlistModel, NonSignedInWatchlistView> onVisibilityStateChangedListener;

  @Override
  public NonSignedInWatchlistView buildView(ViewGroup parent) {
    // Created in code with full parent width and content height, because no layout resource exists
    // for this item.
    NonSignedInWatchlistView view = new NonSignedInWatchlistView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getDefaultLayout() {
    // buildView makes every view, so a layout id is never requested from this model.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(NonSignedInWatchlistView object, int position) {
    // Captured once so the null check and the invocation see the same listener.
    com.airbnb.epoxy.OnModelBoundListener<NonSignedWatchlistModel, NonSignedInWatchlistView> listener = onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Throws if the model's hash differs from the one recorded at addTo, including changes made by
    // the bound listener just above.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, NonSignedInWatchlistView object, int position) {
    // Performs the same hash check before binding, catching edits made after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Set Non signed in Watchlist on click listener
   */
  public NonSignedWatchlistModel setNonSignedInWatchlistOnClick(
      com.airbnb.epoxy.OnModelClickListener<NonSignedWatchlistModel, NonSignedInWatchlistView> nonSignedInWatchlistOnClick) {
    this.assignedFields.set(0);
    onMutation();
    // Null clears the stored listener. A non-null callback is adapted by
    // WrappedEpoxyModelClickListener so that the view can hold a plain View.OnClickListener.
    if (nonSignedInWatchlistOnClick == null) {
      this.nonSignedInWatchlistOnClick = null;
    } else {
      this.nonSignedInWatchlistOnClick = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(nonSignedInWatchlistOnClick);
    }
    return this;
  }

  @Override
  public NonSignedWatchlistModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public NonSignedWatchlistModelBuilder withNonSignedInWatchlistOnClick(
      com.airbnb.epoxy.OnModelClickListener<NonSignedWatchlistModel, NonSignedInWatchlistView> p0) {
    // Builder-interface alias for the setter, returning the same instance.
    setNonSignedInWatchlistOnClick(p0);
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController holder) {
    super.addTo(holder);
    // Stores the hash that handlePreBind and handlePostBind later check.
    addWithDebugValidation(holder);
  }

  @Override
  protected int getViewType() {
    // Zero asks Epoxy to assign the view type from the model class.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the first argument, which Epoxy passes as the total span count, so the item covers a
    // whole row.
    return width;
  }

  @Override
  public void unbind(NonSignedInWatchlistView holder) {
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
    // Dropping the listener keeps a recycled view from invoking this model's callback.
    holder.setNonSignedInWatchlistOnClick(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NonSignedWatchlistModel)) return false;
    if (!super.equals(o)) return false;
    NonSignedWatchlistModel that = (NonSignedWatchlistModel) o;
    // Every listener compares by null-ness only, so equal models may hold different callbacks.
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
    if ((nonSignedInWatchlistOnClick == null) != (that.nonSignedInWatchlistOnClick == null)) {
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
    // The click listener adds 1 when set and 0 when not. With a base hash of 0 and only this
    // listener set, the result is 1.
    result = 31 * result + (nonSignedInWatchlistOnClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeNonSignedWatchListLayoutviewModel_{"
        + "nonSignedInWatchlistOnClick_OnClickListener=" + nonSignedInWatchlistOnClick
        + "}"
        + super.toString();
  }

  @Override
  public void bind(NonSignedInWatchlistView object) {
    super.bind(object);
    // Passing null here is intended, so a view reused from another item loses its old listener.
    object.setNonSignedInWatchlistOnClick(nonSignedInWatchlistOnClick);
  }

  @Override
  public void bind(NonSignedInWatchlistView object, com.airbnb.epoxy.EpoxyModel previousModel) {
    // Without a previous model of the same class there is nothing to diff, so a full bind runs.
    if (!(previousModel instanceof NonSignedWatchlistModel)) {
      bind(object);
      return;
    }
    // Only rebind the click listener when it differs from the previously bound model.
    NonSignedWatchlistModel that = (NonSignedWatchlistModel) previousModel;
    super.bind(object);
    // The listener is re-set only when it switches between null and non-null. A different non-null
    // callback leaves the view with the earlier one.
    if ((nonSignedInWatchlistOnClick == null) != (that.nonSignedInWatchlistOnClick == null)) {
      object.setNonSignedInWatchlistOnClick(nonSignedInWatchlistOnClick);
    }
  }

  public NonSignedWatchlistModel setId(long id) {
    // Sets the base model id, the key Epoxy uses to track this item between list updates.
    super.id(id);
    return this;
  }

}
