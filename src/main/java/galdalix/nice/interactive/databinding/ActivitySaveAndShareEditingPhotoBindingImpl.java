/*
 * Concrete binding for the edited-photo share screen. It maps ten view slots, one of them a nested
 * toolbar binding, and keeps that nested binding in step with itself. Construction collects the
 * views, registers the toolbar as observed field 0, then invalidates both itself and the toolbar.
 * Afterwards, a change reported by the toolbar sets bit 0x1 and a full invalidation sets bit 0x2.
 * executeBindings clears the flags and flushes the toolbar's pending bindings. Lifecycle owner and
 * pending-state queries are passed on to the toolbar as well.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

public class ActivitySaveAndShareEditingPhotoBindingImpl extends ActivitySaveAndShareEditingPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the included toolbar at 1, and eight id-mapped views at 2 to
        // 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The toolbar include sits directly under the view in slot 0, and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0
            , new String[] {"ll_top_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.ll_top_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_face_magic, 2);
        sViewsWithIds.put(R.id.txt_save_to_gallery, 3);
        sViewsWithIds.put(R.id.ll_share_control, 4);
        sViewsWithIds.put(R.id.ic_whatsapp, 5);
        sViewsWithIds.put(R.id.ic_facebook, 6);
        sViewsWithIds.put(R.id.ic_instagram, 7);
        sViewsWithIds.put(R.id.ic_more, 8);
        sViewsWithIds.put(R.id.btn_hd_download, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySaveAndShareEditingPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed here must equal the size given to IncludedLayouts, since both describe
        // the same array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySaveAndShareEditingPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the only observed field is the included toolbar binding,
        // which appears as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[9]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (ZoomImageview) bindings[2]
            , (LlTopToolbarBinding) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            );
        // Registers the toolbar as a contained binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.llHomeToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run after llHomeToolbar is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, and bit 0x1 is kept for toolbar changes.
                // Plain assignment drops any earlier toolbar bit; executeBindings clears every bit
                // anyway.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar too, so both bindings refresh on the next pass.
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
        // Reports pending work even when this binding's own flags are clear, as long as the
        // toolbar still has some.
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
                // Only field 0 exists, so any other id falls through to false.
                return onChangeLlHomeToolbar((LlTopToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlHomeToolbar(LlTopToolbarBinding LlHomeToolbar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change of the toolbar (field id 0) sets bit 0x1. Returning
                    // true tells the base class that a rebind is needed. Other field ids return
                    // false and schedule nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared inside the lock before any work starts, so a change that arrives
            // during execution sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // No view here takes a bound value, so the only work is flushing the toolbar's pending
        // bindings.
        executeBindingsOn(llHomeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_home_toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
