/*
 * Epoxy model that creates a StockIndicesGraphView in code at full width and wrapped height, then
 * hands it a list of index details and two click callbacks. Callers set values through the chained
 * setters. Each setter calls onMutation, so a change made after the model joins a controller is
 * reported, and handlePreBind and handlePostBind check that the state has stayed fixed around
 * binding. equals and hashCode compare the list by value but compare listeners only by whether
 * they are null. The diffing bind overload uses the same rules to re-send only what differs, and
 * unbind clears the callbacks on the view.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel;

import java.util.ArrayList;
import java.util.BitSet;

public class BseGraphModel extends com.airbnb.epoxy.EpoxyModel<StockIndicesGraphView>
    implements com.airbnb.epoxy.GeneratedModel<StockIndicesGraphView>, BseGraphModelBuilder {
  // Marks which attributes have been set, by attribute index
  private final BitSet assignedAttributes = new BitSet(3);
  /**
   * Stays null until setStockIndicesList is called, and bind passes null through to the view as it
   * is.
   */
  private ArrayList<MarketIndiceDetailsModel> stockIndicesList = null;
  private View.OnClickListener onClickListener = null;
  /**
   * Receives the tapped MarketIndiceDetailsModel. Only its nullness takes part in equals, hashCode
   * and diffing, so swapping one non-null lambda for another does not count as a change.
   */
  private kotlin.jvm.functions.Function1<? super MarketIndiceDetailsModel, kotlin.Unit> onGraphClick = null;
  private OnModelBoundListener<BseGraphModel, StockIndicesGraphView> onModelBoundListener;
  private OnModelUnboundListener<BseGraphModel, StockIndicesGraphView> onModelUnboundListener;
  private OnModelVisibilityChangedListener<BseGraphModel, StockIndicesGraphView> onModelVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<BseGraphModel, StockIndicesGraphView> onModelVisibilityStateChangedListener;

  public BseGraphModel() {
  }

  @Override
  public StockIndicesGraphView buildView(ViewGroup parent) {
    // getDefaultLayout throws, so this is the only way the view is created; it uses the parent's
    // context.
    StockIndicesGraphView v = new StockIndicesGraphView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(StockIndicesGraphView object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates the model fails here rather than
    // going unnoticed.
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, StockIndicesGraphView _holder,
      int position) {
    // Catches any setter call made between adding the model to the controller and binding it at
    // this position.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public BseGraphModel setModelId(long id) {
    super.id(id);
    return this;
  }

  public BseGraphModel setOnGraphClick(
      kotlin.jvm.functions.Function1<? super MarketIndiceDetailsModel, kotlin.Unit> onGraphClick) {
    // Bit 2 records that the callback was assigned; addTo in this class does not require any of
    // the bits.
    assignedAttributes.set(2);
    // onMutation runs before the field write, so a disallowed change is reported before the
    // model's state moves.
    onMutation();
    this.onGraphClick = onGraphClick;
    return this;
  }

  public BseGraphModel setStockIndicesList(
      ArrayList<MarketIndiceDetailsModel> stockIndicesList) {
    assignedAttributes.set(0);
    onMutation();
    // The list is kept as given, and equals later compares its elements using ArrayList.equals.
    this.stockIndicesList = stockIndicesList;
    return this;
  }

  @Override
  public void unbind(StockIndicesGraphView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clears both click slots so a recycled view keeps no callbacks from this model.
    object.setOnClickListener(null);
    object.setOnGraphClick(null);
  }

  @Override
  public BseGraphModelBuilder modelId(long id) {
    return setModelId(id);
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelAttributes) {
    super.addTo(modelAttributes);
    // Registers with the controller first, then applies the debug-time validation of the added
    // model.
    addWithDebugValidation(modelAttributes);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BseGraphModel)) return false;
    if (!super.equals(o)) return false;

    BseGraphModel that = (BseGraphModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null))
      return false;
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener
        == null)) return false;
    // Element-wise list comparison; two null lists count as equal, but null against an empty list
    // does not.
    if (stockIndicesList != null ? !stockIndicesList.equals(that.stockIndicesList) : that.stockIndicesList != null)
      return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;
    if ((onGraphClick == null) != (that.onGraphClick == null)) return false;

    return true;
  }

  @Override
  protected int getDefaultLayout() {
    // Always throws, because the view comes from buildView rather than a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Each step computes 31 times the running value plus a term; listeners add only 1 or 0, which
    // keeps the hash consistent with equals. For example, with a non-null onGraphClick and
    // everything else null, the last step adds 1 to 31 times the previous value.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (stockIndicesList != null ? stockIndicesList.hashCode() : 0);
    _result = 31 * _result + (onClickListener != null ? 1 : 0);
    _result = 31 * _result + (onGraphClick != null ? 1 : 0);
    return _result;
  }

  @Override
  public BseGraphModelBuilder stockIndicesList(ArrayList list) {
    return setStockIndicesList(list);
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    return setModelId(id);
  }

  @Override
  public String toString() {
    return "MarketViewBSEGraphModel_{"
        + "stockIndicesList_ArrayList=" + stockIndicesList
        + ", onClickListener_OnClickListener=" + onClickListener
        + "}"
        + super.toString();
  }

  @Override
  public BseGraphModelBuilder onGraphClick(kotlin.jvm.functions.Function1 onGraphClick) {
    return setOnGraphClick(onGraphClick);
  }

  @Override
  public void bind(StockIndicesGraphView object) {
    super.bind(object);
    // Pushes all three values on every full bind, including nulls.
    object.setOnClickListener(this.onClickListener);
    object.setStockIndicesList(this.stockIndicesList);
    object.setOnGraphClick(this.onGraphClick);
  }

  @Override
  public void bind(StockIndicesGraphView object, com.airbnb.epoxy.EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed, so the view gets a full bind instead.
    if (!(previousModel instanceof BseGraphModel)) {
      bind(object);
      return;
    }
    BseGraphModel that = (BseGraphModel) previousModel;
    super.bind(object);
    // Re-set only when nullness flips between the previous and the current model, mirroring
    // equals.
    if ((this.onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(this.onClickListener);
    }
    // The list is re-sent only when its contents differ from the previous model's list.
    if (this.stockIndicesList != null ? !this.stockIndicesList.equals(that.stockIndicesList) : that.stockIndicesList != null) {
      object.setStockIndicesList(this.stockIndicesList);
    }
    if ((this.onGraphClick == null) != (that.onGraphClick == null)) {
      object.setOnGraphClick(this.onGraphClick);
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes every span, so the graph fills a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }
}
