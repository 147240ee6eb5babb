/*
 * Fills in the dashboard binding: a static table maps each view id to a slot, mapBindings walks
 * the root to fill a 15-slot array, and the constructor casts those slots into the superclass's
 * fields. The included toolbar is a child binding whose state is folded into this one:
 * invalidation, pending checks, the lifecycle owner and binding passes are forwarded to it, and a
 * change it reports sets a dirty bit here. The layout has no variables, so a binding pass only
 * clears the flags and runs the toolbar's own pass.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import galdalix.nice.interactive.R;

public class ActivityGaldalixDashBoardBindingImpl extends ActivityGaldalixDashBoardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the included layout sits directly under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 1 is the ll_top_toolbar include under the root at slot 0, which leaves slots 2 to
        // 14 for the id table below.
        sIncludes.setIncludes(0
            , new String[] {"ll_top_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.ll_top_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_nav_bar, 2);
        sViewsWithIds.put(R.id.ll_face_swap, 3);
        sViewsWithIds.put(R.id.ic_face_swap, 4);
        sViewsWithIds.put(R.id.txt_face_Swap, 5);
        sViewsWithIds.put(R.id.ll_ai_tools, 6);
        sViewsWithIds.put(R.id.ic_ai_tools, 7);
        sViewsWithIds.put(R.id.txt_ai_tools, 8);
        sViewsWithIds.put(R.id.ll_remove_bg, 9);
        sViewsWithIds.put(R.id.ic_remove_bg, 10);
        sViewsWithIds.put(R.id.txt_bg_remove, 11);
        sViewsWithIds.put(R.id.ll_profile, 12);
        sViewsWithIds.put(R.id.ic_profile_bottom, 13);
        sViewsWithIds.put(R.id.txt_profile, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityGaldalixDashBoardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root at 0, the include at 1 and the thirteen ids at 2 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGaldalixDashBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the superclass that one observable field is tracked, the toolbar at local
        // field 0. Arguments follow the superclass's parameter order, not slot order: for example
        // the second, icAiTools, takes slot 7, which the id table gives to R.id.ic_ai_tools.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[13]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (LlTopToolbarBinding) bindings[1]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            );
        // Makes this binding the container of the toolbar binding, so the toolbar's changes are
        // reported to onFieldChange here.
        setContainedBinding(this.llHomeToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the flag kept for this binding itself; any nonzero value makes
                // hasPendingBindings true until executeBindings clears it.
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
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // clear.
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
        // The included toolbar gets the same lifecycle owner as this binding.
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
    private boolean onChangeLlHomeToolbar(LlTopToolbarBinding LlHomeToolbar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change in the toolbar sets flag 0x1, and returning true
                    // reports that the change affects this binding; any other field id returns
                    // false and leaves the flags alone.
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
        // Runs the toolbar's own pass after this binding's flags are cleared, so the toolbar's
        // pending work is done in the same pass.
        executeBindingsOn(llHomeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ll_home_toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
