/*
 * Holds the stock list, title and callbacks for one volume shocker item in an Epoxy list, and
 * copies them onto a VolumeShockerView that it creates in code. Callers chain the setters; every
 * setter except id marks a bit in assignedFields and calls onMutation. The model is then added to
 * an EpoxyController, where addTo rejects it unless the list and the title were set. Epoxy then
 * runs handlePreBind, a bind method and handlePostBind, and later unbind, and the pre-bind and
 * post-bind checks reject changes made after the model was added. equals, hashCode and the diffing
 * bind compare data by value but compare callbacks only by whether they are present.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem;

import java.util.ArrayList;
import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model that binds volume shocker data to a programmatically created {@link VolumeShockerView}.
 */
public class VolumeShockerModel extends EpoxyModel<VolumeShockerView>
        implements GeneratedModel<VolumeShockerView>, VolumeShockerBuilder {
    /**
     * Holds one bit for each setter that has been called: 0 for the stock list, 1 for the title, 3
     * for clear bit, 4 for tips click, 6 for the list listener and 7 for bottom click. addTo
     * requires only bits 0 and 1.
     */
    private final BitSet assignedFields = new BitSet(8);
    /**
     * Stays null until setVolumeShocker runs, and that setter rejects null, so any model that
     * passes addTo has a list.
     */
    private ArrayList<MarketStockItem> volumeShocker;
    /**
     * Created up front so it is never null. Its text is resolved against the view's Context at
     * bind time.
     */
    private StringAttributeData volumeShockerTitle = new StringAttributeData();
    /**
     * Passed to the view on bind and cleared on unbind. equals and hashCode count it only by
     * whether it is null.
     */
    private View.OnLongClickListener headerLongClickListener = null;
    private Function1<? super View, Unit> clearBitClick = null;
    private View.OnClickListener tipsClick = null;
    /**
     * Like headerLongClickListener, it is set on the view by bind, cleared by unbind and compared
     * only by presence.
     */
    private View.OnClickListener onClickListener = null;
    private View.OnClickListener volumeShockerListener = null;
    private Function1<? super MarketStockItem, Unit> volumeShockerBottomClick = null;
    /**
     * Optional hook that handlePostBind calls after each bind.
     */
    private OnModelBoundListener<VolumeShockerModel, VolumeShockerView> onModelBoundListener_epoxyGeneratedModelFieldHook;
    /**
     * Optional hook that unbind calls after the superclass unbind has run.
     */
    private OnModelUnboundListener<VolumeShockerModel, VolumeShockerView> onModelUnboundListener_epoxyGeneratedModelFieldHook;
    /**
     * This hook and the next are read only by equals and hashCode, which check only whether each
     * one is set.
     */
    private OnModelVisibilityStateChangedListener<VolumeShockerModel, VolumeShockerView> onModelVisibilityChangedListener_epoxyGeneratedModelFieldHook;
    private OnModelVisibilityChangedListener<VolumeShockerModel, VolumeShockerView> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldHook;

    /**
     * Runs before binding and checks that the model has not changed since it was added to the
     * controller, reporting position i if it has.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, VolumeShockerView VolumeShockerView, final int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public VolumeShockerModel setVolumeShockerTitle(CharSequence charSequence) {
        onMutation();
        assignedFields.set(1);

        if (charSequence == null) {
            throw new IllegalArgumentException("volumeShockerTitle cannot be null");
        }
        // The text is stored in the StringAttributeData wrapper, so equals and the diffing bind
        // compare it through that wrapper's equals.
        volumeShockerTitle.setValue(charSequence);
        return this;
    }

    @Override
    public VolumeShockerModel setVolumeShocker(ArrayList<MarketStockItem> arrayList) {
        // Null is rejected before the bit is set, so bit 0 being set means a non-null list was
        // stored.
        if (arrayList == null) {
            throw new IllegalArgumentException("volumeShocker cannot be null");
        }
        assignedFields.set(0);
        onMutation();
        // The reference is stored without copying. Comparisons use ArrayList.equals, so two lists
        // with equal elements in the same order count as unchanged.
        this.volumeShocker = arrayList;
        return this;
    }

    @Override
    public VolumeShockerModel setVolumeShockerListener(View.OnClickListener onClickListener) {
        // Null is accepted here and the bit is still set. A null listener is passed to the view as
        // null on bind.
        assignedFields.set(6);
        onMutation();
        volumeShockerListener = onClickListener;
        return this;
    }

    @Override
    public VolumeShockerModel setVolumeShockerBottomClick(Function1<? super MarketStockItem, Unit> function1) {
        assignedFields.set(7);
        onMutation();
        volumeShockerBottomClick = function1;
        return this;
    }

    @Override
    public VolumeShockerModel setTipsClick(View.OnClickListener onClickListener) {
        assignedFields.set(4);
        onMutation();
        this.tipsClick = onClickListener;
        return this;
    }

    @Override
    public void handlePostBind(VolumeShockerView VolumeShockerView, int i) {
        // The bound hook runs before the second state check, so a hook that changes the model
        // makes the check that follows fail.
        if (onModelBoundListener_epoxyGeneratedModelFieldHook != null) {
            onModelBoundListener_epoxyGeneratedModelFieldHook.onModelBound(this, VolumeShockerView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public VolumeShockerModel setClearBitClick(Function1<? super View, Unit> function1) {
        assignedFields.set(3);
        onMutation();
        clearBitClick = function1;
        return this;
    }

    @Override
    public VolumeShockerModel id(long constantEpoxyId) {
        // Delegates to EpoxyModel.id and only narrows the return type so calls can keep chaining.
        super.id(constantEpoxyId);
        return this;
    }

    @Override
    public void unbind(VolumeShockerView VolumeShockerView) {
        super.unbind(VolumeShockerView);
        if (onModelUnboundListener_epoxyGeneratedModelFieldHook != null) {
            onModelUnboundListener_epoxyGeneratedModelFieldHook.onModelUnbound(this, VolumeShockerView);
        }
        // Every callback on the view is set to null, so the view keeps none of this model's
        // listeners after unbinding. The list and the title are left as they are.
        VolumeShockerView.setHeaderLongClickListener(null);
        VolumeShockerView.setClearBitClick(null);
        VolumeShockerView.setTipsClick(null);
        VolumeShockerView.setOnClickListener(null);
        VolumeShockerView.setVolumeShockerListener(null);
        VolumeShockerView.setVolumeShockerBottomClick(null);
    }

    @Override
    protected int getViewType() {
        // Every instance reports the same view type, 0.
        return 0;
    }

    @Override
    protected int getDefaultLayout() {
        // This model has no layout resource, because its views come from buildView, so a call here
        // throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public VolumeShockerView buildView(ViewGroup viewGroup) {
        VolumeShockerView VolumeShockerView = new VolumeShockerView(viewGroup.getContext());
        // The view takes the full width of its parent and wraps its content in height.
        VolumeShockerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return VolumeShockerView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeShockerModel)) {
            return false;
        }
        // The superclass comparison runs first, and the fields below are checked only if it
        // passes.
        if (super.equals(obj)) {
            VolumeShockerModel VolumeShockerModel = (VolumeShockerModel) obj;
            // Hooks and callbacks are compared only by presence, so two models holding different
            // non-null listeners still count as equal.
            if ((onModelBoundListener_epoxyGeneratedModelFieldHook == null) != (VolumeShockerModel.onModelBoundListener_epoxyGeneratedModelFieldHook == null)) {
                return false;
            }
            if ((onModelUnboundListener_epoxyGeneratedModelFieldHook == null) != (VolumeShockerModel.onModelUnboundListener_epoxyGeneratedModelFieldHook == null)) {
                return false;
            }
            if ((onModelVisibilityChangedListener_epoxyGeneratedModelFieldHook == null) != (VolumeShockerModel.onModelVisibilityChangedListener_epoxyGeneratedModelFieldHook == null)) {
                return false;
            }
            if ((onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldHook == null) != (VolumeShockerModel.onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldHook == null)) {
                return false;
            }
            // The stock list and the title are compared by value.
            if (volumeShocker == null ? VolumeShockerModel.volumeShocker != null : !volumeShocker.equals(VolumeShockerModel.volumeShocker)) {
                return false;
            }
            if (volumeShockerTitle == null ? VolumeShockerModel.volumeShockerTitle != null : !volumeShockerTitle.equals(VolumeShockerModel.volumeShockerTitle)) {
                return false;
            }
            if ((headerLongClickListener == null) != (VolumeShockerModel.headerLongClickListener == null)) {
                return false;
            }
            if ((clearBitClick == null) != (VolumeShockerModel.clearBitClick == null)) {
                return false;
            }
            if ((tipsClick == null) != (VolumeShockerModel.tipsClick == null)) {
                return false;
            }
            if ((onClickListener == null) != (VolumeShockerModel.onClickListener == null)) {
                return false;
            }
            if ((volumeShockerListener == null) != (VolumeShockerModel.volumeShockerListener == null)) {
                return false;
            }
            return (volumeShockerBottomClick == null) == (VolumeShockerModel.volumeShockerBottomClick == null);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each hook or callback adds 1 if present and 0 if not, which matches equals. For example,
        // two models that differ only in which non-null tipsClick they hold get the same hash,
        // because both add 1 at that step.
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModelFieldHook != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModelFieldHook != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldHook != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModelFieldHook != null ? 1 : 0);
        // The list's part of the hash comes from ArrayList.hashCode, so lists that are equal by
        // value give equal hashes.
        result = 31 * result + (this.volumeShocker != null ? this.volumeShocker.hashCode() : 0);
        result = 31 * result + (this.volumeShockerTitle != null ? this.volumeShockerTitle.hashCode() : 0);
        result = 31 * result + (this.headerLongClickListener != null ? 1 : 0);
        result = 31 * result + (this.clearBitClick != null ? 1 : 0);
        result = 31 * result + (this.tipsClick != null ? 1 : 0);
        result = 31 * result + (this.onClickListener != null ? 1 : 0);
        result = 31 * result + (this.volumeShockerListener != null ? 1 : 0);
        result = 31 * result + (this.volumeShockerBottomClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the list, the title and four of the listeners, then the superclass text. The two
        // Function1 callbacks are not included.
        return "MarketViewLayoutVolumeShockerModel_{volumeShocker_ArrayList=" + this.volumeShocker + ", volumeShockerTitle_StringAttributeData=" + this.volumeShockerTitle + ", headerLongClickListener_OnLongClickListener=" + this.headerLongClickListener + ", tipsClick_OnClickListener=" + this.tipsClick + ", onClickListener_OnClickListener=" + this.onClickListener + ", volumeShockerListener_OnClickListener=" + this.volumeShockerListener + "}" + super.toString();
    }

    @Override
    public void bind(VolumeShockerView VolumeShockerView) {
        // Full bind: every field is pushed to the view, null callbacks included, so no callback
        // from a model bound earlier stays on the view.
        super.bind(VolumeShockerView);
        VolumeShockerView.setOnClickListener(this.onClickListener);
        VolumeShockerView.setVolumeShockerBottomClick(this.volumeShockerBottomClick);
        VolumeShockerView.setTipsClick(this.tipsClick);
        VolumeShockerView.setHeaderLongClickListener(this.headerLongClickListener);
        VolumeShockerView.setClearBitClick(this.clearBitClick);
        VolumeShockerView.setVolumeShocker(this.volumeShocker);
        VolumeShockerView.setVolumeShockerListener(this.volumeShockerListener);
        // On each full bind, the title wrapper is turned into text using the view's Context.
        VolumeShockerView.setVolumeShockerTitle(this.volumeShockerTitle.toString(VolumeShockerView.getContext()));
    }

    @Override
    public void bind(VolumeShockerView VolumeShockerView, EpoxyModel<?> sVar) {
        // Without a previous model of this type there is nothing to compare against, so a full
        // bind is done instead.
        if (!(sVar instanceof VolumeShockerModel)) {
            bind(VolumeShockerView);
            return;
        }
        VolumeShockerModel VolumeShockerModel = (VolumeShockerModel) sVar;
        super.bind(VolumeShockerView);
        // Each callback is set again only when exactly one of the two models has it. When both
        // models hold a listener, the view keeps the one it already has.
        if ((this.onClickListener == null) != (VolumeShockerModel.onClickListener == null)) {
            VolumeShockerView.setOnClickListener(this.onClickListener);
        }
        if ((this.volumeShockerBottomClick == null) != (VolumeShockerModel.volumeShockerBottomClick == null)) {
            VolumeShockerView.setVolumeShockerBottomClick(this.volumeShockerBottomClick);
        }
        if ((this.tipsClick == null) != (VolumeShockerModel.tipsClick == null)) {
            VolumeShockerView.setTipsClick(this.tipsClick);
        }
        if ((this.headerLongClickListener == null) != (VolumeShockerModel.headerLongClickListener == null)) {
            VolumeShockerView.setHeaderLongClickListener(this.headerLongClickListener);
        }
        if ((this.clearBitClick == null) != (VolumeShockerModel.clearBitClick == null)) {
            VolumeShockerView.setClearBitClick(this.clearBitClick);
        }
        // The list and the title are set again only when they differ by value from the previous
        // model's.
        if (this.volumeShocker != null ? !this.volumeShocker.equals(VolumeShockerModel.volumeShocker) : VolumeShockerModel.volumeShocker != null) {
            VolumeShockerView.setVolumeShocker(this.volumeShocker);
        }
        if ((this.volumeShockerListener == null) != (VolumeShockerModel.volumeShockerListener == null)) {
            VolumeShockerView.setVolumeShockerListener(this.volumeShockerListener);
        }
        if (this.volumeShockerTitle != null ? !this.volumeShockerTitle.equals(VolumeShockerModel.volumeShockerTitle) : VolumeShockerModel.volumeShockerTitle != null) {
            VolumeShockerView.setVolumeShockerTitle(this.volumeShockerTitle.toString(VolumeShockerView.getContext()));
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo and addWithDebugValidation both run before the required-field checks below,
        // so a missing value is reported only after those calls.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The list is checked first, so a model missing both the list and the title reports
        // setVolumeShocker.
        if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setVolumeShocker");
        } else if (!this.assignedFields.get(1)) {
            throw new IllegalStateException("A value is required for setVolumeShockerTitle");
        }
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // Returns the first argument unchanged. In Epoxy that argument is the total span count, so
        // the item fills a whole row of a grid.
        return i;
    }
}
