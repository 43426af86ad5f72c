/*
 * Describes one full-width ArenaCard row for an Epoxy list. A controller sets an id and an
 * optional click listener, then adds the model, and Epoxy builds the view in code, binds the
 * listener and clears it on unbind. The listener is the only attribute, and equals and hashCode
 * check only whether it is set. So diffing rebinds the card only when a listener appears or
 * disappears. Every setter calls onMutation, and both bind hooks check the hash recorded at add
 * time, so the model must not change once added.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public class ArenaCardSection extends EpoxyModel<ArenaCard> implements GeneratedModel<ArenaCard>, ArenaCardSectionBuilder {
  private OnModelBoundListener<ArenaCardSection, ArenaCard> onBindListener;

  private OnModelVisibilityStateChangedListener<ArenaCardSection, ArenaCard> onVisibilityStateChangedListener;

  private OnModelUnboundListener<ArenaCardSection, ArenaCard> onUnbindListener;

  private OnModelVisibilityChangedListener<ArenaCardSection, ArenaCard> onVisibilityChangedListener;

  /**
   * Bit 0 is set by setHomeArenaCardValue, even when the listener passed is null.
   */
  private final BitSet setAttributesBitSet = new BitSet(1);

  /**
   * Holds the caller's listener wrapped as a View.OnClickListener, or null; bind hands exactly
   * this object to the view.
   */
  private View.OnClickListener homeArenaCard = null;

  @Override
  protected int getDefaultLayout() {
    // The view is created in buildView, so no layout resource exists; reaching this throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ArenaCard buildView(ViewGroup parent) {
    ArenaCard view =  new ArenaCard(parent.getContext());
    // Match-parent width and wrap-content height; MarginLayoutParams lets margins be set on the
    // card.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(ArenaCard object, int position) {
    if (onBindListener != null) {
      // The bound listener runs first, then the hash check, so a listener that edits the model
      // also trips the validation.
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ArenaCard view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public  ArenaCardSection   setHomeArenaCardValue(OnModelClickListener<ArenaCardSection, ArenaCard> homeArenaCard) {
    setAttributesBitSet.set(0);
    // onMutation throws if the model is already in a controller, so setters only work while the
    // model is being built.
    onMutation();
    if (homeArenaCard == null) {
      this.homeArenaCard = null;
    } else {
      // The wrapper turns a view click into a call carrying this model, the clicked view and its
      // position.
      this.homeArenaCard = new WrappedEpoxyModelClickListener<>(homeArenaCard);
    }
    return this;
  }

  public  ArenaCardSection   setIdValue(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(ArenaCard object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
    // Clearing the listener keeps a recycled card from firing this model's callback for another
    // row.
    object.setHomeArenaCard(null);
  }

  @Override
  public  ArenaCardSectionBuilder   setHomeArenaCard(OnModelClickListener<ArenaCardSection, ArenaCard> homeArenaCard) {
    setHomeArenaCardValue(homeArenaCard);
    return this;
  }

  @Override
  public  ArenaCardSectionBuilder   setId(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the card fill a grid row; with 2 spans it takes both.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ArenaCardSection)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ArenaCardSection that = (ArenaCardSection) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((homeArenaCard == null) != (that.homeArenaCard == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0. With super hash h, no lifecycle listeners and a click listener
    // set, the result is 31^5 * h + 1, that is 28629151 * h + 1.
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (homeArenaCard != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel<ArenaCard> id(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public String toString() {
    return "HomeArenaCardLayoutViewModel_{" +
        "homeArenaCard_OnClickListener=" + homeArenaCard +
        "}" + super.toString();
  }

  @Override
  public void bind(ArenaCard object) {
    super.bind(object);
    object.setHomeArenaCard(homeArenaCard);

  }

  @Override
  public void bind(ArenaCard object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof ArenaCardSection)) {
      bind(object);
      return;
    }
    ArenaCardSection that = (ArenaCardSection) previousModel;
    super.bind(object);
    // Only a change between set and unset re-applies the listener; if both models hold a non-null
    // listener, the view keeps the previous model's one.
    if ((this.homeArenaCard == null) != (that.homeArenaCard == null)) {
      object.setHomeArenaCard(homeArenaCard);
    }

  }

  @Override
  protected int getViewType() {
    // A zero view type tells Epoxy to derive the view type from the model class.
    return 0;
  }
}
