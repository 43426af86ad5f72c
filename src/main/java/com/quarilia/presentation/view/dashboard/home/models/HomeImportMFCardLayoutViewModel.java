/*
 * Epoxy model for a full-width ImportPortfolioCard built in code. Its only property is an optional
 * click listener passed unchanged to the card. Nothing is required before addTo, so a model with
 * just an id is valid. Equality, hashing and the diffing bind look only at whether the listener is
 * set, so the card is updated only when the listener switches between set and unset. Each bind is
 * bracketed by checks that the model was not mutated after being added.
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
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import java.util.BitSet;

public class HomeImportMFCardLayoutViewModel
    extends EpoxyModel<ImportPortfolioCard>
    implements GeneratedModel<ImportPortfolioCard>,
        HomeImportMFCardLayoutModelBuilder {

  /**
   * Lifecycle listeners. equals and hashCode weigh each one only by whether it is set.
   */
  private OnModelBoundListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> onBindListener;
  private OnModelUnboundListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> onUnbindListener;
  private OnModelVisibilityChangedListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> onVisibilityStateChangedListener;
  /**
   * A single bit recording that setImportCardClick ran. addTo never checks it.
   */
  private final BitSet assignedFields = new BitSet(1);
  /**
   * Passed to the card as given. Null leaves the card without a click handler.
   */
  private View.OnClickListener importCardClick = null;

  public HomeImportMFCardLayoutViewModel() {
  }

  @Override
  public ImportPortfolioCard buildView(ViewGroup parent) {
    // Created in code, matching the parent's width, with its height sized to content.
    ImportPortfolioCard view = new ImportPortfolioCard(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(ImportPortfolioCard view, int position) {
    // The bound listener runs before validation, so any mutation it makes is detected.
    OnModelBoundListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> listener = this.onBindListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ImportPortfolioCard view, int position) {
    // Throws if a setter changed the model after it was added to the controller.
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public HomeImportMFCardLayoutViewModel setId(long id) {
    super.id(id);
    return this;
  }

  public HomeImportMFCardLayoutViewModel setImportCardClick(View.OnClickListener importCardClick) {
    // onMutation is called before the field is stored, so a rejected change to an added model
    // leaves the old listener in place.
    this.assignedFields.set(0);
    this.onMutation();
    this.importCardClick = importCardClick;
    return this;
  }

  @Override
  public void unbind(ImportPortfolioCard view) {
    super.unbind(view);
    OnModelUnboundListener<HomeImportMFCardLayoutViewModel, ImportPortfolioCard> listener = this.onUnbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

    // Drops the listener so a recycled card does not call back into this model's handler.
    view.setImportCardClick((View.OnClickListener)null);
  }

  @Override
  public HomeImportMFCardLayoutViewModel id(long id) {
    return this.setId(id);
  }

  @Override
  public void addTo(EpoxyController carry) {
    // No required-property check follows, because the click listener is optional.
    super.addTo(carry);
    this.addWithDebugValidation(carry);
  }

  @Override
  public HomeImportMFCardLayoutModelBuilder importCardClick(View.OnClickListener onClickListener) {
    // Builder entry point. It reuses the setter, so assignment tracking and mutation checks still
    // run.
    return (HomeImportMFCardLayoutModelBuilder)this.setImportCardClick(onClickListener);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    } else if (!(o instanceof HomeImportMFCardLayoutViewModel)) {
        return false;
    } else if (!super.equals(o)) {
        return false;
    } else {
      HomeImportMFCardLayoutViewModel that = (HomeImportMFCardLayoutViewModel)o;
      // Listeners compare by nullness alone, so two models with different non-null click handlers
      // are equal.
      if (this.onBindListener == null != (that.onBindListener == null)) {
        return false;
      } else if (this.onUnbindListener == null != (that.onUnbindListener == null)) {
        return false;
      } else if (this.onVisibilityChangedListener == null != (that.onVisibilityChangedListener == null)) {
        return false;
      } else if (this.onVisibilityStateChangedListener == null != (that.onVisibilityStateChangedListener == null)) {
        return false;
      } else {
        if (this.importCardClick == null != (that.importCardClick == null)) {
          return false;
        } else {
          return true;
        }
      }
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The card comes from buildView, so a layout resource is never available.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Kept consistent with equals: each listener contributes 1 if set and 0 if not, folded in with
    // a factor of 31.
    int result = super.hashCode();
    result = 31 * result + (this.onBindListener != null ? 1 : 0);
    result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (this.importCardClick != null ? 1 : 0);
    return result;
  }


  @Override
  public String toString() {
    // Shows the listener's own string, followed by the base model's.
    return "HomeImportMFCardLayoutViewModel_{importCardClick_OnClickListener=" + this.importCardClick + "}" + super.toString();
  }

  @Override
  public void bind(ImportPortfolioCard view) {
    super.bind(view);
    // The full bind always pushes the listener. A null listener clears any handler the card held
    // before.
    view.setImportCardClick(this.importCardClick);
  }

  // Rebinds only the properties that differ from the previously bound model.
  @Override
  public void bind(ImportPortfolioCard view, EpoxyModel previousModel) {
    // A previous model of another class cannot be compared, so the full bind runs.
    if (!(previousModel instanceof HomeImportMFCardLayoutViewModel)) {
      this.bind(view);
    } else {
      HomeImportMFCardLayoutViewModel that = (HomeImportMFCardLayoutViewModel)previousModel;
      super.bind(view);
      // The listener is pushed only when its set-ness changes. Going from one non-null handler to
      // another does not call the card.
      if (this.importCardClick == null != (that.importCardClick == null)) {
        view.setImportCardClick(this.importCardClick);
      }

    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full-width span: with a span count of 3, this returns 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Returns 0 in place of a layout id, because this view is built in code.
    return 0;
  }
}
