/*
 * Backs a full-width Epoxy row that shows a list of stocks at 52-week lows, with a title, a header
 * and click callbacks. Each setter stores its value, marks the matching bit in assignedFields and
 * calls onMutation, and addTo requires that the list and the title were set. The one-argument bind
 * pushes every value into a Week52LowView built in code. The two-argument bind pushes only what
 * differs from the previous model, and unbind clears the click callbacks. The
 * VolumeShockerStubBuilder methods forward to the same setters, so either set of names fills the
 * same fields.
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
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FiftyTwoWeekLowModel extends EpoxyModel<Week52LowView>
    implements GeneratedModel<Week52LowView>, VolumeShockerStubBuilder {

  // Bit per attribute, set once that attribute has been assigned
  private final BitSet assignedFields = new BitSet(7);
  private OnModelBoundListener<FiftyTwoWeekLowModel, Week52LowView> boundListener;
  private OnModelUnboundListener<FiftyTwoWeekLowModel, Week52LowView> unboundListener;

  private OnModelVisibilityChangedListener<FiftyTwoWeekLowModel, Week52LowView> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<FiftyTwoWeekLowModel, Week52LowView> visibilityStateChangedListener;
  /**
   * This value is required: setLow52Week rejects null and addTo fails if it was never set.
   */
  private ArrayList<MarketStockItem> low52Week;
  /**
   * bind reads this only when bit 1 of assignedFields is set; otherwise it calls the view's
   * showHeader.
   */
  private int headerVisibility;
  /**
   * The title is kept as StringAttributeData and turned into text with the view's Context at bind
   * time.
   */
  private StringAttributeData lowTitle = new StringAttributeData();
  private View.OnClickListener tipsClick = null;
  private View.OnClickListener viewAllListener = null;
  /**
   * Like the other listeners, this is compared only as null or non-null in equals, hashCode and
   * the diffing bind.
   */
  private Function1<? super MarketStockItem, Unit> low52weekClick = null;
  private Function1<? super MarketStockItem, Unit> lowBottom52weekClick = null;

  public FiftyTwoWeekLowModel() {
  }

  @Override
  public Week52LowView buildView(ViewGroup parent) {
    Week52LowView v = new Week52LowView(parent.getContext());
    // The width fills the parent and the height wraps the content; getSpanSize also makes the row
    // span every grid column.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(Week52LowView dataBindingHolder) {
    super.bind(dataBindingHolder);
    dataBindingHolder.setLow52Week(low52Week);
    dataBindingHolder.setLowTitle(lowTitle.toString(dataBindingHolder.getContext()));
    dataBindingHolder.set52WkLowViewAllListener(viewAllListener);
    dataBindingHolder.setTipsClick(tipsClick);

    // Bit 1 records whether headerVisibility was assigned. Without it, the view gets showHeader
    // instead of the int field's default of 0.
    if (assignedFields.get(1)) {
      dataBindingHolder.setHeaderVisibility(headerVisibility);
    } else {
      dataBindingHolder.showHeader();
    }

    dataBindingHolder.setLow52weekClick(low52weekClick);
    dataBindingHolder.setLowBottom52weekClick(lowBottom52weekClick);
  }

  // Rebinds only the attributes that differ from the previously bound model
  @Override
  public void bind(Week52LowView object, EpoxyModel<?> previousModel) {
    // A previous model of another class gives nothing to compare against, so every attribute is
    // bound.
    if (!(previousModel instanceof FiftyTwoWeekLowModel)) {
      bind(object);
      return;
    }
    FiftyTwoWeekLowModel that = (FiftyTwoWeekLowModel) previousModel;
    super.bind(object);

    if (low52Week != null ? !low52Week.equals(that.low52Week) : that.low52Week != null) {
      object.setLow52Week(low52Week);
    }
    if (lowTitle != null ? !lowTitle.equals(that.lowTitle) : that.lowTitle != null) {
      object.setLowTitle(lowTitle.toString(object.getContext()));
    }
    // Listeners are compared only by nullness, so replacing one non-null listener with another
    // non-null one does not push the new listener here.
    if ((viewAllListener == null) != (that.viewAllListener == null)) {
      object.set52WkLowViewAllListener(viewAllListener);
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      object.setTipsClick(tipsClick);
    }

    // If this model has a header value, it is set only when it differs. If it has none but the
    // previous model did, showHeader restores what a full bind would show. For example, previous 8
    // and this unset leads to showHeader.
    if (assignedFields.get(1)) {
      if (headerVisibility != that.headerVisibility) {
        object.setHeaderVisibility(headerVisibility);
      }
    } else if (that.assignedFields.get(1)) {
      object.showHeader();
    }

    if ((low52weekClick == null) != (that.low52weekClick == null)) {
      object.setLow52weekClick(low52weekClick);
    }
    if ((lowBottom52weekClick == null) != (that.lowBottom52weekClick == null)) {
      object.setLowBottom52weekClick(lowBottom52weekClick);
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning totalSpanCount makes the row take the whole width, for example both columns of a
    // 2-span grid.
    return totalSpanCount;
  }

  @Override
  public void handlePostBind(Week52LowView object, int position) {
    OnModelBoundListener<FiftyTwoWeekLowModel, Week52LowView> callback = boundListener;
    if (callback != null) {
      callback.onModelBound(this, object, position);
    }
    // This check runs after the bound listener, so a listener that changes the model makes it fail
    // with the bind-call message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder unbound, Week52LowView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * setId calls super.id, while the id override calls setId, so both routes end in Epoxy's id
   * without looping.
   */
  public FiftyTwoWeekLowModel setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<Week52LowView> id(long id) {
    setId(id);
    return this;
  }

  public FiftyTwoWeekLowModel setLow52Week(ArrayList<MarketStockItem> low52Week) {
    if (low52Week == null) {
      throw new IllegalArgumentException("low52Week cannot be null");
    }
    // onMutation is Epoxy's hook for rejecting changes once the model has been added to a
    // controller.
    this.assignedFields.set(0);
    onMutation();
    this.low52Week = low52Week;
    return this;
  }

  public FiftyTwoWeekLowModel setLowBottom52weekClick(
      Function1<? super MarketStockItem, Unit> lowBottom52weekClick) {
    this.assignedFields.set(6);
    onMutation();
    this.lowBottom52weekClick = lowBottom52weekClick;
    return this;
  }

  public FiftyTwoWeekLowModel setLowTitle(CharSequence lowTitle) {
    onMutation();
    this.assignedFields.set(2);
    if (lowTitle == null) throw new IllegalArgumentException("lowTitle cannot be null");
    this.lowTitle.setValue(lowTitle);
    return this;
  }

  public FiftyTwoWeekLowModel set52WkLowViewAllListener(View.OnClickListener viewAllListener) {
    this.assignedFields.set(4);
    onMutation();
    this.viewAllListener = viewAllListener;
    return this;
  }

  public FiftyTwoWeekLowModel setTipsClick(View.OnClickListener tipsClick) {
    this.assignedFields.set(3);
    onMutation();
    this.tipsClick = tipsClick;
    return this;
  }

  @Override
  public void unbind(Week52LowView object) {
    super.unbind(object);
    OnModelUnboundListener<FiftyTwoWeekLowModel, Week52LowView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clearing the click callbacks means a recycled view stops calling into this model after it is
    // unbound.
    object.setTipsClick(null);
    object.set52WkLowViewAllListener(null);
    object.setLow52weekClick(null);
    object.setLowBottom52weekClick(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Only the list (bit 0) and the title (bit 2) are required; every other attribute may stay
    // unset.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setLow52Week");
    }
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setLowTitle");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FiftyTwoWeekLowModel)) return false;
    if (!super.equals(o)) return false;
    FiftyTwoWeekLowModel that = (FiftyTwoWeekLowModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if (low52Week != null ? !low52Week.equals(that.low52Week) : that.low52Week != null) {
      return false;
    }
    // headerVisibility is compared by value even when bit 1 is unset, so two models that both left
    // it unset compare equal at 0.
    if (headerVisibility != that.headerVisibility) {
      return false;
    }
    if (lowTitle != null ? !lowTitle.equals(that.lowTitle) : that.lowTitle != null) {
      return false;
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      return false;
    }
    if ((viewAllListener == null) != (that.viewAllListener == null)) {
      return false;
    }
    if ((low52weekClick == null) != (that.low52weekClick == null)) {
      return false;
    }
    if ((lowBottom52weekClick == null) != (that.lowBottom52weekClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds only 1 or 0, which matches equals checking only whether a listener is
    // present. For example, a model with only tipsClick set hashes differently from one with no
    // listeners.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (low52Week != null ? low52Week.hashCode() : 0);
    _result = 31 * _result + headerVisibility;
    _result = 31 * _result + (lowTitle != null ? lowTitle.hashCode() : 0);
    _result = 31 * _result + (tipsClick != null ? 1 : 0);
    _result = 31 * _result + (viewAllListener != null ? 1 : 0);
    _result = 31 * _result + (low52weekClick != null ? 1 : 0);
    _result = 31 * _result + (lowBottom52weekClick != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The output leaves out the two Function1 callbacks and the bound, unbound and visibility
    // listeners.
    return "MarketLayout52WkLowModel_{"
        + "low52Week_ArrayList=" + low52Week
        + ", headerVisibility_Int=" + headerVisibility
        + ", lowTitle_StringAttributeData=" + lowTitle
        + ", tipsClick_OnClickListener=" + tipsClick
        + ", set52WkLowViewAllListener_OnClickListener=" + viewAllListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // buildView creates the view in code, so there is no layout resource to return.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public VolumeShockerStubBuilder setModelId(long id) {
    setId(id);
    return this;
  }

  @Override
  public VolumeShockerStubBuilder setVolumeShockerTitleText(CharSequence volumeShockerTitleText) {
    setLowTitle(volumeShockerTitleText);
    return this;
  }

  @Override
  public VolumeShockerStubBuilder setVolumeShockerList(ArrayList volumeShockerList) {
    // The raw ArrayList is passed through unchecked, so its elements are taken as MarketStockItem.
    // A null list throws, just as in setLow52Week.
    setLow52Week(volumeShockerList);
    return this;
  }

  @Override
  public VolumeShockerStubBuilder setVolumeShockerClickHandler(View.OnClickListener clickHandler) {
    // The generic click handler feeds the view-all listener, while
    // setVolumeShockerBottomClickCallback feeds lowBottom52weekClick.
    set52WkLowViewAllListener(clickHandler);
    return this;
  }

  @Override
  public VolumeShockerStubBuilder setVolumeShockerBottomClickCallback(Function1 callback) {
    setLowBottom52weekClick(callback);
    return this;
  }

  @Override
  public VolumeShockerStubBuilder setTipsClickHandler(View.OnClickListener clickHandler) {
    setTipsClick(clickHandler);
    return this;
  }
}
