/*
 * Describes one full-width Epoxy row that shows a titled list of MarketStockItem entries in a
 * Week52HighLowView, with a tips button, a view-all button and a per-item callback. It implements
 * TopLoserLayoutModelBuilder, so the loser-named builder methods set this row's fields: losers
 * feeds setHighLow52Week, losersTitle feeds setLowHighTitle, viewAllTopLoserClick feeds
 * setViewAllListener and topLosersBottomClick feeds setBottom52weekClick. Each setter records a
 * bit in assignedFields and calls onMutation, and addTo requires the title and the list. bind
 * pushes either all fields or only those that differ from a previously bound model of this class,
 * and unbind detaches the callbacks.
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

public class HighLow52WeekModel extends EpoxyModel<Week52HighLowView>
        implements GeneratedModel<Week52HighLowView>, TopLoserLayoutModelBuilder {
    private OnModelBoundListener<HighLow52WeekModel, Week52HighLowView> modelBoundListener;
    private OnModelUnboundListener<HighLow52WeekModel, Week52HighLowView> modelUnboundListener;
    private OnModelVisibilityChangedListener<HighLow52WeekModel, Week52HighLowView> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<HighLow52WeekModel, Week52HighLowView> visibilityStateChangedListener;
    /**
     * Stored by reference and compared with ArrayList.equals, so a change to its elements changes
     * both equality and hashCode.
     */
    private ArrayList<MarketStockItem> highLow52Week;
    /**
     * Sent to the view only when bit 1 of assignedFields is set; otherwise bind calls showHeader.
     * It still takes part in equals and hashCode when unset, and then its value is 0.
     */
    private int headerVisibility;
    /**
     * Bits: 0 for the list, 1 for headerVisibility, 2 for the title, 3 for tipsClick, 4 for
     * viewAllListener and 5 for bottom52weekClick. addTo checks bits 0 and 2.
     */
    private final BitSet assignedFields = new BitSet(6);
    /**
     * Created in the constructor so bind can always resolve it against the view's Context.
     */
    private StringAttributeData lowHighTitle;
    private View.OnClickListener tipsClick;
    private View.OnClickListener viewAllListener;
    private Function1<? super MarketStockItem, Unit> bottom52weekClick;

    public HighLow52WeekModel() {
        lowHighTitle = new StringAttributeData();
        tipsClick = null;
        viewAllListener = null;
        bottom52weekClick = null;
    }


    @Override
    public Week52HighLowView buildView(ViewGroup parent) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Week52HighLowView view = new Week52HighLowView(parent.getContext());
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void handlePostBind(Week52HighLowView view, int position) {
        OnModelBoundListener<HighLow52WeekModel, Week52HighLowView> listener = modelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Week52HighLowView view, int position) {
        // Fails if the model changed between being added to the controller and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Checks for null before any state changes, so a null call leaves assignedFields untouched.
     */
    public HighLow52WeekModel setHighLow52Week(ArrayList<MarketStockItem> highLow52Week_ArrayList) {
        if (highLow52Week_ArrayList == null) {
            throw new IllegalArgumentException("highLow52Week cannot be null");
        } else {
            assignedFields.set(0);
            onMutation();
            highLow52Week = highLow52Week_ArrayList;
            return this;
        }
    }

    public HighLow52WeekModel setModelId(long id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation and bit 2 run before the null check; the value is held until bind resolves it.
     */
    public HighLow52WeekModel setLowHighTitle(CharSequence lowHighTitle_StringAttributeData) {
        onMutation();
        assignedFields.set(2);
        if (lowHighTitle_StringAttributeData == null) {
            throw new IllegalArgumentException("lowHighTitle cannot be null");
        } else {
            lowHighTitle.setValue(lowHighTitle_StringAttributeData);
            return this;
        }
    }

    public HighLow52WeekModel setViewAllListener(View.OnClickListener set52WkViewAllListener_OnClickListener) {
        assignedFields.set(4);
        onMutation();
        viewAllListener = set52WkViewAllListener_OnClickListener;
        return this;
    }

    public HighLow52WeekModel setTipsClick(View.OnClickListener tipsClick_OnClickListener) {
        assignedFields.set(3);
        onMutation();
        tipsClick = tipsClick_OnClickListener;
        return this;
    }

    @Override
    public TopLoserLayoutModelBuilder topLosersBottomClick(Function1 bottomClick) {
        return this.setBottom52weekClick(bottomClick);
    }

    public HighLow52WeekModel setBottom52weekClick(Function1<? super MarketStockItem, Unit> bottom52weekClick_Function1) {
        assignedFields.set(5);
        onMutation();
        bottom52weekClick = bottom52weekClick_Function1;
        return this;
    }

    @Override
    public void unbind(Week52HighLowView view) {
        super.unbind(view);
        OnModelUnboundListener<HighLow52WeekModel, Week52HighLowView> listener = modelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, view);
        }

        view.setTipsClick((View.OnClickListener) null);
        view.set52WkViewAllListener((View.OnClickListener) null);
        view.setBottom52weekClick((Function1) null);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public TopLoserLayoutModelBuilder modelId(long id) {
        return this.setModelId(id);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void addTo(EpoxyController model) {
        super.addTo(model);
        addWithDebugValidation(model);
        if (!this.assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for setLowHighTitle");
        } else if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setHighLow52Week");
        }
    }

    @Override
    public TopLoserLayoutModelBuilder viewAllTopLoserClick(View.OnClickListener view52WkViewAllListener_OnClickListener) {
        return this.setViewAllListener(view52WkViewAllListener_OnClickListener);

    }

    @Override
    public TopLoserLayoutModelBuilder tipsClick(View.OnClickListener listener) {
        return this.setTipsClick(listener);
    }

    @Override
    public TopLoserLayoutModelBuilder losers(ArrayList list) {
        return this.setHighLow52Week(list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof HighLow52WeekModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            HighLow52WeekModel that = (HighLow52WeekModel)other;
            if ((this.modelBoundListener == null) != (that.modelBoundListener == null)) {
                return false;
            } else if ((this.modelUnboundListener == null) != (that.modelUnboundListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else {
                if (this.highLow52Week != null) {
                    if (!this.highLow52Week.equals(that.highLow52Week)) {
                        return false;
                    }
                } else if (that.highLow52Week != null) {
                    return false;
                }
                if (this.headerVisibility != that.headerVisibility) {
                    return false;
                } else {
                    if (this.lowHighTitle != null) {
                        if (!this.lowHighTitle.equals(that.lowHighTitle)) {
                            return false;
                        }
                    } else if (that.lowHighTitle != null) {
                        return false;
                    }

                    if ((this.tipsClick == null) != (that.tipsClick == null)) {
                        return false;
                    } else if ((this.viewAllListener == null) != (that.viewAllListener == null)) {
                        return false;
                    } else {
                        if ((this.bottom52weekClick == null) != (that.bottom52weekClick == null)) {
                            return false;
                        }

                        return true;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "MarketViewLayout52WkHighLowModel_{highLow52Week_ArrayList=" + this.highLow52Week + ", headerVisibility_Int=" + this.headerVisibility + ", lowHighTitle_StringAttributeData=" + this.lowHighTitle + ", tipsClick_OnClickListener=" + this.tipsClick + ", set52WkViewAllListener_OnClickListener=" + this.viewAllListener + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.modelBoundListener != null ? 1 : 0);
        result = 31 * result + (this.modelUnboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.highLow52Week != null ? this.highLow52Week.hashCode() : 0);
        result = 31 * result + this.headerVisibility;
        result = 31 * result + (this.lowHighTitle != null ? this.lowHighTitle.hashCode() : 0);
        result = 31 * result + (this.tipsClick != null ? 1 : 0);
        result = 31 * result + (this.viewAllListener != null ? 1 : 0);
        result = 31 * result + (this.bottom52weekClick != null ? 1 : 0);
        return result;
    }

    @Override
    public EpoxyModel id(long id) {
        return this.setModelId(id);
    }

    @Override
    public TopLoserLayoutModelBuilder losersTitle(CharSequence title) {
        return this.setLowHighTitle(title);
    }

    @Override
    public void bind(Week52HighLowView holder) {
        super.bind(holder);
        holder.set52WkViewAllListener(this.viewAllListener);
        holder.setLowHighTitle(this.lowHighTitle.toString(holder.getContext()));
        holder.setTipsClick(this.tipsClick);
        if (assignedFields.get(1)) {
            holder.setHeaderVisibility(this.headerVisibility);
        } else {
            holder.showHeader();
        }
        holder.setHighLow52Week(this.highLow52Week);
        holder.setBottom52weekClick(this.bottom52weekClick);
    }

    @Override
    public void bind(Week52HighLowView holder, EpoxyModel boundModel) {
        if (!(boundModel instanceof HighLow52WeekModel)) {
            this.bind(holder);
        } else {
            HighLow52WeekModel that = (HighLow52WeekModel)boundModel;
            super.bind(holder);
            if ((this.viewAllListener == null) != (that.viewAllListener == null)) {
                holder.set52WkViewAllListener(this.viewAllListener);
            }

            if (this.lowHighTitle != null) {
                if (!this.lowHighTitle.equals(that.lowHighTitle)) {
                    holder.setLowHighTitle(this.lowHighTitle.toString(holder.getContext()));
                }
            } else if (that.lowHighTitle != null) {
                holder.setLowHighTitle(this.lowHighTitle.toString(holder.getContext()));
            }

            if ((this.tipsClick == null) != (that.tipsClick == null)) {
                holder.setTipsClick(this.tipsClick);
            }

            if (this.assignedFields.get(1)) {
                if (this.headerVisibility != that.headerVisibility) {
                    holder.setHeaderVisibility(this.headerVisibility);
                }
            } else if (that.assignedFields.get(1)) {
                holder.showHeader();
            }

            if (this.highLow52Week != null) {
                if (!this.highLow52Week.equals(that.highLow52Week)) {
                    holder.setHighLow52Week(this.highLow52Week);
                }
            } else if (that.highLow52Week != null) {
                holder.setHighLow52Week(this.highLow52Week);
            }

            if ((this.bottom52weekClick == null) != (that.bottom52weekClick == null)) {
                holder.setBottom52weekClick(this.bottom52weekClick);
            }

        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

}
