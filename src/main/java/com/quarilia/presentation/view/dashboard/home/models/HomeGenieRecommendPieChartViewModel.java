/*
 * Epoxy model that builds a full-width PortfolioPieChartView in code and binds it to a list of
 * GenieModeGroup entries plus an optional view-all click listener. Callers fill it through its
 * setters or through the GenieRecommendBuilder methods, which route into the same setters. The
 * list must be supplied before the model is added to an EpoxyController. Equality and hashing
 * compare the list by value but listeners only by whether they are set, and that same comparison
 * decides which view setters the diffing bind repeats. Each bind is bracketed by checks that the
 * model has not been mutated since it was added.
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
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData.GenieModeGroup;

import java.util.ArrayList;
import java.util.BitSet;

public class HomeGenieRecommendPieChartViewModel
    extends EpoxyModel<PortfolioPieChartView>
    implements GeneratedModel<PortfolioPieChartView>,
        GenieRecommendBuilder {

  /**
   * Lifecycle listeners. equals and hashCode look only at whether each one is set, never at which
   * listener it is.
   */
  private OnModelBoundListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> onBindListener;
  private OnModelUnboundListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> onUnbindListener;
  private OnModelVisibilityChangedListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> onVisibilityStateChangedListener;
  /**
   * Records which setters ran: bit 0 for the chart data and bit 1 for the view-all click. addTo
   * requires only bit 0.
   */
  private final BitSet assignedFields = new BitSet(2);
  private ArrayList<GenieModeGroup> pieChartData;
  /**
   * Stored already wrapped as a plain View.OnClickListener so it can be handed straight to the
   * view. Null means the view gets no click handler.
   */
  private View.OnClickListener viewAllClick = null;

  public HomeGenieRecommendPieChartViewModel() {
  }

  @Override
  public PortfolioPieChartView buildView(ViewGroup parent) {
    // The view is created in code rather than inflated. It fills the parent's width and takes its
    // height from its content.
    PortfolioPieChartView view = new PortfolioPieChartView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(PortfolioPieChartView view, int position) {
    // The optional bound listener runs before validation, so a listener that mutates the model is
    // caught as well.
    OnModelBoundListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> listener = this.onBindListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PortfolioPieChartView view, int position) {
    // Throws if a setter changed the model after it was added to the controller.
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public HomeGenieRecommendPieChartViewModel setId(long id) {
    super.id(id);
    return this;
  }

  public HomeGenieRecommendPieChartViewModel setPieChartData(ArrayList<GenieModeGroup> pieChartData) {
    // Null is refused before any state changes, so a set bit 0 always means a non-null list is
    // stored.
    if (pieChartData == null) {
      throw new IllegalArgumentException("pieChartData cannot be null");
    } else {
      this.assignedFields.set(0);
      // onMutation runs before the assignment, so if it rejects a change to an already added
      // model, the old list stays in place.
      this.onMutation();
      this.pieChartData = pieChartData;
      return this;
    }
  }

  @Override
  public void unbind(PortfolioPieChartView view) {
    super.unbind(view);
    OnModelUnboundListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> listener = this.onUnbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

    // The click listener is cleared so a recycled view does not keep calling this model's handler.
    // The chart data is left on the view.
    view.setViewAllClick((View.OnClickListener)null);
  }

  public HomeGenieRecommendPieChartViewModel setViewAllClick(OnModelClickListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> viewAllClick) {
    // Bit 1 is set even when null is passed, so an explicit null still counts as assigned.
    this.assignedFields.set(1);
    this.onMutation();
    if (viewAllClick == null) {
      this.viewAllClick = null;
    } else {
      // Wraps the model-aware listener so the view receives an ordinary View.OnClickListener. Each
      // call creates a new wrapper object.
      this.viewAllClick = new WrappedEpoxyModelClickListener(viewAllClick);
    }

    return this;
  }

  @Override
  public GenieRecommendBuilder genieRecommendations(ArrayList<GenieModeGroup> pieChartData) {
    // Each builder-interface method delegates to its setter, so the same null check, bit tracking
    // and mutation guard apply.
    return this.setPieChartData(pieChartData);
  }

  @Override
  public GenieRecommendBuilder itemId(long id) {
    return (GenieRecommendBuilder)this.setId(id);
  }

  @Override
  public void addTo(EpoxyController carry) {
    super.addTo(carry);
    this.addWithDebugValidation(carry);
    // Runs after the model has been added. It throws when setPieChartData was never called, for
    // example when a controller sets only an id. An empty list passes, because only null is
    // refused.
    if (!this.assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setPieChartData");
    }
  }

  @Override
  public GenieRecommendBuilder genieRecommendClick(OnModelClickListener viewAllClick) {
    return (GenieRecommendBuilder)this.setViewAllClick(viewAllClick);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    } else if (!(o instanceof HomeGenieRecommendPieChartViewModel)) {
        return false;
    } else if (!super.equals(o)) {
        return false;
    } else {
      HomeGenieRecommendPieChartViewModel that = (HomeGenieRecommendPieChartViewModel)o;
      // Listeners are compared by nullness alone. Swapping one non-null listener for another
      // therefore leaves two models equal, and the diff sees no change.
      if (this.onBindListener == null != (that.onBindListener == null)) {
        return false;
      } else if (this.onUnbindListener == null != (that.onUnbindListener == null)) {
        return false;
      } else if (this.onVisibilityChangedListener == null != (that.onVisibilityChangedListener == null)) {
        return false;
      } else if (this.onVisibilityStateChangedListener == null != (that.onVisibilityStateChangedListener == null)) {
        return false;
      } else {
        label84: {
          // Chart data is compared with ArrayList.equals, element by element. Two null lists also
          // count as equal.
          if (this.pieChartData != null) {
            if (this.pieChartData.equals(that.pieChartData)) {
              break label84;
            }
          } else if (that.pieChartData == null) {
            break label84;
          }

          return false;
        }

        if (this.viewAllClick == null != (that.viewAllClick == null)) {
          return false;
        } else {
          return true;
        }
      }
    }
  }

  @Override
  protected int getDefaultLayout() {
    // Views come only from buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal models hash alike. Each listener adds 1 if set or 0 if not, the
    // list adds its content hash, and the running value is multiplied by 31 before each step.
    int result = super.hashCode();
    result = 31 * result + (this.onBindListener != null ? 1 : 0);
    result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (this.pieChartData != null ? this.pieChartData.hashCode() : 0);
    result = 31 * result + (this.viewAllClick != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    return (EpoxyModel)this.setId(id);
  }

  @Override
  public String toString() {
    // Only the data and the view-all listener are shown, followed by the base model's own string.
    return "HomeGenieRecommendPieChartViewModel_{pieChartData_ArrayList=" + this.pieChartData + ", viewAllClick_OnClickListener=" + this.viewAllClick + "}" + super.toString();
  }

  @Override
  public void bind(PortfolioPieChartView view) {
    super.bind(view);
    // The full bind pushes both properties every time, whatever the view held before, including a
    // null listener.
    view.setViewAllClick(this.viewAllClick);
    view.setPieChartData(this.pieChartData);
  }

  // Rebinds only the properties that differ from the previously bound model.
  @Override
  public void bind(PortfolioPieChartView view, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so everything is
    // rebound.
    if (!(previousModel instanceof HomeGenieRecommendPieChartViewModel)) {
      this.bind(view);
    } else {
      HomeGenieRecommendPieChartViewModel that = (HomeGenieRecommendPieChartViewModel)previousModel;
      super.bind(view);
      // The listener is pushed only when it appears or disappears. Moving from one non-null
      // listener to another does not call the view.
      if (this.viewAllClick == null != (that.viewAllClick == null)) {
        view.setViewAllClick(this.viewAllClick);
      }

      // The list is pushed only when it differs by equals. For example, a previous list [a, b]
      // followed by a new equal list [a, b] skips setPieChartData.
      if (this.pieChartData != null) {
        if (!this.pieChartData.equals(that.pieChartData)) {
          view.setPieChartData(this.pieChartData);
        }
      } else if (that.pieChartData != null) {
        view.setPieChartData(this.pieChartData);
      }

    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the card occupy a full row. With 2 spans per row, this
    // returns 2.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // No layout resource backs this view, so 0 is returned instead of a layout id.
    return 0;
  }
}
