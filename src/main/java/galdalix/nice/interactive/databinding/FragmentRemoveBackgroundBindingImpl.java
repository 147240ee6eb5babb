/*
 * Builds the concrete binding for fragment_remove_background from one mapBindings walk over the
 * inflated tree. sViewsWithIds gives the 14 ids slots 1 to 14, and the root LinearLayout is read
 * from slot 0. There are no variables, so invalidateAll marks a single dirty bit and schedules a
 * pass, and executeBindings only clears that bit under the instance lock.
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

import galdalix.nice.interactive.R;

public class FragmentRemoveBackgroundBindingImpl extends FragmentRemoveBackgroundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts carry their own binding.
        sIncludes = null;
        // Slot numbers are the indexes mapBindings uses when it fills the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back_logo, 1);
        sViewsWithIds.put(R.id.img_gallery, 2);
        sViewsWithIds.put(R.id.img_download, 3);
        sViewsWithIds.put(R.id.img_background, 4);
        sViewsWithIds.put(R.id.img_bg_remove, 5);
        sViewsWithIds.put(R.id.ll_none, 6);
        sViewsWithIds.put(R.id.ll_soft, 7);
        sViewsWithIds.put(R.id.ll_hard, 8);
        sViewsWithIds.put(R.id.ll_glow, 9);
        sViewsWithIds.put(R.id.ll_strong, 10);
        sViewsWithIds.put(R.id.recycler_color_background, 11);
        sViewsWithIds.put(R.id.recycler_background, 12);
        sViewsWithIds.put(R.id.recycler_premium_background, 13);
        sViewsWithIds.put(R.id.ll_premium_lock, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRemoveBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is 14 mapped ids plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRemoveBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor. For example, imgBackground, the second
        // parameter, reads bindings[4], because R.id.img_background was given slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[12]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[13]
            );
        // The root must be a LinearLayout for this cast to hold.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only bit 0 set in place of the all-ones initial value, and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change is never reported.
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
