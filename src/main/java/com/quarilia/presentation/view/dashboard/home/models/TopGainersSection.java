/*
 * Describes one full-width TrendingStocksView row built from a TopGainerLooserModel, a title held
 * as StringAttributeData and several click callbacks, exposed to controllers through
 * TopGainersSectionBuilder. The model and the title are required: their setters refuse null and
 * addTo throws if either was never set. The list, the model and the title are compared with
 * equals, while listeners count only by whether they are set. So diffing rebinds on data changes
 * and on listeners appearing or disappearing. bind pushes every value, the previous-model bind
 * pushes only the values that differ, and unbind clears the five listeners.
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
import com.airbnb.epoxy.StringAttributeData;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TopGainersSection extends EpoxyModel<TrendingStocksView> implements GeneratedModel<TrendingStocksView>, TopGainersSectionBuilder {
  private OnModelBoundListener<TopGainersSection, TrendingStocksView> onBindListener;

  private OnModelVisibilityStateChangedListener<TopGainersSection, TrendingStocksView> onVisibilityStateChangedListener;

  private OnModelUnboundListener<TopGainersSection, TrendingStocksView> onUnbindListener;

  private OnModelVisibilityChangedListener<TopGainersSection, TrendingStocksView> onVisibilityChangedListener;

  /**
   * Bit 1 marks topGainerLooserList, bit 2 the title, bit 4 tipsClick, bit 6 the view-all listener
   * and bit 7 stockClick; only addTo reads the bits, and only bits 1 and 2.
   */
  private final BitSet setAttributesBitSet = new BitSet(8);

  /**
   * Starts null and is passed to the view as is; equality uses ArrayList.equals, element by
   * element in order.
   */
  private ArrayList<MarketStockItem> trendingStockList = null;

  /**
   * Required before addTo; its setter refuses null.
   */
  private TopGainerLooserModel topGainerLooserList;

  /**
   * Starts as an empty StringAttributeData that is filled in place; bind turns it into text with
   * the view's context.
   */
  private StringAttributeData trendingStocksTitle = new StringAttributeData();

  private View.OnLongClickListener headerLongClick = null;

  private View.OnClickListener tipsClick = null;

  private View.OnClickListener onClickListener = null;

  private View.OnClickListener trendingStocksAllViewListener = null;

  /**
   * Kotlin function called with the clicked MarketStockItem; the Unit return carries no value.
   */
  private Function1<? super MarketStockItem, Unit> stockClick = null;

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public TrendingStocksView buildView(ViewGroup parent) {
    TrendingStocksView view =  new TrendingStocksView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(TrendingStocksView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TrendingStocksView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  /**
   * The null check comes before any state change, so a refused call leaves bit 1 unset and addTo
   * still fails later.
   */
  public TopGainersSection setTopGainerLooserListValue(TopGainerLooserModel topGainerLooserList) {
    if (topGainerLooserList == null) {
      throw new IllegalArgumentException("topGainerLooserList cannot be null");
    }
    setAttributesBitSet.set(1);
    onMutation();
    this.topGainerLooserList = topGainerLooserList;
    return this;
  }

  public TopGainersSection setTrendingStocksTitleValue(CharSequence trendingStocksTitle) {
    onMutation();
    setAttributesBitSet.set(2);
    if (trendingStocksTitle == null) {
      throw new IllegalArgumentException("trendingStocksTitle cannot be null");
    }
    // The text goes into the existing StringAttributeData instead of replacing it, so equals and
    // hashCode see the new value.
    this.trendingStocksTitle.setValue(trendingStocksTitle);
    return this;
  }

  public TopGainersSection setTipsClickListener(View.OnClickListener tipsClick) {
    setAttributesBitSet.set(4);
    onMutation();
    this.tipsClick = tipsClick;
    return this;
  }

  public TopGainersSection setTrendingStocksAllViewListenerValue(View.OnClickListener trendingStocksAllViewListener) {
    setAttributesBitSet.set(6);
    onMutation();
    this.trendingStocksAllViewListener = trendingStocksAllViewListener;
    return this;
  }

  public TopGainersSection setStockClickListener(Function1<? super MarketStockItem, Unit> stockClick) {
    setAttributesBitSet.set(7);
    onMutation();
    this.stockClick = stockClick;
    return this;
  }

  public TopGainersSection setIdValue(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(TrendingStocksView object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
    // Only the five listeners are cleared, so a recycled view cannot call back into this model;
    // list, model and title stay on the view until the next bind.
    object.setHeaderLongClick(null);
    object.setTipsClick(null);
    object.setOnClickListener(null);
    object.setTrendingStocksAllViewListener(null);
    object.setStockClick(null);
  }

  @Override
  public TopGainersSectionBuilder setStockClick(Function1<? super MarketStockItem, Unit> stockClick) {
    setStockClickListener(stockClick);
    return this;
  }

  @Override
  public TopGainersSectionBuilder setTrendingStocksTitle(CharSequence trendingStocksTitle) {
    setTrendingStocksTitleValue(trendingStocksTitle);
    return this;
  }

  @Override
  public TopGainersSectionBuilder setTrendingStocksAllViewListener(View.OnClickListener trendingStocksAllViewListener) {
    setTrendingStocksAllViewListenerValue(trendingStocksAllViewListener);
    return this;
  }

  @Override
  public TopGainersSectionBuilder setId(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // These checks run after super.addTo and the debug validation. A section given a title but no
    // top gainer/looser model throws with the setTopGainerLooserList message.
    if (!setAttributesBitSet.get(1)) {
      throw new IllegalStateException("A value is required for setTopGainerLooserList");
    }
    if (!setAttributesBitSet.get(2)) {
      throw new IllegalStateException("A value is required for setTrendingStocksTitle");
    }
  }

  @Override
  public TopGainersSectionBuilder setTipsClick(View.OnClickListener tipsClick) {
    setTipsClickListener(tipsClick);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full span: the section always takes a whole grid row.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TopGainersSection)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TopGainersSection that = (TopGainersSection) o;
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
    // Data fields count two nulls as equal, and otherwise use the field's own equals.
    if (trendingStockList != null ? !trendingStockList.equals(that.trendingStockList) : that.trendingStockList != null) {
      return false;
    }
    if (topGainerLooserList != null ? !topGainerLooserList.equals(that.topGainerLooserList) : that.topGainerLooserList != null) {
      return false;
    }
    if (trendingStocksTitle != null ? !trendingStocksTitle.equals(that.trendingStocksTitle) : that.trendingStocksTitle != null) {
      return false;
    }
    if ((headerLongClick == null) != (that.headerLongClick == null)) {
      return false;
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    if ((trendingStocksAllViewListener == null) != (that.trendingStocksAllViewListener == null)) {
      return false;
    }
    if ((stockClick == null) != (that.stockClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    // Data fields add their own hash while listeners add 1 or 0, so creating a fresh listener
    // instance on each build leaves the hash unchanged.
    result = 31 * result + (trendingStockList != null ? trendingStockList.hashCode() : 0);
    result = 31 * result + (topGainerLooserList != null ? topGainerLooserList.hashCode() : 0);
    result = 31 * result + (trendingStocksTitle != null ? trendingStocksTitle.hashCode() : 0);
    result = 31 * result + (headerLongClick != null ? 1 : 0);
    result = 31 * result + (tipsClick != null ? 1 : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (trendingStocksAllViewListener != null ? 1 : 0);
    result = 31 * result + (stockClick != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel<TrendingStocksView> id(long id) {
    setIdValue(id);
    return this;
  }

  @Override
  public TopGainersSectionBuilder setTopGainerLooserList(TopGainerLooserModel topGainerLooserList) {
    setTopGainerLooserListValue(topGainerLooserList);
    return this;
  }

  @Override
  public String toString() {
    return "HomeTrendingStocksLayoutviewModel_{" +
        "trendingStockList_ArrayList=" + trendingStockList +
        ", topGainerLooserList_TopGainerLooserModel=" + topGainerLooserList +
        ", trendingStocksTitle_StringAttributeData=" + trendingStocksTitle +
        ", headerLongClick_OnLongClickListener=" + headerLongClick +
        ", tipsClick_OnClickListener=" + tipsClick +
        ", onClickListener_OnClickListener=" + onClickListener +
        ", trendingStocksAllViewListener_OnClickListener=" + trendingStocksAllViewListener +
        "}" + super.toString();
  }

  @Override
  public void bind(TrendingStocksView object) {
    super.bind(object);
    object.setOnClickListener(onClickListener);

    object.setTopGainerLooserList(topGainerLooserList);

    object.setHeaderLongClick(headerLongClick);

    object.setTipsClick(tipsClick);

    object.setTrendingStocksAllViewListener(trendingStocksAllViewListener);

    object.setTrendingStockList(trendingStockList);

    // StringAttributeData yields its string through the view's context, so the title is resolved
    // at bind time.
    object.setTrendingStocksTitle(trendingStocksTitle.toString(object.getContext()));

    object.setStockClick(stockClick);

  }

  @Override
  public void bind(TrendingStocksView object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof TopGainersSection)) {
      bind(object);
      return;
    }
    TopGainersSection that = (TopGainersSection) previousModel;
    super.bind(object);
    // Each block below re-applies one attribute only if it differs from the previous model:
    // listeners by set versus unset, data by equals. If only the title changed, just
    // setTrendingStocksTitle runs.
    if ((this.onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(onClickListener);
    }

    if (topGainerLooserList != null ? !topGainerLooserList.equals(that.topGainerLooserList) : that.topGainerLooserList != null) {
      object.setTopGainerLooserList(topGainerLooserList);
    }

    if ((this.headerLongClick == null) != (that.headerLongClick == null)) {
      object.setHeaderLongClick(headerLongClick);
    }

    if ((this.tipsClick == null) != (that.tipsClick == null)) {
      object.setTipsClick(tipsClick);
    }

    if ((this.trendingStocksAllViewListener == null) != (that.trendingStocksAllViewListener == null)) {
      object.setTrendingStocksAllViewListener(trendingStocksAllViewListener);
    }

    if (trendingStockList != null ? !trendingStockList.equals(that.trendingStockList) : that.trendingStockList != null) {
      object.setTrendingStockList(trendingStockList);
    }

    if (trendingStocksTitle != null ? !trendingStocksTitle.equals(that.trendingStocksTitle) : that.trendingStocksTitle != null) {
      object.setTrendingStocksTitle(trendingStocksTitle.toString(object.getContext()));
    }

    if ((this.stockClick == null) != (that.stockClick == null)) {
      object.setStockClick(stockClick);
    }

  }

  @Override
  protected int getViewType() {
    // A zero view type tells Epoxy to derive the view type from the model class.
    return 0;
  }
}
