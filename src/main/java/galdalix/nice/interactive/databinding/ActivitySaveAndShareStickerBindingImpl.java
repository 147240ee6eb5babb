/*
 * Binds activity_save_and_share_sticker, whose root contains an included ll_top_toolbar layout
 * that has a binding of its own. mapBindings fills 12 slots, and slot 1 holds that child binding,
 * which the parent exposes as llHomeToolbar. Invalidation, pending checks, the lifecycle owner and
 * execution are each passed on to the child, so the two act as one unit. Bit 0x1 of mDirtyFlags
 * marks a change reported by the child, and bit 0x2 marks a full invalidation.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public class ActivitySaveAndShareStickerBindingImpl extends ActivitySaveAndShareStickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the included layout sits directly under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include directly under slot 0 (the root) is ll_top_toolbar, and its binding is
        // stored in slot 1 of the bindings array.
        sIncludes.setIncludes(0
            , new String[] {"ll_top_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.ll_top_toolbar});
        // Views with ids take slots 2 to 11; with the root and the include, that makes the 12
        // entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_img, 2);
        sViewsWithIds.put(R.id.img_bg_remove, 3);
        sViewsWithIds.put(R.id.txt_save_to_gallery, 4);
        sViewsWithIds.put(R.id.ll_share_control, 5);
        sViewsWithIds.put(R.id.ic_whatsapp, 6);
        sViewsWithIds.put(R.id.ic_facebook, 7);
        sViewsWithIds.put(R.id.ic_instagram, 8);
        sViewsWithIds.put(R.id.ic_more, 9);
        sViewsWithIds.put(R.id.btn_add_sticker_whatsapp, 10);
        sViewsWithIds.put(R.id.btn_hd_download, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySaveAndShareStickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySaveAndShareStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 10 (btn_add_sticker_whatsapp)
        // goes first. The 1 reserves one observer slot, which matches localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[3]
            , (LlTopToolbarBinding) bindings[1]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[4]
            );
        // Makes this binding the toolbar's container, so the toolbar's rebind requests are routed
        // up here instead of being scheduled on their own.
        setContainedBinding(this.llHomeToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit. That is harmless, because
                // both bits lead to the same pass.
                mDirtyFlags = 0x2L;
        }
        // Dirties the toolbar as well; because it is contained, its rebind request comes back to
        // this binding.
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
        // The toolbar is checked outside the lock, and only after this binding's own flags were
        // found clear.
        if (llHomeToolbar.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Runs after super, so the toolbar observes the same owner as this binding.
        llHomeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlHomeToolbar((LlTopToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property changed: it sets bit 0x1 and returns true so a pass is
     * requested. Any other id returns false and leaves the flags untouched.
     */
    private boolean onChangeLlHomeToolbar(LlTopToolbarBinding LlHomeToolbar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind: clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
        // The toolbar's pass runs after this one's flags are cleared, so a single pass here also
        // refreshes the included layout.
        executeBindingsOn(llHomeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_home_toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
