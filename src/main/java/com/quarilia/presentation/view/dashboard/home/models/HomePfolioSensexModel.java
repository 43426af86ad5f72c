/*
 * Describes one full-width SensexCard row in an Epoxy list. The row carries a list of
 * IndiceDetailsModel entries, header and market-status visibility ints, a container color, a
 * view-all listener and an item click callback. Each setter flags its own bit in
 * assignedAttributes (header 0, list 2, market status 3, view-all 4, item click 5) and calls
 * onMutation. At bind time the header and market-status bits decide whether the stored int or the
 * card's own show method is used, so leaving a visibility unset is not the same as setting it to
 * 0. The diffing bind pushes only the fields that changed since the previous model, and unbind
 * clears the two handlers.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomePfolioSensexModel extends com.airbnb.epoxy.EpoxyModel<SensexCard> implements
        com.airbnb.epoxy.GeneratedModel<SensexCard>, HomePfolioSensexModelBuilder {

    private final BitSet assignedAttributes = new BitSet(6);

    private Function1<? super IndiceDetailsModel, Unit> sensexItemClickListener_Function1;

    /**
     * Reaches the card only when bit 0 is set; otherwise its default of 0 is ignored and
     * showHeader is used.
     */
    private int headerVisibility;

    private int containerColor = (0);

    private ArrayList<IndiceDetailsModel> stockIndicesList = null;

    /**
     * Like headerVisibility, it is consulted only when bit 3 is set; otherwise showMarketStatus is
     * used.
     */
    private int marketStatusVisibility;

    private View.OnClickListener indicesViewAll_OnClickListener = null;

    private com.airbnb.epoxy.OnModelBoundListener<HomePfolioSensexModel, SensexCard> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<HomePfolioSensexModel, SensexCard> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomePfolioSensexModel, SensexCard> onModelVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomePfolioSensexModel, SensexCard> onModelVisibilityStateChangedListener;

    @Override
    public HomePfolioSensexModelBuilder marketStatusVisibility(int marketStatusVisibility_Int) {
        setMarketStatusVisibility(marketStatusVisibility_Int);
        return this;
    }
    @Override
    public SensexCard buildView(ViewGroup parent) {
        SensexCard v = new SensexCard(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(SensexCard object, int position) {
        // The bound callback runs before the validation, so any change it makes to the model fails
        // that check.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, SensexCard object, int position) {
        // Catches changes made between addTo recording the model's state and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Setting bit 0 makes bind use this value instead of showHeader, even when the value equals
     * the field's default of 0.
     */
    public HomePfolioSensexModel setHeaderVisibility(int headerVisibility) {
        assignedAttributes.set(0);
        onMutation();
        this.headerVisibility = headerVisibility;
        return this;
    }

    public HomePfolioSensexModel setId(long id) {
        super.id(id);
        return this;
    }

    public HomePfolioSensexModel setIndicesViewAll(View.OnClickListener indicesViewAll) {
        // Flags bit 4; a null listener is stored as given and bind passes it on.
        assignedAttributes.set(4);
        onMutation();
        this.indicesViewAll_OnClickListener = indicesViewAll;
        return this;
    }

    public HomePfolioSensexModel setMarketStatusVisibility(int marketStatusVisibility) {
        assignedAttributes.set(3);
        onMutation();
        this.marketStatusVisibility = marketStatusVisibility;
        return this;
    }

    /**
     * Flags bit 5; the callback may be null, and bind hands it to the card unchanged.
     */
    public HomePfolioSensexModel setSensexItemClickListener(Function1<? super IndiceDetailsModel, Unit> sensexItemClickListener) {
        assignedAttributes.set(5);
        onMutation();

        this.sensexItemClickListener_Function1 = sensexItemClickListener;
        return this;
    }

    /**
     * Flags bit 2, but addTo does not require it; without a call the list stays null and bind
     * passes null.
     */
    public HomePfolioSensexModel setStockIndicesList(ArrayList<IndiceDetailsModel> stockIndicesList) {
        assignedAttributes.set(2);
        onMutation();

        this.stockIndicesList = stockIndicesList;
        return this;
    }

    @Override
    public void unbind(SensexCard object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Only the two handlers are cleared; the list, color and visibilities stay on the card
        // until the next bind overwrites them.
        object.setIndicesViewAll(null);
        object.setSensexItemClickListener(null);
    }

    @Override
    public HomePfolioSensexModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Registers the current state for the validate calls. Unlike the news model, no attribute
        // is checked here.
        addWithDebugValidation(controller);

    }


    @Override
    public HomePfolioSensexModelBuilder headerVisibility(int headerVisibility_Int) {
        // Builder entry point; routes through setHeaderVisibility so bit 0 is set.
        setHeaderVisibility(headerVisibility_Int);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePfolioSensexModel)) return false;
        if (!super.equals(o)) return false;

        HomePfolioSensexModel that = (HomePfolioSensexModel) o;

        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        // The int fields must match exactly, the list must match by content, and the two handlers
        // only by presence.
        if (headerVisibility != that.headerVisibility) {
            return false;
        }
        if (containerColor != that.containerColor) {
            return false;
        }
        if (stockIndicesList != null ? !stockIndicesList.equals(that.stockIndicesList) : that.stockIndicesList != null) {
            return false;
        }
        if (marketStatusVisibility != that.marketStatusVisibility) {
            return false;
        }
        if ((indicesViewAll_OnClickListener == null) != (that.indicesViewAll_OnClickListener == null)) {
            return false;
        }
        if ((sensexItemClickListener_Function1 == null) != (that.sensexItemClickListener_Function1 == null)) {
            return false;
        }

        return true;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        // Ints are added directly and listeners as 1 or 0. With super hash 0, no listeners or
        // list, headerVisibility 1 and the rest 0, the steps give 1, 31, 961, 29791, 923521 and
        // finally 28629151.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + headerVisibility;
        result = 31 * result + containerColor;
        result = 31 * result + (stockIndicesList != null ? stockIndicesList.hashCode() : 0);
        result = 31 * result + marketStatusVisibility;
        result = 31 * result + (indicesViewAll_OnClickListener != null ? 1 : 0);
        result = 31 * result + (sensexItemClickListener_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public HomePfolioSensexModelBuilder stockIndicesList(ArrayList stockIndicesList_ArrayList) {
        // Delegates so that bit 2 and onMutation are applied.
        setStockIndicesList(stockIndicesList_ArrayList);
        return this;
    }

    @Override
    public HomePfolioSensexModelBuilder sensexItemClickListener(Function1 sensexItemClickListener_Function1) {
        // Delegates so that bit 5 and onMutation are applied.
        setSensexItemClickListener(sensexItemClickListener_Function1);
        return this;
    }
   @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The card always fills the whole grid row.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }



    @Override
    public String toString() {
        return "HomePfolioSensexLayoutviewModel_{" +
                "headerVisibility_Int=" + headerVisibility +
                ", containerColor_Int=" + containerColor +
                ", stockIndicesList_ArrayList=" + stockIndicesList +
                ", marketStatusVisibility_Int=" + marketStatusVisibility +
                ", indicesViewAll_OnClickListener=" + indicesViewAll_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public HomePfolioSensexModelBuilder indicesViewAll(View.OnClickListener indicesViewAll_OnClickListener) {
        // Delegates so that bit 4 and onMutation are applied.
        setIndicesViewAll(indicesViewAll_OnClickListener);
        return this;
    }

    @Override
    public void bind(SensexCard object) {
        // The handler, list and color are always applied, including null and 0, so a recycled card
        // keeps nothing from its previous model.
        super.bind(object);
        object.setSensexItemClickListener(sensexItemClickListener_Function1);
        object.setStockIndicesList(stockIndicesList);
        object.setContainerColor(containerColor);
        // unassigned visibilities fall back to the view's defaults
        if (assignedAttributes.get(0)) {
        object.setHeaderVisibility(headerVisibility);
        } else {
        object.showHeader();
    }
            if (assignedAttributes.get(3)) {
        object.setMarketStatusVisibility(marketStatusVisibility);
        } else {
        object.showMarketStatus();
    }
        object.setIndicesViewAll(indicesViewAll_OnClickListener);
    }

    @Override
    public void bind(SensexCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // With no previous model of this class to compare against, the card is bound in full.
        if (!(previousModel instanceof HomePfolioSensexModel)) {
            bind(object);
            return;
        }
        HomePfolioSensexModel that = (HomePfolioSensexModel) previousModel;
        super.bind(object);
        if ((sensexItemClickListener_Function1 == null) != (that.sensexItemClickListener_Function1 == null)) {
            object.setSensexItemClickListener(sensexItemClickListener_Function1);
        }
        // The list is resent only when its content differs, and a null list matches only null.
        if (stockIndicesList != null ? !stockIndicesList.equals(that.stockIndicesList) : that.stockIndicesList != null) {
            object.setStockIndicesList(stockIndicesList);
        }
        if (containerColor != that.containerColor) {
            object.setContainerColor(containerColor);
        }
        // Three cases follow. If this model set the header value, it is sent only when it differs
        // from the previous model's field. If only the previous model set it, showHeader restores
        // the default. If neither set it, nothing is called. Example: the previous model had
        // headerVisibility 8 with bit 0, and this model never called the setter, so showHeader
        // runs.
        if (assignedAttributes.get(0)) {
            if (headerVisibility != that.headerVisibility) {
                object.setHeaderVisibility(headerVisibility);
            }
        } else if (that.assignedAttributes.get(0)) {
            object.showHeader();
        }
        // The same three-way rule applies to bit 3, with showMarketStatus as the default.
        if (assignedAttributes.get(3)) {
            if (marketStatusVisibility != that.marketStatusVisibility) {
                object.setMarketStatusVisibility(marketStatusVisibility);
            }
        } else if (that.assignedAttributes.get(3)) {
            object.showMarketStatus();
        }
        // The view-all listener is resent only when it changes between null and non-null.
        if ((indicesViewAll_OnClickListener == null) != (that.indicesViewAll_OnClickListener == null)) {
            object.setIndicesViewAll(indicesViewAll_OnClickListener);
        }
    }

}
