/*
 * Describes one full-width PriceShockerView row for an Epoxy list: a titled list of
 * MarketStockItem entries plus its click callbacks. Setters mark bits in assignedAttributes and
 * call onMutation, and addTo then insists that both the list and the title were set. bind resolves
 * the title with the view's context and pushes the list, title and callbacks. The two-argument
 * bind resends only what changed, comparing list and title by equals and callbacks by whether they
 * are set. unbind clears the callbacks but leaves the list and title on the view until the next
 * bind.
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

/**
 * Model for {@link PriceShockerView}.
 */
public class MarketViewPriceShockerModel extends EpoxyModel<PriceShockerView> implements GeneratedModel<PriceShockerView>, PriceShockerViewBuilder {
  private OnModelBoundListener<MarketViewPriceShockerModel, PriceShockerView> boundListener;
  private OnModelUnboundListener<MarketViewPriceShockerModel, PriceShockerView> unboundListener;
  private OnModelVisibilityChangedListener<MarketViewPriceShockerModel, PriceShockerView> visibilityChangedListener;
  private OnModelVisibilityStateChangedListener<MarketViewPriceShockerModel, PriceShockerView> visibilityStateChangedListener;
  /**
   * The list is stored by reference, not copied, and feeds hashCode; changing it after the model
   * is added alters the hash and trips Epoxy's state validation at bind.
   */
  private ArrayList<com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem> priceShocker;
  /**
   * Bits set by the setters: 0 list, 1 title, 2 tipsClick, 4 priceShockerListener, 5
   * priceShockerBottomClick; addTo requires bits 0 and 1.
   */
  private final BitSet assignedAttributes = new BitSet(6);
  /**
   * Holds the title as a CharSequence until bind turns it into a String with the view's context;
   * the field is created here and the setter replaces only its value.
   */
  private StringAttributeData  priceShockerTitle = new StringAttributeData();
  private View.OnClickListener tipsClick = null;
  private View.OnClickListener onClickListener = null;
  private View.OnClickListener priceShockerListener = null;

  private Function1<? super MarketStockItem, Unit> priceShockerBottomClick = null;

  @Override
  public PriceShockerView buildView(ViewGroup parent) {
    // The view is created in code from the parent's context instead of being inflated, filling the
    // parent's width and wrapping its height.
    PriceShockerView v = new PriceShockerView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return v;
  }

  @Override
  public void handlePostBind(PriceShockerView view, int position) {
    // The optional bound listener runs first, then the check fails if the listener or bind changed
    // the model since it was added.
    OnModelBoundListener<MarketViewPriceShockerModel, PriceShockerView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PriceShockerView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The title and list are mandatory: a model added without either throws here, after the
    // controller call; callbacks may stay null.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setPriceShockerTitle");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setPriceShocker");
    }
  }

  @Override
  public void bind(PriceShockerView holder) {
    super.bind(holder);
    holder.setOnClickListener(onClickListener);
    // StringAttributeData needs a Context to produce text, so the title is resolved on each bind
    // from the view's context.
    holder.setPriceShockerTitle(priceShockerTitle.toString(holder.getContext()));
    holder.setTipsClick(tipsClick);
    holder.setPriceShockerBottomClick(priceShockerBottomClick);
    holder.setPriceShocker(priceShocker);
    holder.setPriceShockerListener(priceShockerListener);
  }

  @SuppressWarnings("MethodDoesntCallSuperMethod")
  @Override
  public void bind(PriceShockerView holder, EpoxyModel<?> previousModel) {
    // Diff bind for a model replaced under the same id; a previous model of another type gets a
    // full bind instead.
    if (!(previousModel instanceof MarketViewPriceShockerModel)) {
      bind(holder);
      return;
    }

    MarketViewPriceShockerModel that = (MarketViewPriceShockerModel) previousModel;
    super.bind(holder);

    if ((onClickListener == null) != (that.onClickListener == null)) {
      holder.setOnClickListener(onClickListener);
    }
    // The title and list are compared by equals, so a new list equal to the old one skips
    // setPriceShocker. Callbacks are re-set only on a change between null and non-null, so a
    // different non-null lambda is not pushed.
    if ((priceShockerTitle != null) ? !priceShockerTitle.equals(that.priceShockerTitle) : that.priceShockerTitle != null) {
      holder.setPriceShockerTitle(priceShockerTitle.toString(holder.getContext()));
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      holder.setTipsClick(tipsClick);
    }
    if ((priceShockerBottomClick == null) != (that.priceShockerBottomClick == null)) {
      holder.setPriceShockerBottomClick(priceShockerBottomClick);
    }
    if ((priceShocker != null) ? !priceShocker.equals(that.priceShocker) : that.priceShocker != null) {
      holder.setPriceShocker(priceShocker);
    }
    if ((priceShockerListener == null) != (that.priceShockerListener == null)) {
      holder.setPriceShockerListener(priceShockerListener);
    }
  }

  @Override
  public void unbind(PriceShockerView holder) {
    super.unbind(holder);
    OnModelUnboundListener<MarketViewPriceShockerModel, PriceShockerView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, holder);
    }

    // Only the four callbacks are cleared, dropping the view's references to this model's
    // handlers; the list and title stay until a later bind replaces them.
    holder.setTipsClick(null);
    holder.setOnClickListener(null);
    holder.setPriceShockerListener(null);
    holder.setPriceShockerBottomClick(null);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MarketViewPriceShockerModel)) return false;
    // The list and title compare by content and callbacks only by being set, in step with
    // hashCode, so equal models hash alike.
    if (!super.equals(o)) return false;

    MarketViewPriceShockerModel that = (MarketViewPriceShockerModel) o;

    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((priceShocker != null) ? !priceShocker.equals(that.priceShocker) : that.priceShocker != null) return false;
    if ((priceShockerTitle != null) ? !priceShockerTitle.equals(that.priceShockerTitle) : that.priceShockerTitle != null) return false;
    if ((tipsClick == null) != (that.tipsClick == null)) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;
    if ((priceShockerListener == null) != (that.priceShockerListener == null)) return false;
    if ((priceShockerBottomClick == null) != (that.priceShockerBottomClick == null)) return false;
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // The list and title contribute their own hashes, while each callback adds 1 if set and 0
    // otherwise. Example: two models with equal lists and titles, both with tipsClick set to
    // different handlers, hash the same.
    result = 31 * result + (priceShocker != null ? priceShocker.hashCode() : 0);
    result = 31 * result + (priceShockerTitle != null ? priceShockerTitle.hashCode() : 0);
    result = 31 * result + (tipsClick != null ? 1 : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (priceShockerListener != null ? 1 : 0);
    result = 31 * result + (priceShockerBottomClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MarketViewLayoutPriceShockerModel_{"  +
        "priceShocker_ArrayList=" + priceShocker    +
        ", priceShockerTitle_StringAttributeData=" + priceShockerTitle    +
        ", tipsClick_OnClickListener=" + tipsClick    +
        ", onClickListener_OnClickListener=" + onClickListener    +
        ", priceShockerListener_OnClickListener=" + priceShockerListener    +
        "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans every column of a grid row.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // A fixed view type, so Epoxy never asks getDefaultLayout, which throws, for a layout id.
    return 0;
  }

  @Override
  public MarketViewPriceShockerModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PriceShockerViewBuilder modelId(long l) {
    id(l);
    return this;
  }

  @Override
  public MarketViewPriceShockerModel priceShocker(ArrayList<MarketStockItem> corporateActionSundaySpecial) {
    // A null list is rejected before any bit or field changes, so the failed call leaves the model
    // untouched.
    if (corporateActionSundaySpecial == null) {
      throw new IllegalArgumentException("priceShocker cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.priceShocker= corporateActionSundaySpecial;
    return this;
  }

  @Override
  public MarketViewPriceShockerModel priceShockerTitle(CharSequence gainersTitle) {
    // The text is kept by setting the value of the existing StringAttributeData; a null argument
    // throws IllegalArgumentException.
    onMutation();
    assignedAttributes.set(1);
    if (gainersTitle == null) {
      throw new IllegalArgumentException("priceShockerTitle cannot be null");
    }
    this.priceShockerTitle.setValue(gainersTitle);
    return this;
  }

  @Override
  public MarketViewPriceShockerModel tipsClick(View.OnClickListener onClickListener) {
    // Optional callbacks: each setter marks its bit and calls onMutation before storing, and addTo
    // checks none of them.
    assignedAttributes.set(2);
    onMutation();
    this.tipsClick = onClickListener;
    return this;
  }

  @Override
  public MarketViewPriceShockerModel priceShockerListener(View.OnClickListener onClickListener) {
    assignedAttributes.set(4);
    onMutation();
    this.priceShockerListener = onClickListener;
    return this;
  }

  @Override
  public MarketViewPriceShockerModel priceShockerBottomClick(Function1<?super MarketStockItem, Unit> priceShockerBottomClick) {
    assignedAttributes.set(5);
    onMutation();
    this.priceShockerBottomClick = priceShockerBottomClick;
    return this;
  }
}
