/*
 * Epoxy model for a full-width NestedNewsView built in code and fed a required list of
 * ElementsModelItem entries. The list arrives through setNews or the NewsSectionBuilder methods,
 * must be non-null, and must be set before addTo. Equality and hashing use the list's contents.
 * The diffing bind pushes the list to the view only when it differs from the previous model's
 * list. Binding is bracketed by checks that no setter ran after the model joined the controller.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.quarilia.presentation.view.dashboard.news2.data.ElementsModelItem;

import java.util.ArrayList;
import java.util.BitSet;

public class HomePfolioNews3LayoutViewModel
    extends EpoxyModel<NestedNewsView>
    implements GeneratedModel<NestedNewsView>,
        NewsSectionBuilder {

  /**
   * Lifecycle listeners. equals and hashCode count each one only by whether it is set.
   */
  private OnModelBoundListener<HomePfolioNews3LayoutViewModel, NestedNewsView> onBindListener;
  private OnModelUnboundListener<HomePfolioNews3LayoutViewModel, NestedNewsView> onUnbindListener;
  private OnModelVisibilityChangedListener<HomePfolioNews3LayoutViewModel, NestedNewsView> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<HomePfolioNews3LayoutViewModel, NestedNewsView> onVisibilityStateChangedListener;
  /**
   * One bit, set once setNews has stored a list. addTo requires it.
   */
  private final BitSet assignedFields = new BitSet(1);
  private ArrayList<ElementsModelItem> news;

  public HomePfolioNews3LayoutViewModel() {
  }

  @Override
  public NestedNewsView buildView(ViewGroup parent) {
    // Made in code, at the parent's full width, with its height taken from content.
    NestedNewsView view = new NestedNewsView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(NestedNewsView view, int position) {
    // Validation follows the listener call, so changes made inside the listener are caught.
    OnModelBoundListener<HomePfolioNews3LayoutViewModel, NestedNewsView> listener = this.onBindListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NestedNewsView view, int position) {
    // Throws when the model changed after being added to the controller.
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public HomePfolioNews3LayoutViewModel setId(long id) {
    super.id(id);
    return this;
  }

  public HomePfolioNews3LayoutViewModel setNews(ArrayList<ElementsModelItem> news) {
    // Null is rejected before any state changes, so a set bit always means a non-null list.
    if (news == null) {
      throw new IllegalArgumentException("setNews cannot be null");
    } else {
      this.assignedFields.set(0);
      // onMutation runs before the field is written, so a refused change keeps the old list.
      this.onMutation();
      this.news = news;
      return this;
    }
  }

  /**
   * Nothing is cleared on the view, because this model passes it no listeners, only the news list.
   */
  @Override
  public void unbind(NestedNewsView view) {
    super.unbind(view);
    OnModelUnboundListener<HomePfolioNews3LayoutViewModel, NestedNewsView> listener = this.onUnbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

  }

  @Override
  public NewsSectionBuilder itemId(long id) {
    // Builder alias for setId, so the model can be configured through NewsSectionBuilder.
    return (NewsSectionBuilder)this.setId(id);
  }

  @Override
  public void addTo(EpoxyController carry) {
    super.addTo(carry);
    this.addWithDebugValidation(carry);
    // Fails when no news list was given. An empty list is accepted, because only null is refused.
    if (!this.assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setSetNews");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    } else if (!(o instanceof HomePfolioNews3LayoutViewModel)) {
        return false;
    } else if (!super.equals(o)) {
        return false;
    } else {
      HomePfolioNews3LayoutViewModel that = (HomePfolioNews3LayoutViewModel)o;
      if (this.onBindListener == null != (that.onBindListener == null)) {
        return false;
      } else if (this.onUnbindListener == null != (that.onUnbindListener == null)) {
        return false;
      } else if (this.onVisibilityChangedListener == null != (that.onVisibilityChangedListener == null)) {
        return false;
      } else if (this.onVisibilityStateChangedListener == null != (that.onVisibilityStateChangedListener == null)) {
        return false;
      } else {
        // News lists are compared with ArrayList.equals, element by element. Two null lists also
        // match.
        if (this.news != null) {
          if (this.news.equals(that.news)) {
            return true;
          }
        } else if (that.news == null) {
          return true;
        }

        return false;
      }
    }
  }

  @Override
  public NewsSectionBuilder news(ArrayList news) {
    // Takes a raw ArrayList to satisfy the interface and forwards it unchecked to setNews, whose
    // null check still applies.
    return this.setNews(news);
  }

  @Override
  protected int getDefaultLayout() {
    // The view comes from buildView, so a layout resource lookup is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Built to match equals: 1 or 0 per listener, then the list's content hash, with the running
    // value multiplied by 31 at each step.
    int result = super.hashCode();
    result = 31 * result + (this.onBindListener != null ? 1 : 0);
    result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (this.news != null ? this.news.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    return (EpoxyModel)this.setId(id);
  }

  @Override
  public String toString() {
    // Shows the news list, then the base model's text.
    return "HomePfolioNews3LayoutViewModel_{setNews_ArrayList=" + news + "}" + super.toString();
  }

  @Override
  public void bind(NestedNewsView view) {
    super.bind(view);
    // The full bind always sends the list, whatever the view showed before.
    view.setSetNews(this.news);
  }

  // Rebinds only the properties that differ from the previously bound model.
  @Override
  public void bind(NestedNewsView view, EpoxyModel previousModel) {
    // Another model class gives no comparison point, so the full bind runs.
    if (!(previousModel instanceof HomePfolioNews3LayoutViewModel)) {
      this.bind(view);
    } else {
      HomePfolioNews3LayoutViewModel that = (HomePfolioNews3LayoutViewModel)previousModel;
      super.bind(view);
      // The view call is skipped when the lists are equal. For example, rebinding with a new list
      // that holds the same items leaves the view untouched.
      if (this.news != null) {
        if (!this.news.equals(that.news)) {
          view.setSetNews(this.news);
        }
      } else if (that.news != null) {
        view.setSetNews(this.news);
      }

    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so the news block fills its row.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // 0 is used instead of a layout id, since no layout resource exists for this view.
    return 0;
  }
}
