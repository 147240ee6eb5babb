/*
 * Concrete binding for activity_splash_screen. The public constructor has mapBindings walk the
 * tree once, placing each view in the array slot given by the static id table. The private
 * constructor then casts those slots into the parent's fields. With no variables or observed
 * fields, the dirty-flag cycle uses one bit: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;

public class ActivitySplashScreenBindingImpl extends ActivitySplashScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root; the six ids fill slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_app_name, 1);
        sViewsWithIds.put(R.id.ll_bottom_bar, 2);
        sViewsWithIds.put(R.id.ll_loading_progress, 3);
        sViewsWithIds.put(R.id.txt_loading_msg, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.txt_contain_ads, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySplashScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, made up of the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not slot numbers. ll_bottom_bar in slot 2 goes
        // first, and txt_app_name in slot 1 fills the fourth parameter, txtAppName.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag next stores the binding under a keyed tag,
        // leaving getTag() free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at all ones (-1), and this narrows it to the single defined bit
                // 0x1. The write is done under the lock, and the rebind is requested outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag states are -1 while constructing, 0x1 after invalidateAll, and 0 once
            // executeBindings has run.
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
        // The argument is ignored and no rebind is requested.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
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
