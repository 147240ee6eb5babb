/*
 * Concrete binding for the face share screen. It collects eighteen view slots under a
 * CoordinatorLayout root, one of them a nested toolbar binding. The toolbar is registered as
 * observed field 0, so its changes set bit 0x1, while a full invalidation sets bit 0x2.
 * executeBindings clears both bits and flushes the toolbar's pending bindings. No view here takes
 * a bound value. Lifecycle owner, invalidation and pending-state checks are all passed on to the
 * toolbar.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

public class ActivitySaveAndShareFaceBindingImpl extends ActivitySaveAndShareFaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: the root at 0, the included toolbar at 1, and sixteen id-mapped views at
        // 2 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The toolbar include sits directly under the root in slot 0, and its binding object is
        // stored in slot 1.
        sIncludes.setIncludes(0
            , new String[] {"ll_top_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.ll_top_toolbar});
        // Each value is a slot index. The private constructor reads those same indexes, so
        // changing one here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.collapsinglayout, 3);
        sViewsWithIds.put(R.id.ll_main_appbar, 4);
        sViewsWithIds.put(R.id.img_face_magic, 5);
        sViewsWithIds.put(R.id.img_gif_animation, 6);
        sViewsWithIds.put(R.id.txt_save_to_gallery, 7);
        sViewsWithIds.put(R.id.ic_set_wallpaper, 8);
        sViewsWithIds.put(R.id.ll_share_control, 9);
        sViewsWithIds.put(R.id.txt_share_image, 10);
        sViewsWithIds.put(R.id.ic_whatsapp, 11);
        sViewsWithIds.put(R.id.ic_facebook, 12);
        sViewsWithIds.put(R.id.ic_instagram, 13);
        sViewsWithIds.put(R.id.ic_more, 14);
        sViewsWithIds.put(R.id.btn_hd_download, 15);
        sViewsWithIds.put(R.id.txt_related_images, 16);
        sViewsWithIds.put(R.id.recycler_related_data, 17);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivitySaveAndShareFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 must equal the size given to IncludedLayouts, since both describe the same
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySaveAndShareFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1: the included toolbar is the only observed field, and it appears as
        // id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (MaterialButton) bindings[15]
            , (CollapsingToolbarLayout) bindings[3]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (MaterialButton) bindings[8]
            , (LinearLayout) bindings[11]
            , (ZoomImageview) bindings[5]
            , (ImageView) bindings[6]
            , (LlTopToolbarBinding) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            );
        // Makes the toolbar a contained binding, so its rebind requests go through this binding.
        setContainedBinding(this.llHomeToolbar);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag now that mapBindings has used it to find the views.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must follow the assignment of llHomeToolbar, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, and bit 0x1 is kept for toolbar changes.
                // Plain assignment drops an earlier toolbar bit, which is harmless because
                // execution clears all bits.
                mDirtyFlags = 0x2L;
        }
        llHomeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are zero.
        if (llHomeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        llHomeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field; any other id returns false.
                return onChangeLlHomeToolbar((LlTopToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlHomeToolbar(LlTopToolbarBinding LlHomeToolbar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Only a whole-object change (field id 0) sets bit 0x1 and returns true to
                    // request a rebind. Any other field id is ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the work, so a change that lands during execution sets
            // a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings; there is no view work of its own.
        executeBindingsOn(llHomeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_home_toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
