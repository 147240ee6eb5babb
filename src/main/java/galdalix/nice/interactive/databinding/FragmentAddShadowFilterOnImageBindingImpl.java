/*
 * Concrete binding for fragment_add_shadow_filter_on_image. The public constructor has mapBindings
 * fill a 12-slot array from the static id table, and the private constructor casts the slots into
 * the parent's eleven fields. With no variables or observed fields, invalidateAll only sets one
 * dirty bit and schedules a rebind, and executeBindings clears that bit without touching any view.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public class FragmentAddShadowFilterOnImageBindingImpl extends FragmentAddShadowFilterOnImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the eleven ids take slots 1 to 11, and each number is an index into
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back_logo, 1);
        sViewsWithIds.put(R.id.img_download, 2);
        sViewsWithIds.put(R.id.img_background, 3);
        sViewsWithIds.put(R.id.img_bg_remove, 4);
        sViewsWithIds.put(R.id.ll_none, 5);
        sViewsWithIds.put(R.id.ll_soft, 6);
        sViewsWithIds.put(R.id.ll_hard, 7);
        sViewsWithIds.put(R.id.ll_glow, 8);
        sViewsWithIds.put(R.id.ll_strong, 9);
        sViewsWithIds.put(R.id.recycler_filter_list, 10);
        sViewsWithIds.put(R.id.btn_hd_download, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAddShadowFilterOnImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, made up of the root plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAddShadowFilterOnImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the parent's field order, not slot order. btn_hd_download in slot 11 goes
        // first, ll_glow in slot 8 is sixth as llGlow, and ll_none in slot 5 is eighth as llNone.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[11]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (GestureImageView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then keeps the binding under a keyed tag,
        // leaving getTag() free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the initial -1 to the single defined bit 0x1, under the lock shared with
                // hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are -1 while constructing, 0x1 after invalidateAll, and 0 after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as accepted.
        boolean variableSet = true;
        // The value is dropped and no rebind is requested, so the views are unaffected.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the local field count is 0, so no change dirties this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind: clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
