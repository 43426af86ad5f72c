/*
 * Feeds a PortfolioStockCard into an Epoxy list. The card is built in code and bound with a header
 * visibility, a required portfolio list, a per-portfolio callback and two click listeners. Each
 * setter marks its bit and calls onMutation, and addTo throws unless the list was set. The
 * StockBuySellModelBuilder methods forward to these setters under different names. A full bind
 * pushes every value, while the diffing bind pushes only changed ones and falls back to showHeader
 * when no visibility was set.
 */
package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio;

import java.util.ArrayList;
import java.util.BitSet;

public class PortfolioStockModel extends com.airbnb.epoxy.EpoxyModel<PortfolioStockCard>
    implements com.airbnb.epoxy.GeneratedModel<PortfolioStockCard>, StockBuySellModelBuilder {
  /**
   * Bits 0 to 4 follow the setters in order: header visibility, portfolio list, portfolio
   * callback, new-portfolio click and import click. Bit 0 decides between setHeaderVisibility and
   * showHeader on bind; bit 1 is required by addTo.
   */
  private final BitSet assignedFields = new BitSet(5);
  private int headerVisibility;
  /**
   * Stored by reference. Changing the list after addTo changes hashCode and trips the bind-time
   * checks.
   */
  private ArrayList<Portfolio> portfolioDetail;
  /**
   * Receives the chosen Portfolio and returns kotlin.Unit. It is stored unwrapped and handed to
   * the card as it is.
   */
  private kotlin.jvm.functions.Function1<? super Portfolio, kotlin.Unit> portfolioListener = null;
  private View.OnClickListener newPortfolioClick = null;
  private View.OnClickListener importPortfolioClick = null;
  private com.airbnb.epoxy.OnModelBoundListener<PortfolioStockModel, PortfolioStockCard> onModelBoundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<PortfolioStockModel, PortfolioStockCard> onModelUnboundListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<PortfolioStockModel, PortfolioStockCard> onVisibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<PortfolioStockModel, PortfolioStockCard> onVisibilityStateChangedListener;

  @Override
  public PortfolioStockCard buildView(ViewGroup parent) {
    // No layout resource backs the card, so it is created directly with full width and content
    // height.
    PortfolioStockCard view = new PortfolioStockCard(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected int getDefaultLayout() {
    // The card always comes from buildView, so this layout lookup must never be reached.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(PortfolioStockCard object, int position) {
    com.airbnb.epoxy.OnModelBoundListener<PortfolioStockModel, PortfolioStockCard> listener = onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Also catches a bound listener that edits the model, because the hash check runs after it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, PortfolioStockCard object, int position) {
    // Throws if the model was edited between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Sets the visibility of the header card.
   */
  public PortfolioStockModel setHeaderVisibility(int headerVisibility) {
    this.assignedFields.set(0);
    onMutation();
    this.headerVisibility = headerVisibility;
    return this;
  }

  /**
   * Set Portfolio Details
   */
  public PortfolioStockModel setPortfolioDetail(ArrayList<Portfolio> setPortfolioDetail_ArrayList) {
    // A null argument is rejected before the bit, onMutation or the field are touched, so the
    // model is left as it was.
    if (setPortfolioDetail_ArrayList == null) {
      throw new IllegalArgumentException("setPortfolioDetail cannot be null");
    }
    this.assignedFields.set(1);
    onMutation();
    this.portfolioDetail = setPortfolioDetail_ArrayList;
    return this;
  }

  /**
   * Click Listener for Portfolio Item;
   */
  public PortfolioStockModel setPortfolioListener(
      kotlin.jvm.functions.Function1<? super Portfolio, kotlin.Unit> portfolioListener) {
    this.assignedFields.set(2);
    onMutation();
    this.portfolioListener = portfolioListener;
    return this;
  }

  /**
   * Click Listener for New Portfolio
   */
  public PortfolioStockModel setNewPortfolioClick(
      View.OnClickListener newPortfolioClick_OnClickListener) {
    this.assignedFields.set(3);
    onMutation();
    // A plain View.OnClickListener kept as it is; null leaves the card's button without a listener
    // after bind.
    this.newPortfolioClick = newPortfolioClick_OnClickListener;
    return this;
  }

  /**
   * Click Listener for Import Portfolio
   */
  public PortfolioStockModel setImportPortfolioClick(
      View.OnClickListener importPortfolioClick_OnClickListener) {
    this.assignedFields.set(4);
    onMutation();
    this.importPortfolioClick = importPortfolioClick_OnClickListener;
    return this;
  }

  @Override
  public PortfolioStockModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public StockBuySellModelBuilder buySellType(int p0) {
    // The builder methods map as follows: buySellType to setHeaderVisibility, orderOptions to
    // setPortfolioDetail, onCancelClick to setNewPortfolioClick, onConfirmClick to
    // setImportPortfolioClick and onSelectListener to setPortfolioListener.
    setHeaderVisibility(p0);
    return this;
  }

  @Override
  public StockBuySellModelBuilder orderOptions(ArrayList p0) {
    // The raw ArrayList is passed on with no element type check; null still throws in
    // setPortfolioDetail.
    setPortfolioDetail(p0);
    return this;
  }

  @Override
  public StockBuySellModelBuilder onCancelClick(View.OnClickListener p0) {
    setNewPortfolioClick(p0);
    return this;
  }

  @Override
  public StockBuySellModelBuilder onConfirmClick(View.OnClickListener p0) {
    setImportPortfolioClick(p0);
    return this;
  }

  @Override
  public StockBuySellModelBuilder onSelectListener(kotlin.jvm.functions.Function1 p0) {
    setPortfolioListener(p0);
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
    // This check runs after super.addTo and addWithDebugValidation, so a model with no portfolio
    // list has already reached the controller when the IllegalStateException is thrown.
    if (!assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for setSetPortfolioDetail");
    }
  }

  @Override
  protected int getViewType() {
    // Zero makes Epoxy derive the view type from this model class.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the total span count that Epoxy passes first, so the card spans the full row.
    return width;
  }

  @Override
  public void unbind(PortfolioStockCard holder) {
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
    // The three callbacks are cleared so a recycled card cannot call into this model. Header
    // visibility and the list stay on the view until the next bind.
    holder.setPortfolioListener(null);
    holder.setNewPortfolioClick(null);
    holder.setImportPortfolioClick(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PortfolioStockModel)) return false;
    if (!super.equals(o)) return false;
    PortfolioStockModel that = (PortfolioStockModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    // Header visibility and the portfolio list compare by value, while the callbacks compare only
    // by null-ness.
    if (headerVisibility != that.headerVisibility) {
      return false;
    }
    // Two null lists count as equal; otherwise ArrayList.equals compares the elements in order.
    if (portfolioDetail != null ? !portfolioDetail.equals(that.portfolioDetail) : that.portfolioDetail != null) {
      return false;
    }
    if ((portfolioListener == null) != (that.portfolioListener == null)) {
      return false;
    }
    if ((newPortfolioClick == null) != (that.newPortfolioClick == null)) {
      return false;
    }
    if ((importPortfolioClick == null) != (that.importPortfolioClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    // Five more multiplications by 31 follow this term, so two models whose headerVisibility
    // differs by 1 have hashes that differ by 31^5, which is 28629151, other fields being equal.
    result = 31 * result + headerVisibility;
    result = 31 * result + (portfolioDetail != null ? portfolioDetail.hashCode() : 0);
    result = 31 * result + (portfolioListener != null ? 1 : 0);
    result = 31 * result + (newPortfolioClick != null ? 1 : 0);
    result = 31 * result + (importPortfolioClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomePfolioStockLayoutviewModel_{"
        + "headerVisibility_Int=" + headerVisibility
        + ", setPortfolioDetail_ArrayList=" + portfolioDetail
        + ", newPortfolioClick_OnClickListener=" + newPortfolioClick
        + ", importPortfolioClick_OnClickListener=" + importPortfolioClick
        + "}"
        + super.toString();
  }

  @Override
  public void bind(PortfolioStockCard object) {
    super.bind(object);
    object.setPortfolioListener(portfolioListener);
    // If setHeaderVisibility was never called, showHeader restores the card's default header
    // instead of passing the field's unset value of 0.
    if (assignedFields.get(0)) {
    object.setHeaderVisibility(headerVisibility);
    } else {
    object.showHeader();
    }
    object.setNewPortfolioClick(newPortfolioClick);
    // portfolioDetail is non-null whenever addTo succeeded, because the setter rejects null and
    // addTo requires the setter to have been called.
    object.setSetPortfolioDetail(portfolioDetail);
    object.setImportPortfolioClick(importPortfolioClick);
  }

  @Override
  public void bind(PortfolioStockCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
    if (!(previousModel instanceof PortfolioStockModel)) {
      bind(object);
      return;
    }
    // Only rebind the properties that differ from the previously bound model.
    PortfolioStockModel that = (PortfolioStockModel) previousModel;
    super.bind(object);
    // Callbacks are re-pushed only when they change between null and non-null, so a different
    // non-null callback leaves the earlier one on the card.
    if ((portfolioListener == null) != (that.portfolioListener == null)) {
      object.setPortfolioListener(portfolioListener);
    }
    // This model set a visibility: push it only when it differs from the previous model's field.
    // This model set none but the previous one did: call showHeader to undo the earlier value.
    // Neither set one: leave the card alone. If this model sets 0 and the previous one never set a
    // value, that comparison finds no difference and nothing is pushed.
    if (assignedFields.get(0)) {
      if (headerVisibility != that.headerVisibility) {
        object.setHeaderVisibility(headerVisibility);
      }
    } else {
    if (that.assignedFields.get(0)) {
      object.showHeader();
    }
    }
    if ((newPortfolioClick == null) != (that.newPortfolioClick == null)) {
      object.setNewPortfolioClick(newPortfolioClick);
    }
    // An equal but separate list does not trigger a rebind, because the lists compare by value.
    if (portfolioDetail != null ? !portfolioDetail.equals(that.portfolioDetail) : that.portfolioDetail != null) {
      object.setSetPortfolioDetail(portfolioDetail);
    }
    if ((importPortfolioClick == null) != (that.importPortfolioClick == null)) {
      object.setImportPortfolioClick(importPortfolioClick);
    }
  }

  public PortfolioStockModel setId(long id) {
    // Sets the base id that Epoxy uses to match this card across list updates.
    super.id(id);
    return this;
  }

}
