/*
 * Epoxy model for an InvestorProfileCard built in code, carrying risk and horizon text, a
 * visibility value for the more-questions area and a click listener for it. Setters set bits in
 * assignedFields and call onMutation, and addTo demands both risk and horizon before the model is
 * accepted. bind writes everything to the card, using showMoreQuestion when no visibility was set,
 * while the two-argument bind writes only fields that differ from the previous model. equals and
 * hashCode compare text and the visibility int by value and listeners only by presence.
 */
package com.quarilia.presentation.view.dashboard.home.models;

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

import java.util.BitSet;

public class InvestorProfileModel extends EpoxyModel<InvestorProfileCard>
    implements GeneratedModel<InvestorProfileCard>, InvestorProfileModelBuilder {

  /**
   * Bit 0 is visibility, 1 risk, 2 horizon, 3 the click listener. addTo requires bits 1 and 2, and
   * bit 0 decides in bind whether the stored int or showMoreQuestion is applied.
   */
  private final BitSet assignedFields = new BitSet(4);

  /**
   * Used by bind only when bit 0 is set; otherwise its default 0 is not written to the card.
   */
  private int moreQuestionVisibility;
  private StringAttributeData investorRisk = new StringAttributeData();
  private StringAttributeData investorHorizon = new StringAttributeData();
  /**
   * Stored already wrapped, since setMoreQuestionsOnClick adapts the model-aware listener into a
   * plain View.OnClickListener.
   */
  private View.OnClickListener moreQuestionsOnClick = null;

  private OnModelBoundListener<InvestorProfileModel, InvestorProfileCard> boundListener;

  private OnModelUnboundListener<InvestorProfileModel, InvestorProfileCard> unbindListener;

  private OnModelVisibilityChangedListener<InvestorProfileModel, InvestorProfileCard> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<InvestorProfileModel, InvestorProfileCard> visibilityStateListener;

  @Override
  public InvestorProfileCard buildView(ViewGroup parent) {
    InvestorProfileCard view = new InvestorProfileCard(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(final InvestorProfileCard object, final int position) {
    OnModelBoundListener<InvestorProfileModel, InvestorProfileCard> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder errors, final InvestorProfileCard object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public InvestorProfileModel setId(long id) {
    super.id(id);
    return this;
  }

  public InvestorProfileModel setInvestorHorizon(CharSequence investorHorizon) {
    // onMutation and bit 2 come before the null check, so a null horizon still marks the field
    // assigned, throws, and keeps the old text.
    onMutation();
    assignedFields.set(2);
    if (investorHorizon == null) {
      throw new IllegalArgumentException("investorHorizon cannot be null");
    }
    this.investorHorizon.setValue(investorHorizon);
    return this;
  }

  public InvestorProfileModel setInvestorRisk(CharSequence investorRisk) {
    onMutation();
    assignedFields.set(1);
    if (investorRisk == null) {
      throw new IllegalArgumentException("investorRisk cannot be null");
    }
    this.investorRisk.setValue(investorRisk);
    return this;
  }

  public InvestorProfileModel setMoreQuestionVisibility(
      int moreQuestionVisibility) {
    assignedFields.set(0);
    onMutation();
    this.moreQuestionVisibility = moreQuestionVisibility;
    return this;
  }

  @Override
  public InvestorProfileModelBuilder moreQuestionVisibility(int moreQuestionVisibility) {
    return setMoreQuestionVisibility(moreQuestionVisibility);
  }

  public InvestorProfileModel setMoreQuestionsOnClick(
      OnModelClickListener<InvestorProfileModel, InvestorProfileCard> moreQuestionsOnClick) {
    assignedFields.set(3);
    onMutation();
    // Null clears the field; otherwise WrappedEpoxyModelClickListener turns the
    // OnModelClickListener, which is given the model and card, into a View.OnClickListener the
    // card can hold.
    if (moreQuestionsOnClick == null) {
      this.moreQuestionsOnClick = null;
    } else {
      this.moreQuestionsOnClick =
          new WrappedEpoxyModelClickListener<>(moreQuestionsOnClick);
    }
    return this;
  }

  @Override
  public void unbind(InvestorProfileCard object) {
    super.unbind(object);
    OnModelUnboundListener<InvestorProfileModel, InvestorProfileCard> listener = unbindListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Only the click listener is cleared, so a recycled card does not call back into this model;
    // text and visibility remain until the next bind.
    object.setMoreQuestionsOnCLick(null);
  }

  @Override
  public InvestorProfileModelBuilder investorHorizon(CharSequence investorHorizon) {
    return setInvestorHorizon(investorHorizon);
  }

  @Override
  public InvestorProfileModelBuilder investorRisk(CharSequence investorRisk) {
    return setInvestorRisk(investorRisk);
  }

  @Override
  public InvestorProfileModelBuilder moreQuestionsOnClick(
      OnModelClickListener moreQuestionsOnClick) {
    return setMoreQuestionsOnClick(moreQuestionsOnClick);
  }

  @Override
  public InvestorProfileModel id(long id) {
    return setId(id);
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
    // Risk is checked before horizon, so when both are missing the risk message is the one thrown.
    if (!assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for setInvestorRisk");
    }
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setInvestorHorizon");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof InvestorProfileModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InvestorProfileModel that = (InvestorProfileModel) o;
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
    // The int is compared even when unset, so two models that never set it both hold 0 and match
    // here.
    if (moreQuestionVisibility != that.moreQuestionVisibility) {
      return false;
    }
    if (investorRisk != null ? !investorRisk.equals(that.investorRisk)
        : that.investorRisk != null) {
      return false;
    }
    if (investorHorizon != null ? !investorHorizon.equals(that.investorHorizon)
        : that.investorHorizon != null) {
      return false;
    }
    return (moreQuestionsOnClick == null) == (that.moreQuestionsOnClick == null);
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    // The int is added as is; for example, a running result of 2 and a visibility of 4 give 31 * 2
    // + 4 = 66.
    result = 31 * result + moreQuestionVisibility;
    result = 31 * result + (investorRisk != null ? investorRisk.hashCode() : 0);
    result = 31 * result + (investorHorizon != null ? investorHorizon.hashCode() : 0);
    result = 31 * result + (moreQuestionsOnClick != null ? 1 : 0);
    return result;
  }


  @Override
  public String toString() {
    return "HomeUserInvestorProfileLayoutViewModel_{"
        + "moreQuestionVisibility_Int="
        + moreQuestionVisibility
        + ", investorRisk_StringAttributeData="
        + investorRisk
        + ", investorHorizon_StringAttributeData="
        + investorHorizon
        + ", moreQuestionsOnCLick_OnClickListener="
        + moreQuestionsOnClick
        + "}"
        + super.toString();
  }

  @Override
  public void bind(InvestorProfileCard object) {
    super.bind(object);
    // Both text fields are resolved with the card's Context at bind time.
    object.setInvestorRisk(investorRisk.toString(object.getContext()));
    object.setMoreQuestionsOnCLick(moreQuestionsOnClick);
    object.setInvestorHorizon(investorHorizon.toString(object.getContext()));
    // Without an explicit visibility the card's own showMoreQuestion state is applied instead of
    // writing the default 0.
    if (assignedFields.get(0)) {
      object.setMoreQuestionVisibility(moreQuestionVisibility);
    } else {
      object.showMoreQuestion();
    }
  }

  @Override
  public void bind(InvestorProfileCard object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so the full bind runs.
    if (!(previousModel instanceof InvestorProfileModel)) {
      bind(object);
      return;
    }
    InvestorProfileModel that = (InvestorProfileModel) previousModel;
    super.bind(object);
    if (investorRisk != null ? !investorRisk.equals(that.investorRisk)
        : that.investorRisk != null) {
      object.setInvestorRisk(investorRisk.toString(object.getContext()));
    }
    // The listener is re-set only when it appears or disappears, matching equals.
    if ((moreQuestionsOnClick == null) != (that.moreQuestionsOnClick == null)) {
      object.setMoreQuestionsOnCLick(moreQuestionsOnClick);
    }
    if (investorHorizon != null ? !investorHorizon.equals(that.investorHorizon)
        : that.investorHorizon != null) {
      object.setInvestorHorizon(investorHorizon.toString(object.getContext()));
    }
    // Cases: set now and differing from the previous int writes the new value; set now and equal
    // writes nothing; unset now but set before calls showMoreQuestion to undo the old value; unset
    // on both writes nothing because the card already shows that state from its last bind.
    if (assignedFields.get(0)) {
      if (moreQuestionVisibility != that.moreQuestionVisibility) {
        object.setMoreQuestionVisibility(moreQuestionVisibility);
      }
    } else if (that.assignedFields.get(0)) {
      object.showMoreQuestion();
    }
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returning the full span count makes the card fill a whole grid row.
    return width;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
