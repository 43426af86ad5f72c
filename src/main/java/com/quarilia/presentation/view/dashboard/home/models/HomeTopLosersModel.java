/*
 * Builds a TopLosersView in code, stores the attributes set on it and copies them onto the view
 * when Epoxy binds it. Each setter records a bit in attributeSetFlags and calls onMutation. addTo
 * then rejects the model if the loser list or the title was never set. The
 * MarketOverviewModelBuilder methods forward to specific setters, so callers can configure it
 * through that shared interface. equals and hashCode compare data fields by value but listeners
 * only by whether they are null, and the diffing bind(view, previousModel) uses that same rule to
 * decide what to push to the view.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomeTopLosersModel extends EpoxyModel<TopLosersView> implements GeneratedModel<TopLosersView>, MarketOverviewModelBuilder {
    private ArrayList<MarketStockItem> trendingStockList;
    private TopGainerLooserModel topLooserList;
    private StringAttributeData topLosersTitle;
    private View.OnLongClickListener headerLongClick;
    private View.OnClickListener tipsClick;
    private View.OnClickListener onClickListener;
    private View.OnClickListener trendingStocksLosersAllViewListener;
    /**
     * Callback handed to the view for taps on individual stock rows; setOnStockSelected routes
     * here.
     */
    private Function1<? super MarketStockItem, Unit> stockLosersClick;
    // Records which attributes were set; the required ones are checked in a1.
    private final BitSet attributeSetFlags = new BitSet(8);
    /**
     * The four listener fields below only affect equality through their null-ness, never through
     * their identity.
     */
    private OnModelBoundListener<HomeTopLosersModel, TopLosersView> bindListener;
    private OnModelUnboundListener<HomeTopLosersModel, TopLosersView> unbindListener;
    private OnModelVisibilityChangedListener<HomeTopLosersModel, TopLosersView> visibilityStateListener;
    private OnModelVisibilityStateChangedListener<HomeTopLosersModel, TopLosersView> visibilityListener;

    public HomeTopLosersModel() {
        this.trendingStockList = null;
        // The title starts as an empty StringAttributeData rather than null, and only this
        // constructor assigns the field, so bind can call toString on it without a null check.
        this.topLosersTitle = new StringAttributeData();
        this.headerLongClick = null;
        this.tipsClick = null;
        this.onClickListener = null;
        this.trendingStocksLosersAllViewListener = null;
        this.stockLosersClick = null;
    }

    @Override
    public TopLosersView buildView(ViewGroup parent) {
        // Creates the view with full-width, wrap-height margin params; getDefaultLayout throws, so
        // this is the only way this model produces a view.
        TopLosersView GeneratedModel = new TopLosersView(parent.getContext());
        GeneratedModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return GeneratedModel;
    }

    @Override
    public void handlePostBind(TopLosersView view, int position) {
        // The bind listener runs before the validation, so any change it makes to this model's
        // state is caught and reported as a change during bind.
        if (this.bindListener != null) {
            this.bindListener.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TopLosersView view, int position) {
        // Checks that no attribute changed between addTo and this bind, using the state Epoxy
        // captured when the model was added.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Overrides only to narrow the return type so calls keep chaining on this class.
     */
    public HomeTopLosersModel id(long id) {
        super.id(id);
        return this;
    }

    public HomeTopLosersModel setStockLosersClick(Function1<? super MarketStockItem, Unit> stockLosersClick) {
        // Bit 7 marks the stock click as explicitly set even when the value is null; the flag is
        // recorded before onMutation, which lets Epoxy detect changes made after the model was
        // added to a controller.
        this.attributeSetFlags.set(7);
        this.onMutation();
        this.stockLosersClick = stockLosersClick;
        return this;
    }

    public HomeTopLosersModel setTipsClick(View.OnClickListener tipsClick) {
        this.attributeSetFlags.set(4);
        this.onMutation();
        this.tipsClick = tipsClick;
        return this;
    }

    public HomeTopLosersModel setTopLooserList(TopGainerLooserModel topLooserList) {
        // Null is rejected before the flag or onMutation runs, so a failed call leaves the model
        // exactly as it was.
        if(topLooserList == null) {
            throw new IllegalArgumentException("topLooserList cannot be null");
        } else {
            this.attributeSetFlags.set(1);
            this.onMutation();
            this.topLooserList = topLooserList;
            return this;
        }
    }

    public HomeTopLosersModel setTopLosersTitle(CharSequence topLosersTitle) {
        // Here the mutation call and bit 2 come before the null check, so a null title throws
        // while bit 2 stays set and the previous title value is kept.
        this.onMutation();
        this.attributeSetFlags.set(2);
        if(topLosersTitle == null) {
            throw new IllegalArgumentException("topLosersTitle cannot be null");
        } else {
            // Stores the CharSequence as is; bind resolves it to a String with the view's context.
            this.topLosersTitle.setValue(topLosersTitle);
            return this;
        }
    }

    public HomeTopLosersModel setTrendingStocksLosersAllViewListener(View.OnClickListener trendingStocksLosersAllViewListener) {
        this.attributeSetFlags.set(6);
        this.onMutation();
        this.trendingStocksLosersAllViewListener = trendingStocksLosersAllViewListener;
        return this;
    }

    @Override
    public void unbind(TopLosersView view) {
        super.unbind(view);
        // Only listeners are cleared below, so a recycled view stops calling this model's
        // callbacks; the list and title stay on the view until the next bind overwrites them.
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, view);
        }

        view.setHeaderLongClick(null);
        view.setTipsClick(null);
        view.setOnClickListener(null);
        view.setTrendingStocksLosersAllViewListener(null);
        view.setStockLosersClick(null);
    }

    @Override
    public MarketOverviewModelBuilder setOnStockSelected(Function1 onStockSelected) {
        // The raw Function1 from the builder interface is passed on unchecked as a MarketStockItem
        // callback.
        return this.setStockLosersClick(onStockSelected);
    }

    public MarketOverviewModelBuilder setId(long id) {
        return this.id(id);
    }

    @Override
    public void addTo(EpoxyController holder) {
        // The required-attribute checks run after super.addTo and the debug validation; the list
        // is checked first, so with both missing the message names setTopLooserList.
        super.addTo(holder);
        addWithDebugValidation(holder);
        if(!this.attributeSetFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTopLooserList");
        } else if(!this.attributeSetFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTopLosersTitle");
        }
    }

    @Override
    public MarketOverviewModelBuilder setPrimaryClick(View.OnClickListener listener) {
        return this.setTipsClick(listener);
    }

    @Override
    public boolean equals(Object o) {
        // Two models with different non-null listeners compare equal, for example two distinct
        // tipsClick lambdas, while any difference in list or title contents makes them unequal.
        if(o == this) {
            return true;
        } else if(!(o instanceof HomeTopLosersModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            HomeTopLosersModel that = (HomeTopLosersModel)o;
            if((this.bindListener == null) != (that.bindListener == null)) {
                return false;
            } else if((this.unbindListener == null) != (that.unbindListener == null)) {
                return false;
            } else if((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                if(this.trendingStockList != null) {
                    if(!this.trendingStockList.equals(that.trendingStockList)) {
                        return false;
                    }
                } else if(that.trendingStockList != null) {
                    return false;
                }

                if(this.topLooserList != null) {
                    if(!this.topLooserList.equals(that.topLooserList)) {
                        return false;
                    }
                } else if(that.topLooserList != null) {
                    return false;
                }

                if(this.topLosersTitle != null) {
                    if(!this.topLosersTitle.equals(that.topLosersTitle)) {
                        return false;
                    }
                } else if(that.topLosersTitle != null) {
                    return false;
                }

                if((this.headerLongClick == null) != (that.headerLongClick == null)) {
                    return false;
                } else if((this.tipsClick == null) != (that.tipsClick == null)) {
                    return false;
                } else if((this.onClickListener == null) != (that.onClickListener == null)) {
                    return false;
                } else if((this.trendingStocksLosersAllViewListener == null) != (that.trendingStocksLosersAllViewListener == null)) {
                    return false;
                } else {
                    return (this.stockLosersClick == null) == (that.stockLosersClick == null);
                }
            }
        }
    }

    @Override
    public MarketOverviewModelBuilder setSecondaryClick(View.OnClickListener listener) {
        return this.setTrendingStocksLosersAllViewListener(listener);
    }

    @Override
    protected int getDefaultLayout() {
        // Building from a layout resource is not supported here; buildView creates the view
        // instead.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 if present and 0 if null, and data fields add their
        // own hash codes, so equal models always hash alike.
        int result = super.hashCode();
        result = 31 * result + (this.bindListener != null?1:0);
        result = 31 * result + (this.unbindListener != null?1:0);
        result = 31 * result + (this.visibilityStateListener != null?1:0);
        result = 31 * result + (this.visibilityListener != null?1:0);
        result = 31 * result + (this.trendingStockList != null?this.trendingStockList.hashCode():0);
        result = 31 * result + (this.topLooserList != null?this.topLooserList.hashCode():0);
        result = 31 * result + (this.topLosersTitle != null?this.topLosersTitle.hashCode():0);
        result = 31 * result + (this.headerLongClick != null?1:0);
        result = 31 * result + (this.tipsClick != null?1:0);
        result = 31 * result + (this.onClickListener != null?1:0);
        result = 31 * result + (this.trendingStocksLosersAllViewListener != null?1:0);
        result = 31 * result + (this.stockLosersClick != null ? 1 : 0);
        return result;
    }

    @Override
    public MarketOverviewModelBuilder setStockData(TopGainerLooserModel stockData) {
        return this.setTopLooserList(stockData);
    }


    @Override
    public String toString() {
        return "HomeTopLosersLayoutviewModel_{trendingStockList_ArrayList=" + this.trendingStockList + ", topLooserList_TopGainerLooserModel=" + this.topLooserList + ", topLosersTitle_StringAttributeData=" + this.topLosersTitle + ", headerLongClick_OnLongClickListener=" + this.headerLongClick + ", tipsClick_OnClickListener=" + this.tipsClick + ", onClickListener_OnClickListener=" + this.onClickListener + ", trendingStocksLosersAllViewListener_OnClickListener=" + this.trendingStocksLosersAllViewListener + "}" + super.toString();
    }

    @Override
    public MarketOverviewModelBuilder setTitle(CharSequence title) {
        return this.setTopLosersTitle(title);
    }

    @Override
    public void bind(TopLosersView view) {
        super.bind(view);
        view.setOnClickListener(this.onClickListener);
        view.setTrendingStocksLosersAllViewListener(this.trendingStocksLosersAllViewListener);
        view.setTopLooserList(this.topLooserList);
        view.setTopLosersTitle(this.topLosersTitle.toString(view.getContext()));
        view.setHeaderLongClick(this.headerLongClick);
        view.setTipsClick(this.tipsClick);
        view.setTrendingStockList(this.trendingStockList);
        view.setStockLosersClick(this.stockLosersClick);
    }

    // Pushes to the view only the attributes that differ from the previously bound model.
    @Override
    public void bind(TopLosersView view, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so all attributes are
        // pushed.
        if(!(previousModel instanceof HomeTopLosersModel)) {
            this.bind(view);
        } else {
            HomeTopLosersModel that = (HomeTopLosersModel)previousModel;
            super.bind(view);
            // Listeners are re-sent only when their null-ness changes, for example null to
            // non-null; swapping one non-null listener for another leaves the view holding the old
            // one.
            if((this.onClickListener == null) != (that.onClickListener == null)) {
                view.setOnClickListener(this.onClickListener);
            }

            if((this.trendingStocksLosersAllViewListener == null) != (that.trendingStocksLosersAllViewListener == null)) {
                view.setTrendingStocksLosersAllViewListener(this.trendingStocksLosersAllViewListener);
            }

            // Data fields are compared with equals, so an unchanged loser list skips the view call
            // even if it is a different instance.
            if(this.topLooserList != null) {
                if(!this.topLooserList.equals(that.topLooserList)) {
                    view.setTopLooserList(this.topLooserList);
                }
            } else if(that.topLooserList != null) {
                view.setTopLooserList(this.topLooserList);
            }

            // The title is never null after construction, so only the inner equals branch can run.
            if(this.topLosersTitle != null) {
                if(!this.topLosersTitle.equals(that.topLosersTitle)) {
                    view.setTopLosersTitle(this.topLosersTitle.toString(view.getContext()));
                }
            } else if(that.topLosersTitle != null) {
                view.setTopLosersTitle(this.topLosersTitle.toString(view.getContext()));
            }

            if((this.headerLongClick == null) != (that.headerLongClick == null)) {
                view.setHeaderLongClick(this.headerLongClick);
            }

            if((this.tipsClick == null) != (that.tipsClick == null)) {
                view.setTipsClick(this.tipsClick);
            }

            if(this.trendingStockList != null) {
                if(!this.trendingStockList.equals(that.trendingStockList)) {
                    view.setTrendingStockList(this.trendingStockList);
                }
            } else if(that.trendingStockList != null) {
                view.setTrendingStockList(this.trendingStockList);
            }

            if((this.stockLosersClick == null) != (that.stockLosersClick == null)) {
                view.setStockLosersClick(this.stockLosersClick);
            }
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the full row, for example 2 spans out of a total of 2.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // A fixed type of 0 is returned because Epoxy's default view type comes from the layout,
        // which this model does not support.
        return 0;
    }
}
