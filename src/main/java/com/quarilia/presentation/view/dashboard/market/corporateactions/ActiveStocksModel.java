/*
 * Describes one full-width Epoxy row that shows a titled, nested list of MarketStockItem groups in
 * an ActiveStocksView, with optional click callbacks. A caller sets values through the chained
 * builder methods. Each of these calls a set* method, which records the field in assignedFields
 * and calls onMutation. addTo then insists on the title and the stock lists. buildView creates the
 * view in code. bind copies every field onto the view, or only the fields that differ when the
 * previous model was also an ActiveStocksModel. equals and hashCode drive Epoxy's diff and compare
 * listeners only by whether they are null, and unbind detaches every callback from the view.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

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

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ActiveStocksModelBuilder, so each builder call returns this same instance and a
 * controller can chain them.
 */
public class ActiveStocksModel extends EpoxyModel<ActiveStocksView>
        implements GeneratedModel<ActiveStocksView>, ActiveStocksModelBuilder {
    private OnModelBoundListener<ActiveStocksModel, ActiveStocksView> modelBoundListener;
    private OnModelUnboundListener<ActiveStocksModel, ActiveStocksView> modelUnboundListener;
    private OnModelVisibilityChangedListener<ActiveStocksModel, ActiveStocksView> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<ActiveStocksModel, ActiveStocksView> visibilityStateChangedListener;
    /**
     * The outer list groups inner lists of stocks and is handed to the view as-is. It is compared
     * with ArrayList.equals, so element equality decides whether a change causes a rebind.
     */
    private ArrayList<ArrayList<MarketStockItem>> activeStocks;
    /**
     * Bit i records that a setter ran: 0 for activeStocks, 1 for the title, 3 for tipsClick, 5 for
     * marketActiveStocksListener and 6 for activeStocksBottomClick. addTo reads only bits 0 and 1.
     */
    private final BitSet assignedFields = new BitSet(7);
    /**
     * Keeps the title as a CharSequence until bind turns it into a String with the view's Context.
     * The constructor creates it, so bind can call toString on it without a null check.
     */
    private StringAttributeData activeStocksTitle;
    private View.OnLongClickListener headerLongClickListener;
    private View.OnClickListener tipsClick;
    private View.OnClickListener onClickListener;
    private View.OnClickListener marketActiveStocksListener;
    /**
     * Receives the tapped MarketStockItem; the Unit result is Kotlin's equivalent of returning
     * nothing.
     */
    private Function1<? super MarketStockItem, Unit> activeStocksBottomClick;

    /**
     * Starts with an empty title holder and all callbacks null, so bind hands null listeners to
     * the view until a setter supplies one.
     */
    public ActiveStocksModel() {
        activeStocksTitle = new StringAttributeData();
        headerLongClickListener = null;
        tipsClick = null;
        onClickListener = null;
        marketActiveStocksListener = null;
        activeStocksBottomClick = null;
    }


    /**
     * Rejects null before touching any state, so a failed call leaves assignedFields unchanged.
     * The list reference is stored, not copied, so later edits to it change hashCode and therefore
     * what Epoxy's state check sees.
     */
    public ActiveStocksModel setActiveStocks(ArrayList<ArrayList<MarketStockItem>> activeStocks_ArrayList) {
        if (activeStocks_ArrayList == null) {
            throw new IllegalArgumentException("activeStocks cannot be null");
        } else {
            this.assignedFields.set(0);
            // Lets Epoxy throw if the model is changed after it was added to a controller.
            this.onMutation();
            this.activeStocks = activeStocks_ArrayList;
            return this;
        }
    }

    /**
     * Marks the field and calls onMutation before the null check; StringAttributeData holds the
     * value until bind resolves it.
     */
    public ActiveStocksModel setActiveStocksTitle(CharSequence activeStocksTitle_StringAttributeData) {
        this.onMutation();
        this.assignedFields.set(1);
        if (activeStocksTitle_StringAttributeData == null) {
            throw new IllegalArgumentException("activeStocksTitle cannot be null");
        } else {
            this.activeStocksTitle.setValue(activeStocksTitle_StringAttributeData);
            return this;
        }
    }

    /**
     * Builder entry point; it returns the model itself so the calls can be chained.
     */
    @Override
    public ActiveStocksModelBuilder activeStocksTitle(CharSequence title) {
        return this.setActiveStocksTitle(title);
    }

    /**
     * Runs after the view is bound. It notifies the optional bound listener, then checks that
     * neither that listener nor bind changed the model after it was added.
     */
    @Override
    public void handlePostBind(ActiveStocksView view, int position) {
        OnModelBoundListener<ActiveStocksModel, ActiveStocksView> listener = this.modelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ActiveStocksModelBuilder marketActiveStocksListener(View.OnClickListener activeStocksTopTipClick) {
        return this.setMarketActiveStocksListener(activeStocksTopTipClick);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ActiveStocksView view, int position) {
        // Compares the model with the state recorded when it joined the controller, so a change
        // made between adding and binding fails here and not silently.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Null is accepted; the bit still records that the setter was called.
     */
    public ActiveStocksModel setMarketActiveStocksListener(View.OnClickListener marketActiveStocksListener_OnClickListener) {
        this.assignedFields.set(5);
        this.onMutation();
        this.marketActiveStocksListener = marketActiveStocksListener_OnClickListener;
        return this;
    }

    @Override
    public ActiveStocksModelBuilder tipsClick(View.OnClickListener activeStocksTitleTipsClick) {
        return this.setTipsClick(activeStocksTitleTipsClick);
    }

    /**
     * Null is accepted and is passed to the view on bind like any other value.
     */
    public ActiveStocksModel setTipsClick(View.OnClickListener tipsClick_OnClickListener) {
        this.assignedFields.set(3);
        this.onMutation();
        this.tipsClick = tipsClick_OnClickListener;
        return this;
    }

    @Override
    public void unbind(ActiveStocksView view) {
        super.unbind(view);
        OnModelUnboundListener<ActiveStocksModel, ActiveStocksView> listener = this.modelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, view);
        }

        view.setHeaderLongClickListener((View.OnLongClickListener) null);
        view.setTipsClick((View.OnClickListener) null);
        view.setOnClickListener((View.OnClickListener) null);
        view.setMarketActiveStocksListener((View.OnClickListener) null);
        view.setActiveStocksBottomClick((Function1) null);
    }

    @Override
    public ActiveStocksModelBuilder activeStocks(ArrayList activeStocksPriceRise) {
        return this.setActiveStocks(activeStocksPriceRise);
    }

    @Override
    public ActiveStocksModelBuilder modelId(long idHash1) {
        return this.setModelId(idHash1);
    }


    @Override
    public void addTo(EpoxyController model) {
        super.addTo(model);
        this.addWithDebugValidation(model);
        if (!this.assignedFields.get(1)) {
            throw new IllegalStateException("A value is required for setActiveStocksTitle");
        } else if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setActiveStocks");
        }
    }

    @Override
    public ActiveStocksModelBuilder activeStocksBottomClick(Function1 activeStocksBottomClick_checkQuoteClick) {
        return this.setActiveStocksBottomClick(activeStocksBottomClick_checkQuoteClick);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ActiveStocksModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            ActiveStocksModel that = (ActiveStocksModel)other;
            if ((this.modelBoundListener == null) != (that.modelBoundListener == null)) {
                return false;
            } else if ((this.modelUnboundListener == null) != (that.modelUnboundListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else {
                if (this.activeStocks != null) {
                    if (!this.activeStocks.equals(that.activeStocks)) {
                        return false;
                    }
                } else if (that.activeStocks != null) {
                    return false;
                }

                if (this.activeStocksTitle != null) {
                    if (!this.activeStocksTitle.equals(that.activeStocksTitle)) {
                        return false;
                    }
                } else if (that.activeStocksTitle != null) {
                    return false;
                }

                if ((this.headerLongClickListener == null) != (that.headerLongClickListener == null)) {
                    return false;
                } else if ((this.tipsClick == null) != (that.tipsClick == null)) {
                    return false;
                } else if ((this.onClickListener == null) != (that.onClickListener == null)) {
                    return false;
                } else if ((this.marketActiveStocksListener == null) != (that.marketActiveStocksListener == null)) {
                    return false;
                } else {
                    if ((this.activeStocksBottomClick == null) != (that.activeStocksBottomClick == null)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Null is accepted; the view receives whatever function is stored here.
     */
    public ActiveStocksModel setActiveStocksBottomClick(Function1<? super MarketStockItem, Unit> activeStocksBottomClick_Function1) {
        this.assignedFields.set(6);
        this.onMutation();
        this.activeStocksBottomClick = activeStocksBottomClick_Function1;
        return this;
    }

    @Override
    public ActiveStocksView buildView(ViewGroup parent) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ActiveStocksView view = new ActiveStocksView(parent.getContext());
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public String toString() {
        return "MarketViewLayoutActiveStocksModel_{activeStocks_ArrayList=" + this.activeStocks + ", activeStocksTitle_StringAttributeData=" + this.activeStocksTitle + ", headerLongClickListener_OnLongClickListener=" + this.headerLongClickListener + ", tipsClick_OnClickListener=" + this.tipsClick + ", onClickListener_OnClickListener=" + this.onClickListener + ", marketActiveStocksListener_OnClickListener=" + this.marketActiveStocksListener + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.modelBoundListener != null ? 1 : 0);
        result = 31 * result + (this.modelUnboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.activeStocks != null ? this.activeStocks.hashCode() : 0);
        result = 31 * result + (this.activeStocksTitle != null ? this.activeStocksTitle.hashCode() : 0);
        result = 31 * result + (this.headerLongClickListener != null ? 1 : 0);
        result = 31 * result + (this.tipsClick != null ? 1 : 0);
        result = 31 * result + (this.onClickListener != null ? 1 : 0);
        result = 31 * result + (this.marketActiveStocksListener != null ? 1 : 0);
        result = 31 * result + (this.activeStocksBottomClick != null ? 1 : 0);
        return result;
    }

    /**
     * Sets the id through EpoxyModel.id, which Epoxy uses to match rows across diffs, and returns
     * the concrete type for chaining.
     */
    public ActiveStocksModel setModelId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        return this.setModelId(id);
    }

    @Override
    public void bind(ActiveStocksView holder) {
        super.bind(holder);
        holder.setOnClickListener(this.onClickListener);
        holder.setMarketActiveStocksListener(this.marketActiveStocksListener);
        holder.setActiveStocksTitle(this.activeStocksTitle.toString(holder.getContext()));
        holder.setTipsClick(this.tipsClick);
        holder.setActiveStocksBottomClick(this.activeStocksBottomClick);
        holder.setHeaderLongClickListener(this.headerLongClickListener);
        holder.setActiveStocks(this.activeStocks);
    }

    @Override
    public void bind(ActiveStocksView holder, EpoxyModel boundModel) {
        if (!(boundModel instanceof ActiveStocksModel)) {
            this.bind(holder);
        } else {
            ActiveStocksModel that = (ActiveStocksModel)boundModel;
            super.bind(holder);
            if ((this.onClickListener == null) != (that.onClickListener == null)) {
                holder.setOnClickListener(this.onClickListener);
            }

            if ((this.marketActiveStocksListener == null) != (that.marketActiveStocksListener == null)) {
                holder.setMarketActiveStocksListener(this.marketActiveStocksListener);
            }

            if (this.activeStocksTitle != null) {
                if (!this.activeStocksTitle.equals(that.activeStocksTitle)) {
                    holder.setActiveStocksTitle(this.activeStocksTitle.toString(holder.getContext()));
                }
            } else if (that.activeStocksTitle != null) {
                holder.setActiveStocksTitle(this.activeStocksTitle.toString(holder.getContext()));
            }

            if ((this.tipsClick == null) != (that.tipsClick == null)) {
                holder.setTipsClick(this.tipsClick);
            }

            if ((this.activeStocksBottomClick == null) != (that.activeStocksBottomClick == null)) {
                holder.setActiveStocksBottomClick(this.activeStocksBottomClick);
            }

            if ((this.headerLongClickListener == null) != (that.headerLongClickListener == null)) {
                holder.setHeaderLongClickListener(this.headerLongClickListener);
            }

            if (this.activeStocks != null) {
                if (!this.activeStocks.equals(that.activeStocks)) {
                    holder.setActiveStocks(this.activeStocks);
                }
            } else if (that.activeStocks != null) {
                holder.setActiveStocks(this.activeStocks);
            }

        }
    }
}
