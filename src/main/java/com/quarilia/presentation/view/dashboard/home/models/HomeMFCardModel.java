package com.quarilia.presentation.view.dashboard.home.models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

/**
 * Model for the {@link MfCard}
 */
public class HomeMFCardModel extends com.airbnb.epoxy.EpoxyModel<MfCard> implements
        com.airbnb.epoxy.GeneratedModel<MfCard>, HomeMFCardModelBuilder {

    /**
     * Bit 0 records that setMfCardClick was called, even with null.
     */
    private final BitSet assignedAttributes = new BitSet(1);

    private View.OnClickListener mfCardClick_OnClickListener = null;

    private com.airbnb.epoxy.OnModelBoundListener<HomeMFCardModel, MfCard> onModelBoundListener;
    private com.airbnb.epoxy.OnModelUnboundListener<HomeMFCardModel, MfCard> onModelUnboundListener;
    private com.airbnb.epoxy.OnModelVisibilityChangedListener<HomeMFCardModel, MfCard> onModelVisibilityChangedListener;
    private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<HomeMFCardModel, MfCard> onModelVisibilityStateChangedListener;

    /**
     * The card is created in code with full width and wrapped height. No layout resource exists,
     * so g1 throws.
     */
    @Override
    protected MfCard f1(ViewGroup parent) {
        MfCard v = new MfCard(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void r(MfCard object, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this, object, position);
        }
        x1("The model was changed during the bind call.", position);
    }

    @Override
    public void R0(com.airbnb.epoxy.EpoxyViewHolder holder, MfCard object, int position) {
        x1("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Goes to super.n1, because this.n1 calls setId and calling it here would recurse without end.
     */
    public HomeMFCardModel setId(long id) {
        super.n1(id);
        return this;
    }

    public HomeMFCardModel setMfCardClick(View.OnClickListener mfCardClick) {
        assignedAttributes.set(0);
        r1();
        this.mfCardClick_OnClickListener = mfCardClick;
        return this;
    }

    /**
     * Clears the click listener so a recycled MfCard does not keep calling into this model.
     */
    @Override
    public void w1(MfCard object) {
        super.w1(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this, object);
        }
        object.setMfCardClick(null);
    }

    @Override
    public HomeMFCardModelBuilder id(long id) {
        setId(id);
        return this;
    }

    /**
     * Unlike the news model, no attribute is required before adding.
     */
    @Override
    public void a1(com.airbnb.epoxy.EpoxyController controller) {
        super.a1(controller);
        b1(controller);
    }

    /**
     * The click listener counts only by nullness, so models with different non-null listeners are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeMFCardModel)) return false;
        if (!super.equals(o)) return false;

        HomeMFCardModel that = (HomeMFCardModel) o;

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
        if ((mfCardClick_OnClickListener == null) != (that.mfCardClick_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    protected int g1() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (mfCardClick_OnClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel n1(long id) {
        setId(id);
        return this;
    }

    @Override
    public HomeMFCardModelBuilder mfCardClick(View.OnClickListener mfCardClick_OnClickListener) {
        setMfCardClick(mfCardClick_OnClickListener);
        return this;
    }

    @Override
    public String toString() {
        return "HomeMFCardLayoutViewModel_{" +
                "mfCardClick_OnClickListener=" + mfCardClick_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public void c1(MfCard object) {
        super.c1(object);
        object.setMfCardClick(mfCardClick_OnClickListener);
    }

    /**
     * A new click listener is pushed only when it flips between null and non-null. A different
     * non-null listener does not replace the one already on the card.
     */
    @Override
    public void d1(MfCard object, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeMFCardModel)) {
            c1(object);
            return;
        }
        HomeMFCardModel that = (HomeMFCardModel) previousModel;
        super.c1(object);

        if ((mfCardClick_OnClickListener == null) != (that.mfCardClick_OnClickListener == null)) {
            object.setMfCardClick(mfCardClick_OnClickListener);
        }
    }

    /**
     * Takes every span it is offered, e.g. 3 of 3.
     */
    @Override
    public int j1(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int k1() {
        return 0;
    }
}
