/*
 * Describes one full-width NseBseSwitchView row for an Epoxy list. It builds the view in code and
 * copies its stored click, long-click and market-switch callbacks onto the view on bind. It clears
 * them on unbind so a recycled view keeps none of them. Setters mark a bit in assignedAttributes
 * and call onMutation, which lets Epoxy reject changes once the model is added to a controller.
 * equals, hashCode and the two-argument bind treat each listener only as set or unset.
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
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Model for {@link NseBseSwitchView}.
 */
public class MarketViewNseBseModel extends EpoxyModel<NseBseSwitchView> implements GeneratedModel<NseBseSwitchView>, PayloadModelBuilder {
  private OnModelBoundListener<MarketViewNseBseModel, NseBseSwitchView> boundListener;
  private OnModelUnboundListener<MarketViewNseBseModel, NseBseSwitchView> unboundListener;
  private OnModelVisibilityChangedListener<MarketViewNseBseModel, NseBseSwitchView> visibilityChangedListener;
  private OnModelVisibilityStateChangedListener<MarketViewNseBseModel, NseBseSwitchView> visibilityStateChangedListener;
  /**
   * Bits record which attributes were assigned; the shown setters use bit 1 for tipsClick and bit
   * 4 for the market switch listener, and addTo requires none of them.
   */
  private final BitSet assignedAttributes = new BitSet(5);
  private View.OnClickListener onClickListener = null;
  private View.OnClickListener tipsClick = null;
  private View.OnLongClickListener bSELongClickListener = null;
  private View.OnLongClickListener nSELongClickListener = null;

  private Function2<? super String, Object, Unit> marketSwitchListener = null;

  @Override
  public NseBseSwitchView buildView(ViewGroup parent) {
    // The view is built in code from the parent's context rather than inflated, which is why
    // getDefaultLayout throws; it fills the parent's width and wraps its content's height.
    NseBseSwitchView v = new NseBseSwitchView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return v;
  }

  @Override
  public void handlePostBind(NseBseSwitchView view, int position) {
    // The optional bound listener runs first, then the check fails if the listener or bind changed
    // the model's state since it was added.
    OnModelBoundListener<MarketViewNseBseModel, NseBseSwitchView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NseBseSwitchView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Starts Epoxy's debug state tracking from the moment of adding; unlike the price shocker
    // model, nothing here is mandatory.
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(NseBseSwitchView holder) {
    super.bind(holder);
    // A full bind pushes every callback, nulls included, so a reused view never keeps a previous
    // row's listener.
    holder.setOnClickListener(onClickListener);
    holder.setTipsClick(tipsClick);
    holder.setMarketSwitchListener(marketSwitchListener);
    holder.setNSELongClickListener(nSELongClickListener);
    holder.setBSELongClickListener(bSELongClickListener);
  }

  @SuppressWarnings("MethodDoesntCallSuperMethod")
  @Override
  public void bind(NseBseSwitchView holder, EpoxyModel<?> previousModel) {
    // Diff bind, used when a model with the same id replaces another; a previous model of another
    // type gets a full bind instead.
    if (!(previousModel instanceof MarketViewNseBseModel)) {
      bind(holder);
      return;
    }

    MarketViewNseBseModel that = (MarketViewNseBseModel) previousModel;
    super.bind(holder);

    // Each callback is re-set only when it flips between null and non-null. Example: previous
    // tipsClick null and new one set, so setTipsClick runs; if both are non-null, the view keeps
    // the old handler even when the new lambda differs.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      holder.setOnClickListener(onClickListener);
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      holder.setTipsClick(tipsClick);
    }
    if ((marketSwitchListener == null) != (that.marketSwitchListener == null)) {
      holder.setMarketSwitchListener(marketSwitchListener);
    }
    if ((nSELongClickListener == null) != (that.nSELongClickListener == null)) {
      holder.setNSELongClickListener(nSELongClickListener);
    }
    if ((bSELongClickListener == null) != (that.bSELongClickListener == null)) {
      holder.setBSELongClickListener(bSELongClickListener);
    }
  }

  @Override
  public void unbind(NseBseSwitchView holder) {
    // The unbound listener runs first, then all five callbacks are detached so the recycled view
    // holds no reference to this model's handlers.
    super.unbind(holder);
    OnModelUnboundListener<MarketViewNseBseModel, NseBseSwitchView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, holder);
    }

    holder.setOnClickListener(null);
    holder.setTipsClick(null);
    holder.setBSELongClickListener(null);
    holder.setNSELongClickListener(null);
    holder.setMarketSwitchListener(null);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketViewNseBseModel)) return false;
    // Listeners count only as set or unset, matching hashCode; two models whose callbacks are all
    // non-null but different compare equal, so Epoxy sees no change.
    if (!super.equals(o)) return false;

    MarketViewNseBseModel that = (MarketViewNseBseModel) o;

    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;
    if ((tipsClick == null) != (that.tipsClick == null)) return false;
    if ((bSELongClickListener == null) != (that.bSELongClickListener == null)) return false;
    if ((nSELongClickListener == null) != (that.nSELongClickListener == null)) return false;
    if ((marketSwitchListener == null) != (that.marketSwitchListener == null)) return false;
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not. Example: only tipsClick and marketSwitchListener
    // set gives slots 0,0,0,0,0,1,0,0,1, each mixed into super.hashCode() by the factor 31.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (tipsClick != null ? 1 : 0);
    result = 31 * result + (bSELongClickListener != null ? 1 : 0);
    result = 31 * result + (nSELongClickListener != null ? 1 : 0);
    result = 31 * result + (marketSwitchListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MarketViewLayoutNSEBSEModel_{"  +
        "onClickListener_OnClickListener=" + onClickListener    +
        ", tipsClick_OnClickListener=" + tipsClick    +
        ", bSELongClickListener_OnLongClickListener=" + bSELongClickListener    +
        ", nSELongClickListener_OnLongClickListener=" + nSELongClickListener    +
        "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every column of a grid row, whatever the span count.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A fixed view type, so Epoxy does not derive one from the layout, which getDefaultLayout
    // refuses to supply.
    return 0;
  }

  @Override
  public MarketViewNseBseModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PayloadModelBuilder modelId(long l) {
    id(l);
    return this;
  }

  @Override
  public MarketViewNseBseModel tipsClick(View.OnClickListener onClickListener) {
    // Marks the bit and calls onMutation before storing, so a change to an already-added model is
    // caught.
    assignedAttributes.set(1);
    onMutation();
    this.tipsClick = onClickListener;
    return this;
  }

  @Override
  public PayloadModelBuilder withExtras(Function2<? super String, Object, Unit> extras) {
    // Extras are stored as the market switch listener, which bind then passes to the view.
    setMarketSwitchListener(extras);
    return this;
  }

  public MarketViewNseBseModel setMarketSwitchListener(Function2<? super String, Object, Unit> nseBseSwitcher) {
    assignedAttributes.set(4);
    onMutation();
    this.marketSwitchListener= nseBseSwitcher;
    return this;
  }
}
