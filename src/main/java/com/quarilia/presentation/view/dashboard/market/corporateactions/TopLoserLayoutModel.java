/*
 * Epoxy model for a TopGainersLosersView built in code that carries a list of losing stocks, a
 * title, and six click and long-click callbacks. It implements MarketViewsCalendarModelBuilder, so
 * those builder names map onto its setters: calendarTitle sets the title, eventHeadlines sets the
 * list, clickListener sets the tips click, onClickListener sets the view-all click, and
 * companyNameFromListClick sets the per-item bottom callback. addTo requires that both the title
 * and the list were set. equals, hashCode and the diffing bind compare the list and the title by
 * value and compare listeners only by nullness, while unbind clears every callback on the view.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;
import java.util.BitSet;

public class TopLoserLayoutModel extends com.airbnb.epoxy.EpoxyModel<TopGainersLosersView>
    implements com.airbnb.epoxy.GeneratedModel<TopGainersLosersView>, MarketViewsCalendarModelBuilder {
  // Marks which attributes have been set, by attribute index
  private final BitSet assignedAttributes = new BitSet(8);
  /**
   * Null until setLosers runs, and setLosers refuses null.
   */
  private ArrayList<MarketStockItem> losers;
  /**
   * Starts as a non-null holder, so bind can always call toString on it with the view's context.
   */
  private StringAttributeData losersTitle = new StringAttributeData();
  private View.OnClickListener tipsClick = null;
  private View.OnLongClickListener headerLongClickListener = null;
  private View.OnClickListener onClickListener = null;
  private View.OnClickListener topLoserClick = null;
  /**
   * Receives the MarketStockItem the user tapped; it is compared only by nullness.
   */
  private kotlin.jvm.functions.Function1<? super MarketStockItem, kotlin.Unit> topLosersBottomClick = null;
  private View.OnClickListener viewAllTopLoserClick = null;
  private OnModelBoundListener<TopLoserLayoutModel, TopGainersLosersView> onModelBoundListener;
  private OnModelUnboundListener<TopLoserLayoutModel, TopGainersLosersView> onModelUnboundListener;
  private OnModelVisibilityChangedListener<TopLoserLayoutModel, TopGainersLosersView> onModelVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<TopLoserLayoutModel, TopGainersLosersView> onModelVisibilityStateChangedListener;

  public TopLoserLayoutModel() {
  }

  @Override
  public TopGainersLosersView buildView(ViewGroup parent) {
    TopGainersLosersView v = new TopGainersLosersView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(TopGainersLosersView object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Returns the concrete model type, narrowing the builder return type.
   */
  @Override
  public TopLoserLayoutModel calendarTitle(CharSequence calendarTitle) {
    return setLosersTitle(calendarTitle);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, TopGainersLosersView _holder, int position) {
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public TopLoserLayoutModel setModelId(long id) {
    super.id(id);
    return this;
  }

  public TopLoserLayoutModel setLosersTitle(CharSequence losersTitle) {
    onMutation();
    assignedAttributes.set(1);
    // A null title is rejected with IllegalArgumentException.
    if (losersTitle == null) {
      throw new IllegalArgumentException("losersTitle cannot be null");
    }
    // Stores the CharSequence; it is turned into a String against the view's context only when
    // bound.
    this.losersTitle.setValue(losersTitle);
    return this;
  }

  public TopLoserLayoutModel setLosers(ArrayList<MarketStockItem> setLosers) {
    // Checks for null before marking the bit or calling onMutation, so a rejected call leaves the
    // model unchanged.
    if (setLosers == null) {
      throw new IllegalArgumentException("setLosers cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.losers = setLosers;
    return this;
  }

  public TopLoserLayoutModel setTipsClick(View.OnClickListener tipsClick) {
    assignedAttributes.set(2);
    onMutation();
    this.tipsClick = tipsClick;
    return this;
  }

  @Override
  public MarketViewsCalendarModelBuilder clickListener(View.OnClickListener clickListener) {
    return setTipsClick(clickListener);
  }

  public TopLoserLayoutModel setTopLosersBottomClick(
      kotlin.jvm.functions.Function1<? super MarketStockItem, kotlin.Unit> topLosersBottomClick) {
    assignedAttributes.set(6);
    onMutation();
    this.topLosersBottomClick = topLosersBottomClick;
    return this;
  }

  @Override
  public MarketViewsCalendarModelBuilder companyNameFromListClick(
      kotlin.jvm.functions.Function1 companyNameFromList) {
    // Raw Function1 forwarded unchecked to the typed setter.
    return setTopLosersBottomClick(companyNameFromList);
  }

  @Override
  public void unbind(TopGainersLosersView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clears all six listener slots so a recycled view keeps none of this model's callbacks.
    object.setTipsClick(null);
    object.setHeaderLongClickListener(null);
    object.setOnClickListener(null);
    object.setTopLoserClick(null);
    object.setTopLosersBottomClick(null);
    object.setViewAllTopLoserClick(null);
  }

  public TopLoserLayoutModel setViewAllTopLoserClick(
      View.OnClickListener viewAllTopLoserClick) {
    assignedAttributes.set(7);
    onMutation();
    this.viewAllTopLoserClick = viewAllTopLoserClick;
    return this;
  }

  @Override
  public MarketViewsCalendarModelBuilder onClickListener(View.OnClickListener clickListener) {
    return setViewAllTopLoserClick(clickListener);
  }

  @Override
  public MarketViewsCalendarModelBuilder eventHeadlines(ArrayList setEvents) {
    // Raw list forwarded to setLosers, so a null argument throws there.
    return setLosers(setEvents);
  }

  @Override
  public MarketViewsCalendarModelBuilder modelId(long id) {
    return setModelId(id);
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelAttributes) {
    super.addTo(modelAttributes);
    addWithDebugValidation(modelAttributes);
    // Runs after registration. For example, a model given only eventHeadlines fails here with the
    // message for setLosersTitle, because bit 1 was never set.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setLosersTitle");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setSetLosers");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TopLoserLayoutModel)) return false;
    if (!super.equals(o)) return false;

    TopLoserLayoutModel that = (TopLoserLayoutModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null))
      return false;
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener
        == null)) return false;
    if (losers != null ? !losers.equals(that.losers) : that.losers != null) return false;
    // Title equality is delegated to StringAttributeData.
    if (losersTitle != null ? !losersTitle.equals(that.losersTitle) : that.losersTitle != null)
      return false;
    if ((tipsClick == null) != (that.tipsClick == null)) return false;
    if ((headerLongClickListener == null) != (that.headerLongClickListener == null)) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;
    if ((topLoserClick == null) != (that.topLoserClick == null)) return false;
    if ((topLosersBottomClick == null) != (that.topLosersBottomClick == null)) return false;
    if ((viewAllTopLoserClick == null) != (that.viewAllTopLoserClick == null)) return false;

    return true;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Same 31-multiplier scheme as equals: the list and title contribute their own hashes, and
    // each listener contributes only 1 or 0.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (losers != null ? losers.hashCode() : 0);
    _result = 31 * _result + (losersTitle != null ? losersTitle.hashCode() : 0);
    _result = 31 * _result + (tipsClick != null ? 1 : 0);
    _result = 31 * _result + (headerLongClickListener != null ? 1 : 0);
    _result = 31 * _result + (onClickListener != null ? 1 : 0);
    _result = 31 * _result + (topLoserClick != null ? 1 : 0);
    _result = 31 * _result + (topLosersBottomClick != null ? 1 : 0);
    _result = 31 * _result + (viewAllTopLoserClick != null ? 1 : 0);
    return _result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    return setModelId(id);
  }

  @Override
  public String toString() {
    return "MarketLayoutTopLoserModel_{"
        + "setLosers_ArrayList=" + losers
        + ", losersTitle_StringAttributeData=" + losersTitle
        + ", tipsClick_OnClickListener=" + tipsClick
        + ", headerLongClickListener_OnLongClickListener=" + headerLongClickListener
        + ", onClickListener_OnClickListener=" + onClickListener
        + ", topLoserClick_OnClickListener=" + topLoserClick
        + ", viewAllTopLoserClick_OnClickListener=" + viewAllTopLoserClick
        + "}"
        + super.toString();
  }

  @Override
  public void bind(TopGainersLosersView object) {
    super.bind(object);
    object.setOnClickListener(this.onClickListener);
    object.setTopLoserClick(this.topLoserClick);
    object.setTipsClick(this.tipsClick);
    // The title is resolved to a String through the view's context on every full bind.
    object.setLosersTitle(this.losersTitle.toString(object.getContext()));
    object.setViewAllTopLoserClick(this.viewAllTopLoserClick);
    object.setHeaderLongClickListener(this.headerLongClickListener);
    object.setSetLosers(this.losers);
    object.setTopLosersBottomClick(this.topLosersBottomClick);
  }

  @Override
  public void bind(TopGainersLosersView object, com.airbnb.epoxy.EpoxyModel previousModel) {
    // Any other model class gets a full bind, since there is nothing to diff against.
    if (!(previousModel instanceof TopLoserLayoutModel)) {
      bind(object);
      return;
    }
    TopLoserLayoutModel that = (TopLoserLayoutModel) previousModel;
    super.bind(object);
    if ((this.onClickListener == null) != (that.onClickListener == null)) {
      object.setOnClickListener(this.onClickListener);
    }
    if ((this.topLoserClick == null) != (that.topLoserClick == null)) {
      object.setTopLoserClick(this.topLoserClick);
    }
    if ((this.tipsClick == null) != (that.tipsClick == null)) {
      object.setTipsClick(this.tipsClick);
    }
    // The title is re-resolved and re-sent only when its data differs from the previous model's
    // title.
    if (this.losersTitle != null ? !this.losersTitle.equals(that.losersTitle) : that.losersTitle != null) {
      object.setLosersTitle(this.losersTitle.toString(object.getContext()));
    }
    if ((this.viewAllTopLoserClick == null) != (that.viewAllTopLoserClick == null)) {
      object.setViewAllTopLoserClick(this.viewAllTopLoserClick);
    }
    if ((this.headerLongClickListener == null) != (that.headerLongClickListener == null)) {
      object.setHeaderLongClickListener(this.headerLongClickListener);
    }
    // The list is re-sent only when its elements differ from the previous model's list.
    if (this.losers != null ? !this.losers.equals(that.losers) : that.losers != null) {
      object.setSetLosers(this.losers);
    }
    if ((this.topLosersBottomClick == null) != (that.topLosersBottomClick == null)) {
      object.setTopLosersBottomClick(this.topLosersBottomClick);
    }
  }

  @Override
  protected int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }
}
