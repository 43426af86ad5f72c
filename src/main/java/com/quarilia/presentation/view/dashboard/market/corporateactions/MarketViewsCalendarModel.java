/*
 * Configures and binds one programmatically built CorporateActionsCalendarView inside an Epoxy
 * controller. The attribute setters, called either directly or through the CalendarEventModel
 * overrides, call onMutation, store the value and mark a bit in assignedFields. addTo then
 * requires the title and the corporate-actions data before the model is accepted. Binding takes
 * one of two paths: the full bind pushes every attribute, while the diff bind pushes only what
 * changed against the previous model. equals and hashCode use the same rule as the diff bind: data
 * by value, callbacks and lifecycle listeners only by whether they are null. unbind then clears
 * the view's click callbacks so a recycled view keeps none of them.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.quarilia.presentation.view.dashboard.market.MarketSummary;
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent;
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem;
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public class MarketViewsCalendarModel extends EpoxyModel<CorporateActionsCalendarView> implements GeneratedModel<CorporateActionsCalendarView>, CalendarEventModel {
    // Tracks which attributes have been assigned; bits 2 and 4 are required before binding
    private final BitSet assignedFields = new BitSet(17);
    private SearchSelectedItem searchedSelectedItemData = null;
    private ArrayList<EconomicEvent> calendarData = null;
    /**
     * Has no default; it stays null until corporateActionsData() accepts a non-null value, and
     * addTo refuses the model while bit 2 is unset.
     */
    private CorporateActions corporateActionsData;
    private ArrayList<MarketSummary> eventHeadlines = null;
    /**
     * Keeps the title as a CharSequence and turns it into a String with the view's Context at bind
     * time; equals compares the stored value.
     */
    private StringAttributeData calendarTitle = new StringAttributeData();
    private View.OnClickListener onClickListener = null;
    /**
     * The Kotlin function callbacks are stored as given, not wrapped, and both bind and equals
     * treat them by presence only.
     */
    private Function1<? super String, Unit> companyNameFromListClick = null;
    private Function1<? super String, Unit> corporateActionClick = null;
    private Function4<? super String, ? super String, ? super String, ? super String, Unit> searchCorporateActionClick = null;
    private View.OnClickListener calendarViewAllClick = null;
    private View.OnClickListener searchCompanyEditClick = null;
    /**
     * The view-all listeners hold WrappedEpoxyModelClickListener instances, which hand this model
     * and the view to the caller's OnModelClickListener when clicked.
     */
    private View.OnClickListener dividendViewAll = null;
    private View.OnClickListener bonusViewAll = null;
    private View.OnClickListener splitsViewAll = null;
    private View.OnClickListener rightsViewAll = null;
    private View.OnClickListener boardMeetingsViewAll = null;
    private View.OnClickListener agmsViewAll = null;
    /**
     * In equals and hashCode only their presence counts; handlePostBind reads the bound listener
     * and unbind reads the unbound one.
     */
    private OnModelBoundListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onBoundListener;
    private OnModelUnboundListener<MarketViewsCalendarModel, CorporateActionsCalendarView> unboundListener;
    private OnModelVisibilityChangedListener<MarketViewsCalendarModel, CorporateActionsCalendarView> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<MarketViewsCalendarModel, CorporateActionsCalendarView> visibilityStateChangedListener;

    // Rebinds only the attributes that differ from the previously bound model
    @Override
    public void bind(final CorporateActionsCalendarView corporateActionsCalendarView, EpoxyModel previousModel) {
        // A previous model of another class offers nothing to compare against, so the full bind
        // runs instead.
        if (!(previousModel instanceof MarketViewsCalendarModel)) {
            bind(corporateActionsCalendarView);
            return;
        }
        MarketViewsCalendarModel that = (MarketViewsCalendarModel) previousModel;
        // Base bind runs before any attribute is pushed, the same order as the full bind.
        super.bind(corporateActionsCalendarView);
        // Callbacks are compared only for null versus non-null. Example: if the previous model
        // held listener A and this one holds B, both are non-null, so the view keeps A and B is
        // never set.
        if ((this.boardMeetingsViewAll == null) != (that.boardMeetingsViewAll == null)) {
            corporateActionsCalendarView.setBoardMeetingsViewAll(this.boardMeetingsViewAll);
        }
        // Data attributes use equals. Example: a new calendarData list holding the same events in
        // the same order equals the old one under ArrayList.equals, so setCalendarData is skipped.
        if (this.calendarTitle != null ? !this.calendarTitle.equals(that.calendarTitle) : that.calendarTitle != null) {
            // The title is resolved through the view's own Context, as in the full bind.
            corporateActionsCalendarView.setCalendarTitle(this.calendarTitle.toString(corporateActionsCalendarView.getContext()));
        }
        if (this.calendarData != null ? !this.calendarData.equals(that.calendarData) : that.calendarData != null) {
            corporateActionsCalendarView.setCalendarData(this.calendarData);
        }
        if (this.searchedSelectedItemData != null ? !this.searchedSelectedItemData.equals(that.searchedSelectedItemData) : that.searchedSelectedItemData != null) {
            corporateActionsCalendarView.setSearchedSelectedItemData(this.searchedSelectedItemData);
        }
        if (this.corporateActionsData != null ? !this.corporateActionsData.equals(that.corporateActionsData) : that.corporateActionsData != null) {
            corporateActionsCalendarView.setCorporateActionsData(this.corporateActionsData);
        }
        if ((this.searchCompanyEditClick == null) != (that.searchCompanyEditClick == null)) {
            corporateActionsCalendarView.setSearchCompanyEditClick(this.searchCompanyEditClick);
        }
        if ((this.agmsViewAll == null) != (that.agmsViewAll == null)) {
            corporateActionsCalendarView.setAgmsViewAll(this.agmsViewAll);
        }
        if ((this.searchCorporateActionClick == null) != (that.searchCorporateActionClick == null)) {
            corporateActionsCalendarView.setSearchCorporateActionClick(this.searchCorporateActionClick);
        }
        if ((this.onClickListener == null) != (that.onClickListener == null)) {
            corporateActionsCalendarView.setOnClickListener(this.onClickListener);
        }
        if ((this.bonusViewAll == null) != (that.bonusViewAll == null)) {
            corporateActionsCalendarView.setBonusViewAll(this.bonusViewAll);
        }
        if ((this.calendarViewAllClick == null) != (that.calendarViewAllClick == null)) {
            corporateActionsCalendarView.setCalendarViewAllClick(this.calendarViewAllClick);
        }
        if ((this.dividendViewAll == null) != (that.dividendViewAll == null)) {
            corporateActionsCalendarView.setDividendViewAll(this.dividendViewAll);
        }
        if ((this.companyNameFromListClick == null) != (that.companyNameFromListClick == null)) {
            corporateActionsCalendarView.setCompanyNameFromListClick(this.companyNameFromListClick);
        }
        if (this.eventHeadlines != null ? !this.eventHeadlines.equals(that.eventHeadlines) : that.eventHeadlines != null) {
            corporateActionsCalendarView.setEventHeadlines(this.eventHeadlines);
        }
        if ((this.splitsViewAll == null) != (that.splitsViewAll == null)) {
            corporateActionsCalendarView.setSplitsViewAll(this.splitsViewAll);
        }
        if ((this.rightsViewAll == null) != (that.rightsViewAll == null)) {
            corporateActionsCalendarView.setRightsViewAll(this.rightsViewAll);
        }
        if ((this.corporateActionClick == null) != (that.corporateActionClick == null)) {
            corporateActionsCalendarView.setCorporateActionClick(this.corporateActionClick);
        }
    }


    /**
     * Each CalendarEventModel override forwards to the matching fluent setter and returns this
     * model typed as the interface.
     */
    @Override
    public CalendarEventModel setSearchCorporateActionClick(Function4<? super String, ? super String, ? super String, ? super String, Unit> onClickListener) {
        return searchCorporateActionClick(onClickListener);
    }

    /**
     * Sets bit 15; a null argument clears the slot, and any other value is wrapped so the click
     * reaches the caller with this model and view.
     */
    public MarketViewsCalendarModel boardMeetingsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(15);
        onMutation();
        if (onClickListener == null) {
            this.boardMeetingsViewAll = null;
        } else {
            this.boardMeetingsViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }


    /**
     * Sets bit 12, with the same null-clears, otherwise-wrap rule as the other view-all setters.
     */
    public MarketViewsCalendarModel bonusViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(12);
        onMutation();
        if (onClickListener == null) {
            this.bonusViewAll = null;
        } else {
            this.bonusViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }

    @Override
    public CalendarEventModel setCalendarData(ArrayList<EconomicEvent> calendarData1) {
        return calendarData(calendarData1);
    }

    @Override
    public CalendarEventModel setEventHeadlines(ArrayList<MarketSummary> eventHeadlines1) {
        return eventHeadlines(eventHeadlines1);
    }

    /**
     * Builds the view in code from the parent's Context, full width with height wrapping its
     * content; this is why getDefaultLayout is never used.
     */
    @Override
    public CorporateActionsCalendarView buildView(ViewGroup parent) {
        CorporateActionsCalendarView corporateActionsCalendarView = new CorporateActionsCalendarView(parent.getContext());
        corporateActionsCalendarView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return corporateActionsCalendarView;
    }

    @Override
    public CalendarEventModel setBonusViewAll(OnModelClickListener bonusViewAll) {
        return bonusViewAll(bonusViewAll);
    }

    @Override
    public CalendarEventModel setSearchedSelectedItemData(SearchSelectedItem searchedSelectedItemData1) {
        return searchedSelectedItemData(searchedSelectedItemData1);
    }

    /**
     * Sets bit 1 and keeps the list by reference, with null accepted. Editing that list after
     * addTo changes hashCode, which the pre-bind and post-bind checks compare, and leads to an
     * exception.
     */
    public MarketViewsCalendarModel calendarData(ArrayList<EconomicEvent> calendarData) {
        this.assignedFields.set(1);
        onMutation();
        this.calendarData = calendarData;
        return this;
    }

    @Override
    public CalendarEventModel setCompanyNameFromListClick(Function1 companyNameFromListClick) {
        return companyNameFromListClick(companyNameFromListClick);
    }

    /**
     * An empty title is accepted; null throws IllegalArgumentException.
     */
    public MarketViewsCalendarModel calendarTitle(CharSequence calendarTitle1) {
        onMutation();
        this.assignedFields.set(4);
        if (calendarTitle1 == null) {
            throw new IllegalArgumentException("calendarTitle cannot be null");
        }
        this.calendarTitle.setValue(calendarTitle1);
        return this;
    }

    @Override
    public CalendarEventModel setCalendarViewAllClick(OnModelClickListener calendarViewAll) {
        // calendarViewAllClick takes a plain View.OnClickListener, so the OnModelClickListener is
        // wrapped here; null passes through as null.
        return calendarViewAllClick(calendarViewAll == null ? null : new WrappedEpoxyModelClickListener<>(calendarViewAll));
    }

    /**
     * Sets bit 9 and stores the listener without wrapping.
     */
    public MarketViewsCalendarModel calendarViewAllClick(View.OnClickListener onClickListener) {
        this.assignedFields.set(9);
        onMutation();
        this.calendarViewAllClick = onClickListener;
        return this;
    }

    public MarketViewsCalendarModel companyNameFromListClick(Function1<? super String, Unit> companyNameFromListClick) {
        this.assignedFields.set(6);
        onMutation();
        this.companyNameFromListClick = companyNameFromListClick;
        return this;
    }

    public MarketViewsCalendarModel corporateActionClick(Function1<? super String, Unit> corporateActionClick) {
        this.assignedFields.set(7);
        onMutation();
        this.corporateActionClick = corporateActionClick;
        return this;
    }

    /**
     * The null check runs before bit 2 is set. A rejected call therefore leaves the bit clear, and
     * addTo still fails.
     */
    public MarketViewsCalendarModel corporateActionsData(CorporateActions corporateActionsData) {
        if (corporateActionsData == null) {
            throw new IllegalArgumentException("corporateActionsData cannot be null");
        }
        this.assignedFields.set(2);
        onMutation();
        this.corporateActionsData = corporateActionsData;
        return this;
    }


    @Override
    public CalendarEventModel setDividendViewAll(OnModelClickListener dividendViewAll) {
        return dividendViewAll(dividendViewAll);
    }


    /**
     * Sets bit 11; null clears the slot, and any other value is wrapped.
     */
    public MarketViewsCalendarModel dividendViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(11);
        onMutation();
        if (onClickListener == null) {
            this.dividendViewAll = null;
        } else {
            this.dividendViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }

    /**
     * Sets bit 3 and keeps the list by reference; null is allowed and is pushed to the view as
     * null.
     */
    public MarketViewsCalendarModel eventHeadlines(ArrayList<MarketSummary> eventHeadlines) {
        this.assignedFields.set(3);
        onMutation();
        this.eventHeadlines = eventHeadlines;
        return this;
    }

    /**
     * Runs after bind. The bound listener gets the adapter position, then the check throws if that
     * listener or the bind itself changed the model.
     */
    @Override
    public void handlePostBind(CorporateActionsCalendarView corporateActionsCalendarView, int position) {
        OnModelBoundListener<MarketViewsCalendarModel, CorporateActionsCalendarView> listener = this.onBoundListener;
        if (listener != null) {
            listener.onModelBound(this, corporateActionsCalendarView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public CalendarEventModel setCorporateActionsData(CorporateActions corporateActionsData1) {
        return corporateActionsData(corporateActionsData1);
    }

    /**
     * Throws when the model's state, as seen by hashCode, differs from what it was when added to
     * the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, CorporateActionsCalendarView dataBindingModel, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Always takes the whole row. Example: with a total span count of 2 it returns 2, so the model
     * fills both spans.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }


    /**
     * Calls super.id directly; the id(long) override below routes here, and going through super
     * avoids looping back into that override.
     */
    public MarketViewsCalendarModel modelId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Sets bit 14; setCorporateActionsViewAllClick also lands here.
     */
    public MarketViewsCalendarModel setRightsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(14);
        onMutation();
        if (onClickListener == null) {
            this.rightsViewAll = null;
        } else {
            this.rightsViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }


    /**
     * Sets bit 10 and stores the listener without wrapping; setOnClickListener also routes here.
     */
    public MarketViewsCalendarModel searchCompanyEditClick(View.OnClickListener onClickListener) {
        this.assignedFields.set(10);
        onMutation();
        this.searchCompanyEditClick = onClickListener;
        return this;
    }

    @Override
    public CalendarEventModel setCorporateActionClick(Function1 corporateActionClick) {
        return corporateActionClick(corporateActionClick);
    }


    /**
     * Sets bit 8; the four-String callback is stored without wrapping.
     */
    public MarketViewsCalendarModel searchCorporateActionClick(Function4<? super String, ? super String, ? super String, ? super String, Unit> searchCorporateActionClick) {
        this.assignedFields.set(8);
        onMutation();
        this.searchCorporateActionClick = searchCorporateActionClick;
        return this;
    }

    /**
     * Sets bit 0; null is accepted and pushed to the view as is.
     */
    public MarketViewsCalendarModel searchedSelectedItemData(SearchSelectedItem searchedSelectedItemData) {
        this.assignedFields.set(0);
        onMutation();
        this.searchedSelectedItemData = searchedSelectedItemData;
        return this;
    }

    /**
     * Sets bit 13; null clears the slot, and any other value is wrapped.
     */
    public MarketViewsCalendarModel splitsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(13);
        onMutation();
        if (onClickListener == null) {
            this.splitsViewAll = null;
        } else {
            this.splitsViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }

    // Notifies the unbound listener and clears every click callback on the view
    @Override
    public void unbind(CorporateActionsCalendarView corporateActionsCalendarView) {
        // The unbound listener sees the view while its callbacks are still attached; the clearing
        // below follows.
        super.unbind(corporateActionsCalendarView);
        OnModelUnboundListener<MarketViewsCalendarModel, CorporateActionsCalendarView> listener = this.unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, corporateActionsCalendarView);
        }
        // Only callbacks are reset here; data such as the title, lists and corporate actions stay
        // on the view until the next bind.
        corporateActionsCalendarView.setOnClickListener(null);
        corporateActionsCalendarView.setCompanyNameFromListClick(null);
        corporateActionsCalendarView.setCorporateActionClick(null);
        corporateActionsCalendarView.setSearchCorporateActionClick(null);
        corporateActionsCalendarView.setCalendarViewAllClick(null);
        corporateActionsCalendarView.setSearchCompanyEditClick(null);
        corporateActionsCalendarView.setDividendViewAll(null);
        corporateActionsCalendarView.setBonusViewAll(null);
        corporateActionsCalendarView.setSplitsViewAll(null);
        corporateActionsCalendarView.setRightsViewAll(null);
        corporateActionsCalendarView.setBoardMeetingsViewAll(null);
        corporateActionsCalendarView.setAgmsViewAll(null);
    }


    @Override
    public CalendarEventModel setCalendarTitle(CharSequence calendarTitle) {
        return calendarTitle(calendarTitle);
    }


    @Override
    public CalendarEventModel setId(long itemId) {
        return modelId(itemId);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * The base registration and debug validation run first, then the required attributes are
     * checked. Example: a model with a title but no corporateActionsData throws "A value is
     * required for setCorporateActionsData".
     */
    @Override
    public void addTo(EpoxyController GeneratedModel) {
        super.addTo(GeneratedModel);
        addWithDebugValidation(GeneratedModel);
        if (!this.assignedFields.get(4)) {
            throw new IllegalStateException("A value is required for setCalendarTitle");
        }
        if (!this.assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for setCorporateActionsData");
        }
    }

    /**
     * The listener goes to searchCompanyEditClick, setting bit 10.
     */
    @Override
    public CalendarEventModel setOnClickListener(View.OnClickListener onClickListener) {
        return searchCompanyEditClick(onClickListener);
    }


    /**
     * Throws because buildView creates the view in code and no layout resource exists.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Checks run in this order: base state (id and the rest of EpoxyModel), then lifecycle
     * listeners by presence, then data by equals, then callbacks by presence. Two models whose
     * only difference is which non-null callback they hold compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MarketViewsCalendarModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            MarketViewsCalendarModel that = (MarketViewsCalendarModel) o;
            if ((this.onBoundListener == null) != (that.onBoundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else {
                if (this.searchedSelectedItemData != null ? !this.searchedSelectedItemData.equals(that.searchedSelectedItemData) : that.searchedSelectedItemData != null) {
                    return false;
                }
                if (this.calendarData != null ? !this.calendarData.equals(that.calendarData) : that.calendarData != null) {
                    return false;
                }
                if (this.corporateActionsData != null ? !this.corporateActionsData.equals(that.corporateActionsData) : that.corporateActionsData != null) {
                    return false;
                }
                if (this.eventHeadlines != null ? !this.eventHeadlines.equals(that.eventHeadlines) : that.eventHeadlines != null) {
                    return false;
                }
                if (this.calendarTitle != null ? !this.calendarTitle.equals(that.calendarTitle) : that.calendarTitle != null) {
                    return false;
                }
                if ((this.onClickListener == null) != (that.onClickListener == null)) {
                    return false;
                } else if ((this.companyNameFromListClick == null) != (that.companyNameFromListClick == null)) {
                    return false;
                } else if ((this.corporateActionClick == null) != (that.corporateActionClick == null)) {
                    return false;
                } else if ((this.searchCorporateActionClick == null) != (that.searchCorporateActionClick == null)) {
                    return false;
                } else if ((this.calendarViewAllClick == null) != (that.calendarViewAllClick == null)) {
                    return false;
                } else if ((this.searchCompanyEditClick == null) != (that.searchCompanyEditClick == null)) {
                    return false;
                } else if ((this.dividendViewAll == null) != (that.dividendViewAll == null)) {
                    return false;
                } else if ((this.bonusViewAll == null) != (that.bonusViewAll == null)) {
                    return false;
                } else if ((this.splitsViewAll == null) != (that.splitsViewAll == null)) {
                    return false;
                } else if ((this.rightsViewAll == null) != (that.rightsViewAll == null)) {
                    return false;
                } else if ((this.boardMeetingsViewAll == null) != (that.boardMeetingsViewAll == null)) {
                    return false;
                } else {
                    return (this.agmsViewAll == null) == (that.agmsViewAll == null);
                }
            }
        }
    }


    /**
     * Mirrors equals: data adds its own hash, while each listener or callback adds 1 if set and 0
     * if null, so hash and equals agree for models that differ only in non-null callback
     * instances.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onBoundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.searchedSelectedItemData != null ? this.searchedSelectedItemData.hashCode() : 0);
        result = 31 * result + (this.calendarData != null ? this.calendarData.hashCode() : 0);
        result = 31 * result + (this.corporateActionsData != null ? this.corporateActionsData.hashCode() : 0);
        result = 31 * result + (this.eventHeadlines != null ? this.eventHeadlines.hashCode() : 0);
        result = 31 * result + (this.calendarTitle != null ? this.calendarTitle.hashCode() : 0);
        result = 31 * result + (this.onClickListener != null ? 1 : 0);
        result = 31 * result + (this.companyNameFromListClick != null ? 1 : 0);
        result = 31 * result + (this.corporateActionClick != null ? 1 : 0);
        result = 31 * result + (this.searchCorporateActionClick != null ? 1 : 0);
        result = 31 * result + (this.calendarViewAllClick != null ? 1 : 0);
        result = 31 * result + (this.searchCompanyEditClick != null ? 1 : 0);
        result = 31 * result + (this.dividendViewAll != null ? 1 : 0);
        result = 31 * result + (this.bonusViewAll != null ? 1 : 0);
        result = 31 * result + (this.splitsViewAll != null ? 1 : 0);
        result = 31 * result + (this.rightsViewAll != null ? 1 : 0);
        result = 31 * result + (this.boardMeetingsViewAll != null ? 1 : 0);
        result = 31 * result + (this.agmsViewAll != null ? 1 : 0);
        return result;
    }

    @Override
    public CalendarEventModel setSplitsViewAll(OnModelClickListener splitsViewAll) {
        return splitsViewAll(splitsViewAll);
    }

    /**
     * Routes through modelId so both id paths share one implementation, and returns this model.
     */
    @Override
    public EpoxyModel id(long id) {
        modelId(id);
        return this;
    }

    /**
     * Fills the rights view-all slot, bit 14.
     */
    @Override
    public CalendarEventModel setCorporateActionsViewAllClick(OnModelClickListener rightsViewAll) {
        return setRightsViewAll(rightsViewAll);
    }

    /**
     * Stores the listener as calendarViewAllClick, bit 9, without wrapping.
     */
    @Override
    public CalendarEventModel setOnClickListenerBuilder(View.OnClickListener onClickListener) {
        return calendarViewAllClick(onClickListener);
    }

    @Override
    public CalendarEventModel setAgmsViewAll(OnModelClickListener agmsViewAll) {
        return agmsViewAll(agmsViewAll);
    }


    /**
     * Lists the data and the View.OnClickListener fields under fixed labels, then appends
     * EpoxyModel's own toString.
     */
    @Override
    public String toString() {
        return "MarketViewsCalendarModel_{" +
                "searchedSelectedItemData_SearchSelectedItem=" + this.searchedSelectedItemData +
                ", calendarData_ArrayList=" + this.calendarData +
                ", corporateActionsData_NewCorporateActionsModel=" + this.corporateActionsData +
                ", eventHeadlines_ArrayList=" + this.eventHeadlines +
                ", calendarTitle_StringAttributeData=" + this.calendarTitle +
                ", onClickListener_OnClickListener=" + this.onClickListener +
                ", calendarViewAllClick_OnClickListener=" + this.calendarViewAllClick +
                ", searchCompanyEditClick_OnClickListener=" + this.searchCompanyEditClick +
                ", dividendViewAll_OnClickListener=" + this.dividendViewAll +
                ", bonusViewAll_OnClickListener=" + this.bonusViewAll +
                ", splitsViewAll_OnClickListener=" + this.splitsViewAll +
                ", rightsViewAll_OnClickListener=" + this.rightsViewAll +
                ", boardMeetingsViewAll_OnClickListener=" + this.boardMeetingsViewAll +
                ", agmsViewAll_OnClickListener=" + this.agmsViewAll +
                "}" +
                super.toString();
    }


    /**
     * Sets bit 16; null clears the slot, and any other value is wrapped.
     */
    public MarketViewsCalendarModel agmsViewAll(OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> onClickListener) {
        this.assignedFields.set(16);
        onMutation();
        if (onClickListener == null) {
            this.agmsViewAll = null;
        } else {
            this.agmsViewAll = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }

    /**
     * Pushes every attribute, nulls included, so whatever a recycled view held from an earlier
     * model is overwritten; the title is resolved with the view's Context.
     */
    @Override
    public void bind(CorporateActionsCalendarView corporateActionsCalendarView) {
        super.bind(corporateActionsCalendarView);
        corporateActionsCalendarView.setBoardMeetingsViewAll(this.boardMeetingsViewAll);
        corporateActionsCalendarView.setCalendarTitle(this.calendarTitle.toString(corporateActionsCalendarView.getContext()));
        corporateActionsCalendarView.setCalendarData(this.calendarData);
        corporateActionsCalendarView.setSearchedSelectedItemData(this.searchedSelectedItemData);
        corporateActionsCalendarView.setCorporateActionsData(this.corporateActionsData);
        corporateActionsCalendarView.setSearchCompanyEditClick(this.searchCompanyEditClick);
        corporateActionsCalendarView.setAgmsViewAll(this.agmsViewAll);
        corporateActionsCalendarView.setSearchCorporateActionClick(this.searchCorporateActionClick);
        corporateActionsCalendarView.setOnClickListener(this.onClickListener);
        corporateActionsCalendarView.setBonusViewAll(this.bonusViewAll);
        corporateActionsCalendarView.setCalendarViewAllClick(this.calendarViewAllClick);
        corporateActionsCalendarView.setDividendViewAll(this.dividendViewAll);
        corporateActionsCalendarView.setCompanyNameFromListClick(this.companyNameFromListClick);
        corporateActionsCalendarView.setEventHeadlines(this.eventHeadlines);
        corporateActionsCalendarView.setSplitsViewAll(this.splitsViewAll);
        corporateActionsCalendarView.setRightsViewAll(this.rightsViewAll);
        corporateActionsCalendarView.setCorporateActionClick(this.corporateActionClick);
    }
}
