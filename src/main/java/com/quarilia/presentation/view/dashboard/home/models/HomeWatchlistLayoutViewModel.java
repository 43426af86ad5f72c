/*
 * Epoxy model for a full-width WatchlistView built in code. It carries a required list of
 * SectionModel entries and three optional callbacks: a Kotlin function taking a SectionModel, a
 * Kotlin function taking a View, and a wrapped view-all click listener. The setters, and the
 * HomeCardsBuilder methods that forward to them, record each assignment in a bit set; addTo
 * insists only on the list. Equality and hashing compare the list by contents and the callbacks by
 * nullness alone, which also governs what the diffing bind pushes to the view. Unbinding removes
 * all three callbacks from the view.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.quarilia.presentation.view.dashboard.home.investments.SectionModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomeWatchlistLayoutViewModel
    extends EpoxyModel<WatchlistView>
    implements GeneratedModel<WatchlistView>,
        HomeCardsBuilder {

  /**
   * Lifecycle listeners. equals and hashCode see only whether each one is set.
   */
  private OnModelBoundListener<HomeWatchlistLayoutViewModel, WatchlistView> onBindListener;
  private OnModelUnboundListener<HomeWatchlistLayoutViewModel, WatchlistView> onUnbindListener;
  private OnModelVisibilityChangedListener<HomeWatchlistLayoutViewModel, WatchlistView> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<HomeWatchlistLayoutViewModel, WatchlistView> onVisibilityStateChangedListener;
  /**
   * Bits are assigned as 0 for data, 1 for watchlistOnClick, 2 for clearBitClick and 3 for the
   * view-all listener. Only bit 0 is checked in addTo.
   */
  private final BitSet assignedFields = new BitSet(4);
  private ArrayList<SectionModel> watchlistData;
  /**
   * Kotlin callback taking a SectionModel, handed to the view as it is. Null means none.
   */
  private Function1<? super SectionModel, Unit> watchlistOnClick = null;
  private Function1<? super View, Unit> clearBitClick = null;
  /**
   * Stored already wrapped as a View.OnClickListener, built in setWatchlistViewAll.
   */
  private View.OnClickListener watchlistViewAll = null;

  public HomeWatchlistLayoutViewModel() {
  }

  @Override
  public WatchlistView buildView(ViewGroup parent) {
    // Created in code, at the parent's full width, with its height taken from content.
    WatchlistView view = new WatchlistView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  public HomeWatchlistLayoutViewModel setClearBitClick(Function1<? super View, Unit> clearBitClick) {
    // Accepts null, and bit 2 is set either way.
    this.assignedFields.set(2);
    this.onMutation();
    this.clearBitClick = clearBitClick;
    return this;
  }

  @Override
  public void handlePostBind(WatchlistView view, int position) {
    // The listener runs before validation, so any mutation it makes is caught too.
    OnModelBoundListener<HomeWatchlistLayoutViewModel, WatchlistView> listener = this.onBindListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, WatchlistView view, int position) {
    // Throws if any setter changed the model after it joined the controller.
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public HomeWatchlistLayoutViewModel setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(WatchlistView view) {
    super.unbind(view);
    OnModelUnboundListener<HomeWatchlistLayoutViewModel, WatchlistView> listener = this.onUnbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

    // All three callbacks are cleared so a recycled view cannot call into this model's handlers.
    // The data list stays on the view.
    view.setWatchlistOnClick((Function1)null);
    view.setClearBitClick((Function1)null);
    view.setWatchlistViewAll((View.OnClickListener)null);
  }

  public HomeWatchlistLayoutViewModel setWatchlistData(ArrayList<SectionModel> watchlistData) {
    // Null is rejected before any state changes, so a set bit 0 implies a non-null list.
    if (watchlistData == null) {
      throw new IllegalArgumentException("watchlistData cannot be null");
    } else {
      this.assignedFields.set(0);
      // The mutation check comes before the write, so a refused change leaves the old list in
      // place.
      this.onMutation();
      this.watchlistData = watchlistData;
      return this;
    }
  }

  public HomeWatchlistLayoutViewModel setWatchlistOnClick(Function1<? super SectionModel, Unit> watchlistOnClick) {
    // The value is stored as given, including null. The bit records that the call happened, not
    // that a callback exists.
    this.assignedFields.set(1);
    this.onMutation();
    this.watchlistOnClick = watchlistOnClick;
    return this;
  }

  public HomeWatchlistLayoutViewModel setWatchlistViewAll(OnModelClickListener<HomeWatchlistLayoutViewModel, WatchlistView> watchlistViewAll) {
    this.assignedFields.set(3);
    this.onMutation();
    if (watchlistViewAll == null) {
      this.watchlistViewAll = null;
    } else {
      // Wraps the model-aware listener into a plain View.OnClickListener. Passing null clears it
      // instead.
      this.watchlistViewAll = new WrappedEpoxyModelClickListener(watchlistViewAll);
    }

    return this;
  }

  @Override
  public HomeCardsBuilder cards(ArrayList<SectionModel> watchlistData) {
    // Builder alias. Going through setWatchlistData keeps the null check and the bit tracking.
    return this.setWatchlistData(watchlistData);
  }

  @Override
  public HomeCardsBuilder itemId(long id) {
    return (HomeCardsBuilder)this.setId(id);
  }

  @Override
  public void addTo(EpoxyController carry) {
    super.addTo(carry);
    this.addWithDebugValidation(carry);
    // Only the data list is mandatory. For example, a model given an id and callbacks but no list
    // throws here.
    if (!this.assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setWatchlistData");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    } else if (!(o instanceof HomeWatchlistLayoutViewModel)) {
        return false;
    } else if (!super.equals(o)) {
        return false;
    } else {
      HomeWatchlistLayoutViewModel that = (HomeWatchlistLayoutViewModel)o;
      // Listener and callback fields compare by nullness only, so two models with different
      // non-null callbacks are equal.
      if (this.onBindListener == null != (that.onBindListener == null)) {
        return false;
      } else if (this.onUnbindListener == null != (that.onUnbindListener == null)) {
        return false;
      } else if (this.onVisibilityChangedListener == null != (that.onVisibilityChangedListener == null)) {
        return false;
      } else if (this.onVisibilityStateChangedListener == null != (that.onVisibilityStateChangedListener == null)) {
        return false;
      } else {
        label86: {
          // The data list compares element by element through ArrayList.equals. Two nulls match.
          if (this.watchlistData != null) {
            if (this.watchlistData.equals(that.watchlistData)) {
              break label86;
            }
          } else if (that.watchlistData == null) {
            break label86;
          }

          return false;
        }

        if (this.watchlistOnClick == null != (that.watchlistOnClick == null)) {
          return false;
        } else if (this.clearBitClick == null != (that.clearBitClick == null)) {
          return false;
        } else {
          if (this.watchlistViewAll == null != (that.watchlistViewAll == null)) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  @Override
  protected int getDefaultLayout() {
    // buildView supplies the view, so a layout resource is never available.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Matches equals: the list contributes its content hash, and each listener or callback
    // contributes 1 or 0. The running value is multiplied by 31 at each step.
    int result = super.hashCode();
    result = 31 * result + (this.onBindListener != null ? 1 : 0);
    result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (this.watchlistData != null ? this.watchlistData.hashCode() : 0);
    result = 31 * result + (this.watchlistOnClick != null ? 1 : 0);
    result = 31 * result + (this.clearBitClick != null ? 1 : 0);
    result = 31 * result + (this.watchlistViewAll != null ? 1 : 0);
    return result;
  }

  @Override
  public HomeCardsBuilder itemClickListener(Function1 watchlistOnClick) {
    // The raw Function1 from the interface is forwarded unchecked to the typed setter.
    return (HomeCardsBuilder)this.setWatchlistOnClick(watchlistOnClick);
  }

  @Override
  public HomeCardsBuilder viewClickListener(Function1 clearBitClick) {
    // Forwards to setClearBitClick, so bit 2 and the mutation check apply.
    return (HomeCardsBuilder)this.setClearBitClick(clearBitClick);
  }

  @Override
  public EpoxyModel id(long id) {
    return (EpoxyModel)this.setId(id);
  }

  @Override
  public HomeCardsBuilder cardClick(OnModelClickListener watchlistViewAll) {
    // Forwards the raw model click listener to setWatchlistViewAll, where it is wrapped.
    return (HomeCardsBuilder)this.setWatchlistViewAll(watchlistViewAll);
  }

  @Override
  public String toString() {
    // Only the list and the view-all listener appear. The two Kotlin callbacks are left out.
    return "HomeWatchlistLayoutViewModel_{watchlistData_ArrayList=" + this.watchlistData + ", watchlistViewAll_OnClickListener=" + this.watchlistViewAll + "}" + super.toString();
  }

  @Override
  public void bind(WatchlistView view) {
    super.bind(view);
    // The full bind pushes the list first and then all three callbacks, nulls included.
    view.setWatchlistData(this.watchlistData);
    view.setWatchlistViewAll(this.watchlistViewAll);
    view.setClearBitClick(this.clearBitClick);
    view.setWatchlistOnClick(this.watchlistOnClick);
  }

  // Rebinds only the properties that differ from the previously bound model.
  @Override
  public void bind(WatchlistView view, EpoxyModel previousModel) {
    // With a previous model of another class there is nothing to diff against, so everything is
    // rebound.
    if (!(previousModel instanceof HomeWatchlistLayoutViewModel)) {
      this.bind(view);
    } else {
      HomeWatchlistLayoutViewModel that = (HomeWatchlistLayoutViewModel)previousModel;
      super.bind(view);
      // The list is pushed only if it differs by equals. A new list holding equal SectionModel
      // items skips the view call.
      if (this.watchlistData != null) {
        if (!this.watchlistData.equals(that.watchlistData)) {
          view.setWatchlistData(this.watchlistData);
        }
      } else if (that.watchlistData != null) {
        view.setWatchlistData(this.watchlistData);
      }

      // Each callback is pushed only when it switches between set and unset. A swap between two
      // non-null callbacks leaves the view as it was.
      if (this.watchlistViewAll == null != (that.watchlistViewAll == null)) {
        view.setWatchlistViewAll(this.watchlistViewAll);
      }

      if (this.clearBitClick == null != (that.clearBitClick == null)) {
        view.setClearBitClick(this.clearBitClick);
      }

      if (this.watchlistOnClick == null != (that.watchlistOnClick == null)) {
        view.setWatchlistOnClick(this.watchlistOnClick);
      }

    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the total span count, so the watchlist spans a full row. With 4 spans, this
    // returns 4.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // 0 is returned in place of a layout id, because the view is built in code.
    return 0;
  }
}
