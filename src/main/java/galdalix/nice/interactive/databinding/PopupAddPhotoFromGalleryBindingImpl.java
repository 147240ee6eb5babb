/*
 * Concrete binding for the add-photo popup layout: it maps the inflated tree into a six-slot
 * array, passes the casts to the parent in constructor order, and tracks pending work with one
 * dirty-flag word. No variables or observed fields exist, so executeBindings only clears the flag.
 * The constructor maps views first, tags the root, then calls invalidateAll.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PopupAddPhotoFromGalleryBindingImpl extends PopupAddPhotoFromGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts to bind.
        sIncludes = null;
        // Slot numbers 1 to 5 go to ids and slot 0 to the root. The private constructor passes
        // slot 2 as lytCameraPick and slot 1 as lytgalleryPick, so changing a number here without
        // changing the cast swaps them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.lytgalleryPick, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.lytCameraPick, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_latest_from_gallery, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.recycler_img_list, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.cancle_dialog, 5);
    }

    public PopupAddPhotoFromGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupAddPhotoFromGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields, matching onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.linearLayoutDialog.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only dirty bit used, then requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is all a pass does, so hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
