/*
 * Describes one full-width PortfolioGenieView row holding a header visibility value and listeners
 * for the new and import actions. Controllers reach it through HomeTopLosersPartialBuilder. A bit
 * set records which attributes were given, and bind reads bit 0 to choose between applying the
 * stored visibility and calling showHeader. Full bind pushes every attribute, the previous-model
 * bind touches the view only where the two models differ, and unbind clears both listeners.
 * Setters call onMutation, so every value must be set before addTo.
 */
package com.quarilia.presentation.view.dashboard.home.models;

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

import java.util.BitSet;

public class PortfolioPlaceholderSection extends EpoxyModel<PortfolioGenieView> implements GeneratedModel<PortfolioGenieView> , HomeTopLosersPartialBuilder {
  private OnModelBoundListener<PortfolioPlaceholderSection, PortfolioGenieView> onBindListener;

  private OnModelVisibilityStateChangedListener<PortfolioPlaceholderSection, PortfolioGenieView> onVisibilityStateChangedListener;

  private OnModelUnboundListener<PortfolioPlaceholderSection, PortfolioGenieView> onUnbindListener;

  private OnModelVisibilityChangedListener<PortfolioPlaceholderSection, PortfolioGenieView> onVisibilityChangedListener;

  /**
   * Bit 0 marks header visibility, bit 1 the new-portfolio listener, bit 2 the import listener.
   * Only bit 0 is read, to tell an explicit value, zero included, from none at all.
   */
  private final BitSet setAttributesBitSet = new BitSet(3);

  /**
   * Defaults to 0; while bit 0 is unset, bind ignores it and calls showHeader instead.
   */
  private int headerVisibility;

  private View.OnClickListener newPortfolioClick = null;

  private View.OnClickListener importPortfolioClick = null;

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PortfolioGenieView buildView(ViewGroup parent) {
    PortfolioGenieView view =  new PortfolioGenieView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(PortfolioGenieView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that edits the model fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PortfolioGenieView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public  PortfolioPlaceholderSection   setHeaderVisibilityValue(int headerVisibility) {
    setAttributesBitSet.set(0);
    // The bit is set regardless of the value, so passing 0 still counts as explicit and bind will
    // apply it rather than show the header.
    onMutation();
    this.headerVisibility = headerVisibility;
    return this;
  }

  public  PortfolioPlaceholderSection   setIdValue(long id) {
    super.id(id);
    return this;
  }

  public  PortfolioPlaceholderSection   setImportPortfolioClickListener(View.OnClickListener importPortfolioClick) {
    setAttributesBitSet.set(2);
    onMutation();
    this.importPortfolioClick = importPortfolioClick;
    return this;
  }

  public  PortfolioPlaceholderSection   setNewPortfolioClickListener(View.OnClickListener newPortfolioClick) {
    setAttributesBitSet.set(1);
    onMutation();
    this.newPortfolioClick = newPortfolioClick;
    return this;
  }

  @Override
  public void unbind(PortfolioGenieView object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
    // Both listeners are cleared so a recycled view cannot call back into this model; the header
    // state is left as bound.
    object.setNewPortfolioClick(null);
    object.setImportPortfolioClick(null);
  }

  @Override
  public HomeTopLosersPartialBuilder setId(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public HomeTopLosersPartialBuilder setHeaderVisibility(int headerVisibility) {
    setHeaderVisibilityValue(headerVisibility);
    return this;
  }

  @Override
  public HomeTopLosersPartialBuilder setImportPortfolioClick(View.OnClickListener importPortfolioClick) {
    setImportPortfolioClickListener(importPortfolioClick);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span: the placeholder always takes a whole grid row.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PortfolioPlaceholderSection)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PortfolioPlaceholderSection that = (PortfolioPlaceholderSection) o;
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
    // Visibility is compared by value while listeners count only by nullness, so a new visibility
    // alone makes the models unequal and triggers a rebind.
    if (headerVisibility != that.headerVisibility) {
      return false;
    }
    if ((newPortfolioClick == null) != (that.newPortfolioClick == null)) {
      return false;
    }
    if ((importPortfolioClick == null) != (that.importPortfolioClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public HomeTopLosersPartialBuilder setNewPortfolioClick(View.OnClickListener newPortfolioClick) {
    setNewPortfolioClickListener(newPortfolioClick);
    return this;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    // The raw int joins the hash: with super hash h, no listeners and visibility 4, the steps give
    // 31^5 * h + 4. The last two listener steps then make it 31^7 * h + 3844.
    result = 31 * result + headerVisibility;
    result = 31 * result + (newPortfolioClick != null ? 1 : 0);
    result = 31 * result + (importPortfolioClick != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel<PortfolioGenieView> id(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public String toString() {
    return "HomePfolioGenieLayoutviewModel_{" +
        "headerVisibility_Int=" + headerVisibility +
        ", newPortfolioClick_OnClickListener=" + newPortfolioClick +
        ", importPortfolioClick_OnClickListener=" + importPortfolioClick +
        "}" + super.toString();
  }

  @Override
  public void bind(PortfolioGenieView object) {
    super.bind(object);
    // Bit 0 set applies the stored value; unset falls back to showHeader, so a default-built model
    // always shows the header.
    if (setAttributesBitSet.get(0)) {
      object.setHeaderVisibility(headerVisibility);
    } else {
      object.showHeader();
    }

    object.setNewPortfolioClick(newPortfolioClick);

    object.setImportPortfolioClick(importPortfolioClick);

  }

  @Override
  public void bind(PortfolioGenieView object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof PortfolioPlaceholderSection)) {
      bind(object);
      return;
    }
    PortfolioPlaceholderSection that = (PortfolioPlaceholderSection) previousModel;
    super.bind(object);
    // If this model set a value, it is applied only when it differs from the previous one. If only
    // the previous model set one, showHeader restores the default. If neither did, the view is
    // left alone. For example, previous 4 and current unset runs showHeader.
    if (setAttributesBitSet.get(0)) {
      if (headerVisibility != that.headerVisibility) {
        object.setHeaderVisibility(headerVisibility);
      }
    } else if (that.setAttributesBitSet.get(0)) {
      object.showHeader();
    }

    // Listeners are re-applied only on a set versus unset change; two non-null listeners leave the
    // view's current one in place.
    if ((this.newPortfolioClick == null) != (that.newPortfolioClick == null)) {
      object.setNewPortfolioClick(newPortfolioClick);
    }

    if ((this.importPortfolioClick == null) != (that.importPortfolioClick == null)) {
      object.setImportPortfolioClick(importPortfolioClick);
    }

  }

  @Override
  protected int getViewType() {
    // A zero view type tells Epoxy to derive the view type from the model class.
    return 0;
  }
}
