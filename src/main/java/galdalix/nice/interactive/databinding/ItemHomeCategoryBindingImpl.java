/*
 * Resolves the views of item_home_category into the typed fields of ItemHomeCategoryBinding. The
 * public constructor has mapBindings walk the root and fill a 14-slot array using the id-to-slot
 * table in sViewsWithIds. The private constructor then casts each slot to its view type and passes
 * the views to the superclass in its parameter order. The only mutable state is the dirty-flag
 * long, guarded by synchronized(this): invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, so a binding pass changes no view.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It only resolves the views of the layout.
 */
public class ItemHomeCategoryBindingImpl extends ItemHomeCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are independent of field order, so any change must be matched by the
        // index the private constructor casts.
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_category_title_behind, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_category_title, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_view_all, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_ai_type, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.view_fliper, 5);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap, 6);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap1, 7);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap2, 8);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap3, 9);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap4, 10);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.img_swap5, 11);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.rl_men, 12);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.rl_women, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHomeCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is the root plus the 13 slots above. It must reach bindings[13], which is
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemHomeCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view arguments follow the superclass parameter order, not slot order; txtAiType, for
        // example, is slot 4 but the ninth view. A mismatch fails the cast or, between views of
        // the same type such as the four TextViews, silently swaps them.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ViewFlipper) bindings[5]
            );
        // Slot 0 is the layout root, which has no public field, so it is held privately; the cast
        // requires the root to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, after the views and the root tag are set, so the first rebind request
        // sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the monitor is not held while a rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones starting value and 0x1 report pending
            // until executeBindings sets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed above is 0, so no observable field is ever registered to
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply here. Clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
