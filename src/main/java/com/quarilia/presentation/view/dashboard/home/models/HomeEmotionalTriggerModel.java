/*
 * Epoxy model that builds a TopPerformersCard in code and pushes a list of
 * PortfolioLeaderBoardModel items, three int settings and three callbacks onto it. Each setter
 * records its attribute in a BitSet and calls onMutation. bind then applies set values and falls
 * back to the card's show* defaults for unset int settings, while the two-argument bind reapplies
 * only what differs from the previous model. The PortfolioListModelBuilder methods forward to
 * differently named setters. addTo demands the list before the model may join a controller, and
 * unbind strips the card's callbacks.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomeEmotionalTriggerModel extends com.airbnb.epoxy.EpoxyModel<TopPerformersCard>
        implements com.airbnb.epoxy.GeneratedModel<TopPerformersCard>, PortfolioListModelBuilder {
    /**
     * The four lifecycle listeners count in equals and hashCode only by whether they are null;
     * handlePostBind calls the bound one and unbind calls the unbound one.
     */
    private com.airbnb.epoxy.OnModelBoundListener<HomeEmotionalTriggerModel, TopPerformersCard> boundListener;

    private com.airbnb.epoxy.OnModelUnboundListener<HomeEmotionalTriggerModel, TopPerformersCard> unboundListener;

    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomeEmotionalTriggerModel, TopPerformersCard> visibilityChangedListener;

    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomeEmotionalTriggerModel, TopPerformersCard> visibilityStateChangedListener;

    // Tracks which attributes have been assigned through the setters.
    private final BitSet setFlags = new BitSet(7);

    /**
     * Bit layout of setFlags: 0 topPerformersData, 1 genieRecommVisibility, 2 hideInvestClick, 3
     * showInvestClick, 4 genieRecommClick, 5 portfolioListener, 6 newLoginClick. This list is the
     * one required attribute and stays null until setTopPerformersData accepts a non-null value.
     */
    private ArrayList<PortfolioLeaderBoardModel> topPerformersData;

    /**
     * In a full bind this reaches the card only when bit 1 is set, so its default 0 is never
     * pushed unless a setter stored it.
     */
    private int genieRecommVisibility;

    private int hideInvestClick;

    private int showInvestClick;

    /**
     * Stored as the View.OnClickListener made by WrappedEpoxyModelClickListener, so the card gets
     * a plain listener while the caller's listener still receives this model and the card.
     */
    private View.OnClickListener genieRecommClick = null;

    private Function1<? super PortfolioLeaderBoardModel, Unit> portfolioListener = null;

    private View.OnClickListener newLoginClick = null;

    @Override
    public TopPerformersCard buildView(ViewGroup viewGroup) {
        // Built in code rather than inflated, which is why getDefaultLayout throws; the card fills
        // the parent's width and wraps its content height.
        TopPerformersCard topPerformersCard = new TopPerformersCard(viewGroup.getContext());
        topPerformersCard.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return topPerformersCard;
    }

    /**
     * Interface methods forward by position, not by name: setTitleRes sets genieRecommVisibility,
     * setSubtitleRes hideInvestClick, setIconRes showInvestClick, onTitleClick genieRecommClick,
     * onLongClick newLoginClick, onItemClick portfolioListener and mutualFunds topPerformersData.
     */
    @Override
    public PortfolioListModelBuilder setTitleRes(int titleRes) {
        setGenieRecommVisibility(titleRes);
        return this;
    }

    public HomeEmotionalTriggerModel setGenieRecommClick(
            com.airbnb.epoxy.OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> listener) {
        // Bit 4 is set even for a null listener, and onMutation runs before the write so
        // EpoxyModel's validation can catch changes to a model already added to a controller; null
        // clears the stored listener.
        setFlags.set(4);
        onMutation();
        if (listener == null) {
            genieRecommClick = null;
        } else {
            genieRecommClick = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    public HomeEmotionalTriggerModel setGenieRecommVisibility(int i) {
        setFlags.set(1);
        onMutation();
        genieRecommVisibility = i;
        return this;
    }

    @Override
    public void handlePostBind(TopPerformersCard topPerformersCard, int i) {
        com.airbnb.epoxy.OnModelBoundListener<HomeEmotionalTriggerModel, TopPerformersCard> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, topPerformersCard, i);
        }
        // Runs after the bound listener, so a listener that changes this model during binding is
        // reported here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, TopPerformersCard topPerformersCard, int i) {
        // Catches changes made between addTo and binding, before any view setter runs.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public HomeEmotionalTriggerModel setHideInvestClick(int i) {
        setFlags.set(2);
        onMutation();
        hideInvestClick = i;
        return this;
    }

    public HomeEmotionalTriggerModel setItemId(long id) {
        // Both id(long) and itemId funnel into this call, so every id path returns this class for
        // chaining.
        super.id(id);
        return this;
    }

    public HomeEmotionalTriggerModel setNewLoginClick(
            com.airbnb.epoxy.OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> listener) {
        setFlags.set(6);
        onMutation();
        if (listener == null) {
            newLoginClick = null;
        } else {
            newLoginClick = new com.airbnb.epoxy.WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    public HomeEmotionalTriggerModel setPortfolioListener(
            Function1<? super PortfolioLeaderBoardModel, Unit> function1) {
        setFlags.set(5);
        onMutation();
        portfolioListener = function1;
        return this;
    }

    public HomeEmotionalTriggerModel setShowInvestClick(int i) {
        setFlags.set(3);
        onMutation();
        showInvestClick = i;
        return this;
    }

    public HomeEmotionalTriggerModel setTopPerformersData(ArrayList<PortfolioLeaderBoardModel> arrayList) {
        // Null is rejected before the flag or field is touched, so a failed call leaves the model
        // unchanged.
        if (arrayList != null) {
            setFlags.set(0);
            onMutation();
            topPerformersData = arrayList;
            return this;
        }
        throw new IllegalArgumentException("topPerformersData cannot be null");
    }

    @Override
    public void unbind(TopPerformersCard topPerformersCard) {
        // Only the three callbacks are cleared; data and visibility stay on the card until the
        // next bind, and a recycled card keeps no callback from this model.
        super.unbind(topPerformersCard);
        com.airbnb.epoxy.OnModelUnboundListener<HomeEmotionalTriggerModel, TopPerformersCard> listener = unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, topPerformersCard);
        }
        topPerformersCard.setGenieRecommClick(null);
        topPerformersCard.setPortfolioListener(null);
        topPerformersCard.setNewLoginClick(null);
    }

    @Override
    public PortfolioListModelBuilder onTitleClick(com.airbnb.epoxy.OnModelClickListener listener) {
        setGenieRecommClick(listener);
        return this;
    }

    @Override
    public PortfolioListModelBuilder mutualFunds(ArrayList arrayList) {
        setTopPerformersData(arrayList);
        return this;
    }

    @Override
    public PortfolioListModelBuilder setSubtitleRes(int i) {
        setHideInvestClick(i);
        return this;
    }

    public PortfolioListModelBuilder itemId(long id) {
        setItemId(id);
        return this;
    }

    @Override
    public PortfolioListModelBuilder setIconRes(int i) {
        setShowInvestClick(i);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Only bit 0 is required; the other six attributes may stay unset and bind substitutes
        // defaults or nulls for them. The check runs after the model has been handed to the
        // controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTopPerformersData");
        }
    }

    /**
     * setFlags take no part, so an int explicitly set to 0 equals an unset one. Listeners count
     * only by null-ness: two different non-null genieRecommClick listeners compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeEmotionalTriggerModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeEmotionalTriggerModel homeEmotionalTriggerModel = (HomeEmotionalTriggerModel) obj;
        if ((boundListener == null) != (homeEmotionalTriggerModel.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (homeEmotionalTriggerModel.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (homeEmotionalTriggerModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (homeEmotionalTriggerModel.visibilityStateChangedListener == null)) {
            return false;
        }
        ArrayList<PortfolioLeaderBoardModel> arrayList = topPerformersData;
        ArrayList<PortfolioLeaderBoardModel> arrayList2 = homeEmotionalTriggerModel.topPerformersData;
        if (arrayList != null ? !arrayList.equals(arrayList2) : arrayList2 != null) {
            return false;
        }
        if (genieRecommVisibility != homeEmotionalTriggerModel.genieRecommVisibility) {
            return false;
        }
        if (hideInvestClick != homeEmotionalTriggerModel.hideInvestClick) {
            return false;
        }
        if (showInvestClick != homeEmotionalTriggerModel.showInvestClick) {
            return false;
        }
        if ((genieRecommClick == null) != (homeEmotionalTriggerModel.genieRecommClick == null)) {
            return false;
        }
        if ((portfolioListener == null) != (homeEmotionalTriggerModel.portfolioListener == null)) {
            return false;
        }
        if ((newLoginClick == null) != (homeEmotionalTriggerModel.newLoginClick == null)) {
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
        // Mirrors equals field by field with the 31 multiplier; each listener adds 1 if present or
        // 0 if null, keeping hashCode consistent with equals. Overflow simply wraps.
        int hashCode = ((((((super.hashCode() * 31) + (boundListener != null ? 1 : 0)) * 31) + (unboundListener != null ? 1 : 0)) * 31) + (visibilityChangedListener != null ? 1 : 0)) * 31;
        int i2 = (hashCode + (visibilityStateChangedListener != null ? 1 : 0)) * 31;
        ArrayList<PortfolioLeaderBoardModel> arrayList = topPerformersData;
        return ((((((((((((i2 + (arrayList != null ? arrayList.hashCode() : 0)) * 31) + genieRecommVisibility) * 31) + hideInvestClick) * 31) + showInvestClick) * 31) + (genieRecommClick != null ? 1 : 0)) * 31) + (portfolioListener != null ? 1 : 0)) * 31) + (newLoginClick != null ? 1 : 0);
    }

    @Override
    public PortfolioListModelBuilder onItemClick(Function1 function1) {
        setPortfolioListener(function1);
        return this;
    }

    @Override
    public HomeEmotionalTriggerModel id(long id) {
        setItemId(id);
        return this;
    }

    @Override
    public String toString() {
        return "HomeEmotionalTriggerLayoutViewModel_{topPerformersData_ArrayList=" + topPerformersData + ", genieRecommVisibility_Int=" + genieRecommVisibility + ", hideInvestClick_Int=" + hideInvestClick + ", showInvestClick_Int=" + showInvestClick + ", genieRecommClick_OnClickListener=" + genieRecommClick + ", newLoginClick_OnClickListener=" + newLoginClick + "}" + super.toString();
    }

    @Override
    public PortfolioListModelBuilder onLongClick(com.airbnb.epoxy.OnModelClickListener listener) {
        setNewLoginClick(listener);
        return this;
    }

    @Override
    public void bind(TopPerformersCard topPerformersCard) {
        super.bind(topPerformersCard);
        // Bit 3 decides: an explicitly set showInvestClick goes to setNonLoggedInLabelVisibility,
        // otherwise showNonLoggedInLabel restores the default. Bits 1 and 2 below follow the same
        // pattern for genieRecommVisibility and hideInvestClick.
        if (setFlags.get(3)) {
            topPerformersCard.setNonLoggedInLabelVisibility(showInvestClick);
        } else {
            topPerformersCard.showNonLoggedInLabel();
        }
        // The list and the callbacks are pushed unconditionally; null callbacks are passed through
        // as null.
        topPerformersCard.setTopPerformersData(topPerformersData);
        topPerformersCard.setPortfolioListener(portfolioListener);
        if (setFlags.get(1)) {
            topPerformersCard.setGenieRecommVisibility(genieRecommVisibility);
        } else {
            topPerformersCard.showGenieRecomm();
        }
        if (setFlags.get(2)) {
            topPerformersCard.setLabel1Visibility(hideInvestClick);
        } else {
            topPerformersCard.showLabel1();
        }
        topPerformersCard.setGenieRecommClick(genieRecommClick);
        topPerformersCard.setNewLoginClick(newLoginClick);
    }

    @Override
    public void bind(TopPerformersCard topPerformersCard, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeEmotionalTriggerModel)) {
            bind(topPerformersCard);
            return;
        }
        HomeEmotionalTriggerModel homeEmotionalTriggerModel = (HomeEmotionalTriggerModel) previousModel;
        super.bind(topPerformersCard);
        // For flagged ints: if set now, the card is updated only when the value differs; if unset
        // now but set before, the default is restored. Example: previous showInvestClick 8 with
        // bit 3, new model without bit 3, so showNonLoggedInLabel runs; if both hold 8 with bit 3,
        // nothing is called.
        if (setFlags.get(3)) {
            int i = showInvestClick;
            if (i != homeEmotionalTriggerModel.showInvestClick) {
                topPerformersCard.setNonLoggedInLabelVisibility(i);
            }
        } else if (homeEmotionalTriggerModel.setFlags.get(3)) {
            topPerformersCard.showNonLoggedInLabel();
        }
        ArrayList<PortfolioLeaderBoardModel> arrayList = topPerformersData;
        // ArrayList.equals compares element by element, so an equal but distinct list skips
        // setTopPerformersData.
        if (arrayList != null ? !arrayList.equals(homeEmotionalTriggerModel.topPerformersData) : homeEmotionalTriggerModel.topPerformersData != null) {
            topPerformersCard.setTopPerformersData(topPerformersData);
        }
        // A callback is pushed only when one side is null and the other is not; a different
        // non-null callback leaves the card's current one in place.
        if ((portfolioListener == null) != (homeEmotionalTriggerModel.portfolioListener == null)) {
            topPerformersCard.setPortfolioListener(portfolioListener);
        }
        if (setFlags.get(1)) {
            int i2 = genieRecommVisibility;
            if (i2 != homeEmotionalTriggerModel.genieRecommVisibility) {
                topPerformersCard.setGenieRecommVisibility(i2);
            }
        } else if (homeEmotionalTriggerModel.setFlags.get(1)) {
            topPerformersCard.showGenieRecomm();
        }
        if (setFlags.get(2)) {
            int i3 = hideInvestClick;
            if (i3 != homeEmotionalTriggerModel.hideInvestClick) {
                topPerformersCard.setLabel1Visibility(i3);
            }
        } else if (homeEmotionalTriggerModel.setFlags.get(2)) {
            topPerformersCard.showLabel1();
        }
        if ((genieRecommClick == null) != (homeEmotionalTriggerModel.genieRecommClick == null)) {
            topPerformersCard.setGenieRecommClick(genieRecommClick);
        }
        if ((newLoginClick == null) != (homeEmotionalTriggerModel.newLoginClick == null)) {
            topPerformersCard.setNewLoginClick(newLoginClick);
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }
}
