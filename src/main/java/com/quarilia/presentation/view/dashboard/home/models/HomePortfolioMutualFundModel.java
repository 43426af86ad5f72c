/*
 * Epoxy model that builds a MutualFundCard in code, keeps a fund list, a title and click callbacks
 * set through chained setters, and writes them onto the card when Epoxy binds it. Each setter sets
 * a bit in assignedFields and calls onMutation, so Epoxy's pre- and post-bind checks can catch a
 * model changed after being added to a controller. addTo refuses a model without a title. equals
 * and hashCode compare the list and title by value but listeners only by whether they are null,
 * and the two-argument bind uses the same rules to write only what differs from the previous
 * model.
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
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class HomePortfolioMutualFundModel extends EpoxyModel<MutualFundCard>
    implements GeneratedModel<MutualFundCard>, HomePortfolioMutualFundModelBuilder {

  /**
   * Records which setters have run: bit 0 the list, 1 the title, 3 the tips click, 4 the view-all
   * listener, 5 the item click. addTo reads bit 1 to enforce the one required field.
   */
  private final BitSet assignedFields = new BitSet(6);

  private ArrayList<MfMarketAllModel> mfLists = null;
  /**
   * Starts non-null and holds the raw CharSequence; bind turns it into text with the card's
   * Context, so it is never dereferenced as null.
   */
  private StringAttributeData portFolioMutualFundTitle = new StringAttributeData();
  private View.OnLongClickListener headerLongClick = null;
  private View.OnClickListener tipsClick = null;
  private View.OnClickListener mfViewListener = null;
  private Function1<? super MfMarketAllModel, Unit> mfClick = null;

  /**
   * Called from handlePostBind; this and the other three model listeners count in equals and
   * hashCode only by whether they are null.
   */
  private OnModelBoundListener<HomePortfolioMutualFundModel, MutualFundCard> boundListener;

  private OnModelUnboundListener<HomePortfolioMutualFundModel, MutualFundCard> unbindListener;

  private OnModelVisibilityChangedListener<HomePortfolioMutualFundModel, MutualFundCard> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<HomePortfolioMutualFundModel, MutualFundCard> visibilityStateListener;

  @Override
  public MutualFundCard buildView(ViewGroup parent) {
    // The card is built in code rather than inflated, which is why getDefaultLayout throws; it
    // takes the parent's full width and wraps its height.
    MutualFundCard view = new MutualFundCard(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(MutualFundCard object, int position) {
    OnModelBoundListener<HomePortfolioMutualFundModel, MutualFundCard> listener = this.boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model during bind is reported
    // with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder errors, MutualFundCard object, int position) {
    // Epoxy compares the model's current hash with the one recorded when it was added and throws
    // if a setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * setId, id and the builder path all end here, storing the id through EpoxyModel.id and
   * returning the concrete type for chaining.
   */
  public HomePortfolioMutualFundModel setId2(long id) {
    super.id(id);
    return this;
  }

  public HomePortfolioMutualFundModel setMfClick(
      Function1<? super MfMarketAllModel, Unit> mfClick) {
    this.assignedFields.set(5);
    // onMutation runs before the new value is stored, so Epoxy can flag a model changed after
    // being added to a controller.
    onMutation();
    this.mfClick = mfClick;
    return this;
  }

  public HomePortfolioMutualFundModel setMfLists(ArrayList<MfMarketAllModel> mfLists) {
    this.assignedFields.set(0);
    onMutation();
    this.mfLists = mfLists;
    return this;
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setArenaList(ArrayList mfLists) {
    return setMfLists(mfLists);
  }

  public HomePortfolioMutualFundModel setMfViewListener(View.OnClickListener mfViewListener) {
    this.assignedFields.set(4);
    onMutation();
    this.mfViewListener = mfViewListener;
    return this;
  }

  public HomePortfolioMutualFundModel setPortFolioMutualFundTitle(CharSequence title) {
    // onMutation and bit 1 happen before the null check, so a null title marks the field assigned,
    // throws, and leaves the previous text in place.
    onMutation();
    this.assignedFields.set(1);
    if (title == null) {
      throw new IllegalArgumentException("portFolioMutualFundTitle cannot be null");
    }
    this.portFolioMutualFundTitle.setValue(title);
    return this;
  }

  public HomePortfolioMutualFundModel setTipsClick(View.OnClickListener tipsClick) {
    this.assignedFields.set(3);
    onMutation();
    this.tipsClick = tipsClick;
    return this;
  }

  @Override
  public void unbind(MutualFundCard object) {
    // Clears every callback on the card so a recycled view keeps no reference to this model's
    // listeners; title and list stay until the next bind overwrites them.
    super.unbind(object);
    OnModelUnboundListener<HomePortfolioMutualFundModel, MutualFundCard> listener = this.unbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    object.setHeaderLongClick(null);
    object.setTipsClick(null);
    object.setMfViewListener(null);
    object.setMfClick(null);
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setId(long id) {
    return setId2(id);
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    // Records the model's state for the later pre- and post-bind checks.
    addWithDebugValidation(holder);
    // Only the title is required; the list and all callbacks may stay null.
    if (!this.assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for setPortFolioMutualFundTitle");
    }
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setArenaListClick(View.OnClickListener onClickListener) {
    return setTipsClick(onClickListener);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomePortfolioMutualFundModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomePortfolioMutualFundModel that = (HomePortfolioMutualFundModel) o;
    // Listeners count only by presence, so replacing one lambda with another does not make the
    // models unequal or trigger a rebind on its own.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    // ArrayList.equals compares element by element, so a new list with equal items counts as
    // unchanged.
    if (mfLists != null ? !mfLists.equals(that.mfLists) : that.mfLists != null) {
      return false;
    }
    if (portFolioMutualFundTitle != null
        ? !portFolioMutualFundTitle.equals(that.portFolioMutualFundTitle)
        : that.portFolioMutualFundTitle != null) {
      return false;
    }
    if ((headerLongClick == null) != (that.headerLongClick == null)) {
      return false;
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      return false;
    }
    if ((mfViewListener == null) != (that.mfViewListener == null)) {
      return false;
    }
    return (mfClick == null) == (that.mfClick == null);
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Mirrors equals: listeners add 1 or 0 for presence and data fields add their own hash, so
    // equal models always hash alike.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (mfLists != null ? mfLists.hashCode() : 0);
    result =
        31 * result
            + (portFolioMutualFundTitle != null ? portFolioMutualFundTitle.hashCode() : 0);
    result = 31 * result + (headerLongClick != null ? 1 : 0);
    result = 31 * result + (tipsClick != null ? 1 : 0);
    result = 31 * result + (mfViewListener != null ? 1 : 0);
    result = 31 * result + (mfClick != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    return setId2(id);
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setTitle(CharSequence title) {
    return setPortFolioMutualFundTitle(title);
  }

  @Override
  public String toString() {
    return "HomePfolioMutualFundLayoutviewModel_{"
        + "mfLists_ArrayList="
        + mfLists
        + ", portFolioMutualFundTitle_StringAttributeData="
        + portFolioMutualFundTitle
        + ", headerLongClick_OnLongClickListener="
        + headerLongClick
        + ", tipsClick_OnClickListener="
        + tipsClick
        + ", mfViewListener_OnClickListener="
        + mfViewListener
        + "}"
        + super.toString();
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setArenaItemClick(Function1 mfClick) {
    return setMfClick(mfClick);
  }

  @Override
  public void bind(MutualFundCard object) {
    super.bind(object);
    object.setPortFolioMutualFundTitle(portFolioMutualFundTitle.toString(object.getContext()));
    object.setHeaderLongClick(headerLongClick);
    object.setTipsClick(tipsClick);
    object.setMfViewListener(mfViewListener);
    object.setMfClick(mfClick);
    object.setMfLists(mfLists);
  }

  @Override
  public HomePortfolioMutualFundModelBuilder setViewAllClick(View.OnClickListener onClickListener) {
    return setMfViewListener(onClickListener);
  }

  @Override
  public void bind(MutualFundCard object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so everything goes through the full bind.
    if (!(previousModel instanceof HomePortfolioMutualFundModel)) {
      bind(object);
      return;
    }
    HomePortfolioMutualFundModel that = (HomePortfolioMutualFundModel) previousModel;
    // super.bind is called directly instead of bind(object) so only the fields that differ below
    // are written to the card.
    super.bind(object);
    if (portFolioMutualFundTitle != null
        ? !portFolioMutualFundTitle.equals(that.portFolioMutualFundTitle)
        : that.portFolioMutualFundTitle != null) {
      object.setPortFolioMutualFundTitle(portFolioMutualFundTitle.toString(object.getContext()));
    }
    // A listener is re-set only when one side is null and the other is not, the same rule equals
    // uses.
    if ((headerLongClick == null) != (that.headerLongClick == null)) {
      object.setHeaderLongClick(headerLongClick);
    }
    if ((tipsClick == null) != (that.tipsClick == null)) {
      object.setTipsClick(tipsClick);
    }
    if ((mfViewListener == null) != (that.mfViewListener == null)) {
      object.setMfViewListener(mfViewListener);
    }
    if ((mfClick == null) != (that.mfClick == null)) {
      object.setMfClick(mfClick);
    }
    // Example: an old list [A, B] and a new list [A, B] are equal, so setMfLists is skipped; a new
    // [A, B, C] would be written.
    if (mfLists != null ? !mfLists.equals(that.mfLists) : that.mfLists != null) {
      object.setMfLists(mfLists);
    }
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    return width;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
